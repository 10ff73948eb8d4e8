/*
 * Holds picture levels as ints plus a preset name kept as a string.
 */
package com.welrolia.bean;

public class PictureModeEntity {

    public int brightness;
    public int contrast;
    public int sharpness;
    public int hue;
    public int backlight;
    private String model;

    public PictureMode getModel() {
        // valueOf needs an exact, case-sensitive name: "bright" works, while "Bright" or null
        // throws.
        return PictureMode.valueOf(model);
    }

    public void setModel(String model) {
        this.model = model;
    }
}
