/*
 * Mutable record of one power-on/power-off schedule row: its database row id, state, and open and
 * close times kept as strings; toString prints all four fields in a brace-wrapped key=value form
 * for logging.
 */
package com.jaldeza.cms.entity;

public class OpenAndColseTimeBean {
    /**
     * PlaysData converts lists of this bean to and from JSON with Gson, which matches keys to
     * these field names, so renaming a field changes that JSON.
     */
    private int index; //数据库里自带的_id
    private String state; //open/close关机状态
    private String onTime; // open time/开机时间
    private String offTime;//close time/关机时间


    /**
     * Argument order is id, on time, off time, state, which differs from the field declaration
     * order.
     */
    public OpenAndColseTimeBean(int index, String onTime, String offTime, String state) {
        this.index = index;
        this.onTime = onTime;
        this.offTime = offTime;
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getOffTime() {
        return offTime;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public String getOnTime() {
        return onTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "{" +
                "index=" + index +
                ", state='" + state + '\'' +
                ", onTime='" + onTime + '\'' +
                ", offTime='" + offTime + '\'' +
                '}';
    }
}
