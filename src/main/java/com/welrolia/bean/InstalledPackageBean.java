/*
 * Describes one installed app by name and package, with text fields for icon, size and version, a
 * system-app flag, an enable flag and an optional list of dated usage times.
 */
package com.welrolia.bean;

import java.util.List;

public class InstalledPackageBean {
    /**
     * Text fields default to an empty string rather than null, while dateLog stays null until
     * assigned.
     */
    public String appName = "";
    public String appPackage = "";
    public String appIcon = "";
    public String size = "";
    public String version = "";
//    是否是系统应用
    public boolean sysFlag ;
    /**
     * Starts true, whereas sysFlag starts false.
     */
    public boolean enableFlag = true;
    public List<AppUsageInfo> dateLog;

    public static class AppUsageInfo{
        public String date;
        /**
         * A boxed Long, so it can hold null as well as a time value.
         */
        public Long utilityTime;

        public AppUsageInfo(String date, Long utilityTime) {
            this.date = date;
            this.utilityTime = utilityTime;
        }
    }

    public InstalledPackageBean(String appName, String appPackage) {
        this.appName = appName;
        this.appPackage = appPackage;
    }
}
