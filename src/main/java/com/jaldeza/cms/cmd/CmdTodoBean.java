/*
 * Plain holder for one queued command read back from the to-do table and consumed by CmdManager's
 * handler loop.
 */
package com.jaldeza.cms.cmd;

public class CmdTodoBean {
    /**
     * Database row id, which removeTodo uses to delete the row; msgId also names the file that
     * removeTodo deletes.
     */
    private long id;
    private String msgId;
    private int msgType;
    private String content;
    private static String TAG = CmdTodoBean.class.getSimpleName();


    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public String toString() {
        return "CmdTodoBean{" +
                "id=" + id +
                ", msgId='" + msgId + '\'' +
                ", msgType=" + msgType +
                ", content='" + content + '\'' +
                '}';
    }
}
