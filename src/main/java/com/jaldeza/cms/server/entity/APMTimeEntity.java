/*
 * Serializable pair of a time string and a volume string; ApmTimeSettingEntity holds a list of
 * these per weekday entry.
 */
package com.jaldeza.cms.server.entity;

import java.io.Serializable;

public class APMTimeEntity implements Serializable {

    private String time;
    private String volume;

    public String getTime() {
        return time;
    }

    public String getVolume() {
        return volume;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
