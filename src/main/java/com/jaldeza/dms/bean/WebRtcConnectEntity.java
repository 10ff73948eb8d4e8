/*
 * Describes a WebRTC connection message: peer and user identity, a message type, a nested Data
 * holding a type and an SDP string, and a width and height. Both classes are Serializable and
 * offer a hand-written clone that copies each field without calling super.clone.
 * WebRtcConnectEntity.clone gives the copy its own Data through Data.clone, so changing the copy's
 * Data leaves the original's untouched.
 */
package com.jaldeza.dms.bean;

import java.io.Serializable;

public class WebRtcConnectEntity implements Serializable {

    /**
     * A non-static inner class, so every Data instance is tied to an enclosing WebRtcConnectEntity
     * and is created from one.
     */
    public class Data implements Serializable {
        private String type;
        private String sdp;

        public String getSdp() {
            return sdp;
        }

        public String getType() {
            return type;
        }

        public void setSdp(String sdp) {
            this.sdp = sdp;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "type='" + type + '\'' +
                    ", sdp='" + sdp + '\'' +
                    '}';
        }

        /**
         * Builds a new Data and copies both strings; sharing the String references is enough
         * because strings are immutable.
         */
        @Override
        public Data clone() {
            Data copy = new Data();
            copy.type = type;
            copy.sdp = sdp;
            return copy;
        }

    }

    private String peerId;
    private String type;
    private Data data;
    private String userId;
    private String userName;
    /**
     * Primitive doubles that default to 0.0 when unset; toString prints them quoted.
     */
    private double height;
    private double width;

    public Data getData() {
        return data;
    }

    public double getHeight() {
        return height;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public double getWidth() {
        return width;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "WebRtcConnectEntity{" +
                "peerId='" + peerId + '\'' +
                ", type='" + type + '\'' +
                ", data=" + data +
                ", userId='" + userId + '\'' +
                ", height='" + height + '\'' +
                ", width='" + width + '\'' +
                '}';
    }

    /**
     * Copies the scalar fields directly and clones Data separately, so the copy never shares a
     * mutable Data with the original.
     */
    @Override
    public WebRtcConnectEntity clone() {
        WebRtcConnectEntity copy = new WebRtcConnectEntity();
        copy.peerId = peerId;
        copy.type = type;
        copy.userId = userId;
        copy.userName= userName;
        copy.height = height;
        copy.width = width;
        Data oldData = this.data;
        // A null Data stays null in the copy instead of calling clone on null.
        if ( oldData != null ) {
            copy.data = oldData.clone();
        } else {
            copy.data = null;
        }
        return copy;
    }

}
