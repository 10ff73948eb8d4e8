/*
 * Plain holder of eleven string settings, each with a getter and setter that read or write the
 * field as is; it mirrors several ApmSettingEntity fields and adds name and power.
 */
package com.jaldeza.cms.server.entity;

/**
 * Unlike the Apm entities it doesn't implement Serializable, so passing it through
 * ObjectOutputStream throws NotSerializableException.
 */
public class BatchSettingEntity {

    /**
     * Setters store the string as given, null included, with no parsing or range check; readers of
     * brightness or volume must parse it themselves.
     */
    private String touch;
    private String brightness;
    private String volume;
    /**
     * power and name have no field of the same name in ApmSettingEntity.
     */
    private String power;
    private String rotate;
    private String appGuardian;
    private String name;
    private String position;
    private String bootUp;
    private String state;
    private String password;

    public String getAppGuardian() {
        return appGuardian;
    }

    public String getBootUp() {
        return bootUp;
    }

    public String getBrightness() {
        return brightness;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPosition() {
        return position;
    }

    public String getPower() {
        return power;
    }

    public String getRotate() {
        return rotate;
    }

    public String getState() {
        return state;
    }

    public String getTouch() {
        return touch;
    }

    public String getVolume() {
        return volume;
    }

    public void setAppGuardian(String appGuardian) {
        this.appGuardian = appGuardian;
    }

    public void setBootUp(String bootUp) {
        this.bootUp = bootUp;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTouch(String touch) {
        this.touch = touch;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
