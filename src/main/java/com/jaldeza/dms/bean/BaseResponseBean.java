package com.jaldeza.dms.bean;

/**
 * The envelope of every DMS HTTP API answer: {"success":true|false,"code":"...","message":"..."},
 * the payload in the subclass's data field.
 */
public class BaseResponseBean {

	private boolean success;
	private String code;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
