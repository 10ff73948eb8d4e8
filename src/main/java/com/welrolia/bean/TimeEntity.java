/*
 * Plain holder for time settings: a time zone and date format as strings, a time format as an int,
 * and an auto-update flag, read and written through setters that do no checks.
 */
package com.welrolia.bean;

public class TimeEntity {
    private String timeZone;
    private String dateFormat;
    /**
     * A bare int with no range enforced here; it starts at 0, autoUpdate starts false and both
     * strings start null.
     */
    private int timeFormat;
    private boolean autoUpdate;

    public String getDateFormat() {
        return dateFormat;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
