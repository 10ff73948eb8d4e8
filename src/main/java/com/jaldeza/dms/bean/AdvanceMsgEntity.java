/*
 * Carries a pushed command with optional attached files and a nested text message. It turns its
 * raw string flags into a boolean or an enum value, and converts its message part into a
 * DmsMsgEntity for display. The type and timeRule strings are mapped by AdvanceMsgType.convert and
 * AdvanceShowType.convert. timeRule is read both by the enum conversion and by the exact "loop"
 * check in isLoop.
 */
package com.jaldeza.dms.bean;

import android.text.TextUtils;

import com.jaldeza.dms.advance.AdvanceMsgType;
import com.jaldeza.dms.advance.AdvanceShowType;

import java.io.Serializable;
import java.util.List;

public class AdvanceMsgEntity implements Serializable {

    /**
     * Describes one attached file; size is a primitive long, so it reads 0 when unset, and
     * toString wraps it in quotes like the string fields.
     */
    public static class FileBean implements Serializable {
        public String fileName;
        public String fileId;
        public String md5;
        public String url;
        public String position;
        public long size;

        @Override
        public String toString() {
            return "FileBean{" +
                    "fileName='" + fileName + '\'' +
                    ", fileId='" + fileId + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", url='" + url + '\'' +
                    ", position='" + position + '\'' +
                    ", size='" + size + '\'' +
                    '}';
        }
    }

    /**
     * Its fields are private, but convertMsg in the enclosing class can still read them directly
     * because nested members share access.
     */
    public static class MsgBean implements Serializable {
        private String content;
        private String showStyle;
        private String autoClose;

        @Override
        public String toString() {
            return "MsgBean{" +
                    "content='" + content + '\'' +
                    ", showStyle='" + showStyle + '\'' +
                    ", autoClose='" + autoClose + '\'' +
                    '}';
        }
    }

    public String command;
    private String type;
    public List<FileBean> files;
    public String url;
    private long sendTime;
    public MsgBean message;
    private String canClose;
    private String timeRule;
    public int count;

    /**
     * True only for the exact, case-sensitive string "Y"; a null value, "y" or "N" all give false.
     */
    public boolean canClose() {
        return TextUtils.equals(canClose, "Y");
    }

    public String getCanClose() {
        return canClose;
    }

    /**
     * Matches timeRule exactly against "loop", so "Loop" or null yields false.
     */
    public boolean isLoop() {
        return TextUtils.equals(timeRule, "loop");
    }

    public AdvanceMsgType getMsgType() {
        return AdvanceMsgType.convert(type);
    }

    public AdvanceShowType getShowType() {
        return AdvanceShowType.convert(timeRule);
    }

    /**
     * Reads content, showStyle and autoClose from message, so message must be non-null or this
     * throws NullPointerException.
     */
    public DmsMsgEntity convertMsg() {
        DmsMsgEntity msg = new DmsMsgEntity();
        msg.setContent(message.content);
        // The int count is widened and boxed as the show time, for example 30 becomes 30L.
        msg.setShowTime(Long.valueOf(count));
        msg.setSendTime(sendTime);
        msg.setShowStyle(message.showStyle);
        msg.setAutoClose(message.autoClose);
        return msg;
    }

    @Override
    public String toString() {
        return "AdvanceMsgEntity{" +
                "command='" + command + '\'' +
                ", type='" + type + '\'' +
                ", files=" + files +
                ", url='" + url + '\'' +
                ", sendTime=" + sendTime +
                ", message=" + message +
                ", canClose='" + canClose + '\'' +
                ", timeRule='" + timeRule + '\'' +
                ", count=" + count +
                '}';
    }

}
