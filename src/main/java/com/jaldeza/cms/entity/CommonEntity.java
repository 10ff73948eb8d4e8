package com.jaldeza.cms.entity;

/**
 * The protocol 2.0 envelope: {"id": message id, "content": message text}.
 */
public class CommonEntity {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
