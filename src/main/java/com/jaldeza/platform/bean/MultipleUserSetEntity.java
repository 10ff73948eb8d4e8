package com.jaldeza.platform.bean;

import java.util.List;

/** A multi-user request from the server: the operation ("add") and the users it names. */
public class MultipleUserSetEntity {
    private String type;
    private List<User> users;

    public String getType() {
        return type;
    }

    public List<User> getUsers() {
        return users;
    }

    public static class User {
        private String userName;
        private String password;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
