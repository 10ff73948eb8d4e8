package com.jaldeza.cms.entity;

/**
 * A receipt (code 98): only the id of the message received.
 */
public class EmptyEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
