/*
 * Holds one sound setting: a mode stored as its enum name, plus volume, low and high values.
 */
package com.jaldeza.platform.bean;

public class SoundModeEntity {

    private String model;

    public int volume;
    public int low;
    public int high;

    /**
     * valueOf needs the exact, case-sensitive name; a wrong or null model throws.
     */
    public SoundMode getModel() {
        return SoundMode.valueOf(model);
    }

    public void setModel(String model) {
        this.model = model;
    }
}
