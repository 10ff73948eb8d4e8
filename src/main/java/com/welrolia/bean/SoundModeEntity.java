/*
 * Holds volume, high and low levels plus a preset name string.
 */
package com.welrolia.bean;

public class SoundModeEntity {

    public int volume;
    public int high;
    public int low;
    private String model;

    public SoundMode getModel() {
        // valueOf throws on a null or unknown name, such as "Movie".
        return SoundMode.valueOf(model);
    }

    public void setModel(String model) {
        this.model = model;
    }
}
