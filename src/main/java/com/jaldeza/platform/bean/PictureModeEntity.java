/*
 * Holds one picture setting: a mode stored as its enum name, plus contrast, brightness, hue,
 * sharpness and backlight values.
 */
package com.jaldeza.platform.bean;

public class PictureModeEntity {

    private String model;

    public int contrast;
    public int brightness;

    public int hue;

    public int sharpness;

    public int backlight;

    /**
     * Enum.valueOf needs the exact, case-sensitive constant name. "standard" works, but "Standard"
     * throws IllegalArgumentException, and a model that was never set throws NullPointerException.
     */
    public PictureMode getModel() {
        return PictureMode.valueOf(model);
    }

    public void setModel(String model) {
        this.model = model;
    }
}
