/*
 * One schedule entry for ApmSettingEntity: a weekday string and a model string applied to a list
 * of APMTimeEntity time and volume pairs, all Serializable.
 */
package com.jaldeza.cms.server.entity;

import java.io.Serializable;
import java.util.List;

public class ApmTimeSettingEntity implements Serializable {

    /**
     * Null until set; the getter returns this list itself.
     */
    private List<APMTimeEntity> times;
    private String weekday;
    private String model;

    public String getModel() {
        return model;
    }

    public List<APMTimeEntity> getTimes() {
        return times;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTimes(List<APMTimeEntity> times) {
        this.times = times;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }
}
