/*
 * Serializable timer entry for switching the device on or off at a set hour and minute on a list
 * of weekdays. Hour and minute are kept twice: as ints and as a "time" string. The getters parse
 * the string first and fall back to the ints when it is null or malformed. Power state is likewise
 * kept as a boolean and as a "power" string, but isPowerOff reads only the string. equals and
 * hashCode cover hour, minute, power state and weeks, and ignore the enable flag.
 */
package com.jaldeza.cms.server.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TimerSwitchBean implements Serializable {
    @SerializedName("enable")
    private boolean isEnable = false;
    private int hour = 0;
    private int minute = 0;
    private ArrayList<Integer> weeks = new ArrayList<>();
    private boolean isPowerOff = false;
    /**
     * Built as "h:m:00" without zero padding, e.g. hour 7 and minute 5 give "7:5:00".
     */
    private String time;
    /**
     * "off" means power off. Any other value, including null, reads as on.
     */
    private String power;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TimerSwitchBean other = (TimerSwitchBean) obj;
        // Compares through the getters, so a bean filled from a time string is compared by its
        // parsed values.
        if (hour != other.getHour())
            return false;
        if (minute != other.getMinute())
            return false;
        if (isPowerOff != other.isPowerOff())
            return false;
        if (!weeks.equals(other.getWeeks()))
            return false;
        return true;
    }

    public int getHour() {
        try {
            // "22:30:00" gives 22. A null time throws inside the try, and the int field is
            // returned instead.
            return Integer.parseInt(time.split(":")[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return hour;
        }

    }

    public int getMinute() {
        try {
            // A time with no colon fails on index 1, and the stored minute is returned instead.
            return Integer.parseInt(time.split(":")[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return minute;
        }
    }

    public ArrayList<Integer> getWeeks() {
        return weeks;
    }

    @Override
    public int hashCode() {
        // Uses the same getters as equals, so equal beans hash alike. A null weeks list adds 0.
        int result = getHour();
        result = 31 * result + getMinute();
        result = 31 * result + (isPowerOff() ? 1 : 0);
        result = 31 * result + (weeks == null ? 0 : weeks.hashCode());
        return result;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isPowerOff() {
        return TextUtils.equals(power, "off");
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void setHour(int hour) {
        this.hour = hour;
        // Built from the current minute, so calling setHour and then setMinute leaves a time
        // string that reflects both.
        time = hour + ":" + minute + ":00";
    }

    public void setMinute(int minute) {
        this.minute = minute;
        time = hour + ":" + minute + ":00";

    }

    public void setPowerOff(boolean isPowerOff) {
        this.isPowerOff = isPowerOff;
        // Keeps the string in step with the boolean, since isPowerOff reads only the string.
        power = isPowerOff ? "off" : "on";
    }

    public void setWeeks(ArrayList<Integer> weeks) {
        this.weeks = weeks;
    }

    @Override
    public String toString() {
        return "TimerSwitchBean{" +
                "isEnable=" + isEnable +
                ", hour=" + getHour() +
                ", minute=" + getMinute() +
                ", weeks=" + weeks +
                ", isPowerOff=" + isPowerOff() +
                '}';
    }
}
