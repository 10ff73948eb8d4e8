package com.jaldeza.cms.cmd;

/**
 * One command from the server: its message id (empty under protocol 1.0), type and content.
 */
public class CmdBean {
    private String msgId;
    private int msgType;
    private String content;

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

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
