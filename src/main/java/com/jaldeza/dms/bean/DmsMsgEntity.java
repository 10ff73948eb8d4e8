/*
 * Holds a display message that can be filled from JSON via SerializedName keys or built directly,
 * as AdvanceMsgEntity.convertMsg does. It travels between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: id,
 * state, content, sendTime, showTime, showStyle, autoClose and canClose. The two nullable Long
 * fields are each written behind a presence byte. id and state have no JSON key annotation and are
 * set only through their setters or the parcel.
 */
package com.jaldeza.dms.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class DmsMsgEntity implements Parcelable {
    @SerializedName("content")
    private String mContent;
    @SerializedName("sendTime")
    private Long mSendTime;
    @SerializedName("showTime")
    private Long mShowTime;
    @SerializedName("showStyle")
    private String mShowStyle;
    @SerializedName("autoClose")
    private String mAutoClose;
    @SerializedName("canClose")
    private String mCanClose;

    public String getContent() {
        return mContent;
    }

    public Long getSendTime() {
        return mSendTime;
    }

    public Long getShowTime() {
        return mShowTime;
    }

    public String getShowStyle() {
        return mShowStyle;
    }

    public String getAutoClose() {
        return mAutoClose;
    }

    public String getCanClose() {
        return mCanClose;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setSendTime(Long sendTime) {
        mSendTime = sendTime;
    }

    public void setShowTime(Long showTime) {
        mShowTime = showTime;
    }

    public void setShowStyle(String showStyle) {
        mShowStyle = showStyle;
    }

    public void setAutoClose(String autoClose) {
        mAutoClose = autoClose;
    }

    public void setCanClose(String canClose) {
        mCanClose = canClose;
    }

    /**
     * Case-sensitive exact match on "Y"; a null value gives false.
     */
    public boolean canClose() {
        return TextUtils.equals(mCanClose, "Y");
    }

    private int id;
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding, removing or reordering a
     * field on one side alone misaligns every later read.
     */
    public DmsMsgEntity(Parcel in) {
        id = in.readInt();
        state = in.readInt();
        mContent = in.readString();
        // A flag byte of 0 means the Long was null, and no long follows it; 1 means a long
        // follows, for example 1 then 1700 restores sendTime as 1700L.
        if (in.readByte() == 0) {
            mSendTime = null;
        } else {
            mSendTime = in.readLong();
        }
        if (in.readByte() == 0) {
            mShowTime = null;
        } else {
            mShowTime = in.readLong();
        }
        mShowStyle = in.readString();
        mAutoClose = in.readString();
        mCanClose = in.readString();
    }

    public static final Creator<DmsMsgEntity> CREATOR = new Creator<DmsMsgEntity>() {
        @Override
        public DmsMsgEntity createFromParcel(Parcel in) {
            return new DmsMsgEntity(in);
        }

        @Override
        public DmsMsgEntity[] newArray(int size) {
            return new DmsMsgEntity[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(state);
        dest.writeString(mContent);
        // A long cannot carry null, so a presence byte is written first and the value only when
        // present.
        if (mSendTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mSendTime);
        }
        if (mShowTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mShowTime);
        }
        dest.writeString(mShowStyle);
        dest.writeString(mAutoClose);
        dest.writeString(mCanClose);
    }

    /**
     * The no-argument constructor leaves every field null or 0; convertMsg uses it before calling
     * the setters.
     */
    public DmsMsgEntity() {
    }

}
