/*
 * Login message body: an id plus a content block describing the device and its software, with its
 * name, ids, network address and MAC, screen and sleep state, version strings, platform, location,
 * customer name and an access key. Every value is a string, and each accessor reads or writes one
 * field unchanged, so parsing is left to the code that reads them. The outer id and content shape
 * matches C2STmsgAndProListEntity.
 */
package com.jaldeza.cms.server.entity;

/**
 * Not Serializable, so it can't go through Java object streams.
 */
public class LoginEntity {

    private String id;
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Static, so a ContentBean can be created without a LoginEntity around it.
     */
    public static class ContentBean {

        private String name;
        private String teid;
        private String tid;
        private String mac;
        private String ratio;
        /**
         * Held as a string though named like a flag; compare it with equals, since == on strings
         * checks identity, not content.
         */
        private String isSleep;
        /**
         * Versions are strings, so compareTo orders them by characters: "10" sorts before "9";
         * parse before comparing them as numbers.
         */
        private String appVer;
        private String sysVer;
        private String board;
        private String platform;
        private String location;
        private String screenState;
        private String screenParameter;
        private String settingVer;
        private String agreementVer;
        private String customerName;
        /**
         * Kept as given with no format check; the same holds for mac.
         */
        private String ip;
        private String accessKey;

        public String getAccessKey() {
            return accessKey;
        }

        public String getAgreementVer() {
            return agreementVer;
        }

        public String getAppVer() {
            return appVer;
        }

        public String getBoard() {
            return board;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getIp() {
            return ip;
        }

        /**
         * Returns the raw string; null here means the field was never set, not false.
         */
        public String getIsSleep() {
            return isSleep;
        }

        public String getLocation() {
            return location;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public String getPlatform() {
            return platform;
        }

        public String getRatio() {
            return ratio;
        }

        public String getScreenParameter() {
            return screenParameter;
        }

        public String getScreenState() {
            return screenState;
        }

        public String getSettingVer() {
            return settingVer;
        }

        public String getSysVer() {
            return sysVer;
        }

        public String getTeid() {
            return teid;
        }

        public String getTid() {
            return tid;
        }

        /**
         * Every setter stores the argument, null included, and overwrites any earlier value.
         */
        public void setAccessKey(String accessKey) {
            this.accessKey = accessKey;
        }

        public void setAgreementVer(String agreementVer) {
            this.agreementVer = agreementVer;
        }

        public void setAppVer(String appVer) {
            this.appVer = appVer;
        }

        public void setBoard(String board) {
            this.board = board;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIsSleep(String isSleep) {
            this.isSleep = isSleep;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public void setScreenParameter(String screenParameter) {
            this.screenParameter = screenParameter;
        }

        public void setScreenState(String screenState) {
            this.screenState = screenState;
        }

        public void setSettingVer(String settingVer) {
            this.settingVer = settingVer;
        }

        public void setSysVer(String sysVer) {
            this.sysVer = sysVer;
        }

        public void setTeid(String teid) {
            this.teid = teid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }
}
