/*
 * Models a version-check response whose data holds one AppDetailBean per available build. Each
 * entry describes a build with its package, version name, build date, download URL, MD5, size and
 * file type. An entry also carries a MAC range (macBegin to macEnd), a model name, an update type
 * and two wipe flags. The accessors are plain getters and setters with no validation, so every
 * reference field is null until it is set.
 */
package com.jaldeza.dms.bean;

import java.util.List;

public class AppVersionResponseBean extends BaseResponseBean {

	/**
	 * Stays null until setData is called or the field is filled by deserialization; callers
	 * iterating it must check for null.
	 */
	private List<AppDetailBean> data;

	public List<AppDetailBean> getData() {
		return data;
	}

	public void setData(List<AppDetailBean> data) {
		this.data = data;
	}

	/**
	 * Each field has one getter and one setter and is stored as given; no value is normalized or
	 * checked.
	 */
	public static class AppDetailBean {
		private String appPackage;
		private String buildDate;
		private String describe;
		private String downUrl;
		private String fileType;
		/**
		 * macBegin and macEnd are stored as separate strings, and nothing here orders or compares
		 * them.
		 */
		private String macBegin;
		private String macEnd;
		private String md5;
		private String modelName;
		/**
		 * A primitive long, so an unset size reads 0 rather than null.
		 */
		private long size;
		private String updateType;
		private String versionName;
		/**
		 * Both wipe flags are primitive booleans and default to false when not set.
		 */
		private boolean wipeData;
		private boolean wipeMedia;

		public String getAppPackage() {
			return appPackage;
		}

		public String getBuildDate() {
			return buildDate;
		}

		public String getDescribe() {
			return describe;
		}

		public String getDownUrl() {
			return downUrl;
		}

		public String getFileType() {
			return fileType;
		}

		public String getMacBegin() {
			return macBegin;
		}

		public String getMacEnd() {
			return macEnd;
		}

		public String getMd5() {
			return md5;
		}

		public String getModelName() {
			return modelName;
		}

		public long getSize() {
			return size;
		}

		public String getUpdateType() {
			return updateType;
		}

		public String getVersionName() {
			return versionName;
		}

		public boolean isWipeData() {
			return wipeData;
		}

		public boolean isWipeMedia() {
			return wipeMedia;
		}

		public void setAppPackage(String appPackage) {
			this.appPackage = appPackage;
		}

		public void setBuildDate(String buildDate) {
			this.buildDate = buildDate;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public void setDownUrl(String downUrl) {
			this.downUrl = downUrl;
		}

		public void setFileType(String fileType) {
			this.fileType = fileType;
		}

		public void setMacBegin(String macBegin) {
			this.macBegin = macBegin;
		}

		public void setMacEnd(String macEnd) {
			this.macEnd = macEnd;
		}

		public void setMd5(String md5) {
			this.md5 = md5;
		}

		public void setModelName(String modelName) {
			this.modelName = modelName;
		}

		public void setSize(long size) {
			this.size = size;
		}

		public void setUpdateType(String updateType) {
			this.updateType = updateType;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}

		public void setWipeData(boolean wipeData) {
			this.wipeData = wipeData;
		}

		public void setWipeMedia(boolean wipeMedia) {
			this.wipeMedia = wipeMedia;
		}
	}

}
