/*
 * Holds a reply to a WebRTC connection request: peer id, type, user id, and a data payload. Unlike
 * the connect message, the payload is kept as a single String rather than a nested object with
 * type and SDP fields.
 */
package com.jaldeza.dms.bean;

import java.io.Serializable;

public class WebRtcReplyConnectEntity implements Serializable {

    private String peerId;
    private String type;
    /**
     * A plain string payload, passed through as given; parsing its contents is left to the caller.
     */
    private String data;
    private String userId;

	public String getData() {
		return data;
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

	public void setData(String data) {
		this.data = data;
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

    @Override
    public String toString() {
        return "WebRtcConnectEntity{" +
                "peerId='" + peerId + '\'' +
                ", type='" + type + '\'' +
                ", data=" + data +
                ", userId='" + userId + '\'' +
                '}';
    }

}
