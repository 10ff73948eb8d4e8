/*
 * Public fields naming device, client version, package and channel for version checks.
 */
package com.jaldeza.dms.bean;

public class CheckVersionRequestBean {

	/**
	 * 设备唯一标识
	 */
	public String soleId;

	/**
	 * 当前客户端版本名
	 */
	public String version;

	/**
	 * 客户端包名
	 */
	public String apkName;

	public String channel;

}
