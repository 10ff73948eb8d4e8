package com.jaldeza.platform.bean;

import java.util.List;

/** The answer to a multi-user request: per user whether it succeeded, with a message if not. */
public class MultipleUserGetEntity {
    private String type;
    private List<User> users;

    public void setType(String type) {
        this.type = type;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public static class User {
        private String userName;
        private String message;
        private boolean succeed;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSucceed(boolean succeed) {
            this.succeed = succeed;
        }
    }
}
