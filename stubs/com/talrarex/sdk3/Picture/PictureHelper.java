package com.talrarex.sdk3.Picture;

import com.talrarex.panel.Panel;

/** Stand-in for the vendor SDK's picture helper (com.talrarex.sdk3.Picture.PictureHelper): the panel stand-in's picture. */
public class PictureHelper {
    private final Panel panel = Panel.get();

    /** Picture change callbacks; subclasses override the ones they want. */
    public static class IPictrueNotifyListener {
        public void OnBacklightChanged(int value) {
            Panel.log("OnBacklightChanged", value);
        }
    }

    public void registerNotifyListener(IPictrueNotifyListener listener) {
        Panel.log("registerNotifyListener");
        if (!panel.pictureListeners.contains(listener)) {
            panel.pictureListeners.add(listener);
        }
    }

    public void unregisterNotifyListener(IPictrueNotifyListener listener) {
        Panel.log("unregisterNotifyListener");
        panel.pictureListeners.remove(listener);
    }

    public boolean setPictureMode(EnumPictureMode mode) {
        Panel.log("setPictureMode", mode);
        panel.pictureMode = mode;
        return true;
    }

    public EnumPictureMode getPictureMode() {
        Panel.log("getPictureMode", panel.pictureMode);
        return panel.pictureMode;
    }

    public boolean setBacklight(int value) {
        panel.setBacklight(value);
        return true;
    }

    public int getBacklight() {
        Panel.log("getBacklight", panel.backlight);
        return panel.backlight;
    }

    public boolean setBrightness(int value) {
        Panel.log("setBrightness", value);
        panel.brightness = value;
        return true;
    }

    public int getBrightness() {
        Panel.log("getBrightness", panel.brightness);
        return panel.brightness;
    }

    public boolean setHue(int value) {
        Panel.log("setHue", value);
        panel.hue = value;
        return true;
    }

    public int getHue() {
        Panel.log("getHue", panel.hue);
        return panel.hue;
    }

    public boolean setContrast(int value) {
        Panel.log("setContrast", value);
        panel.contrast = value;
        return true;
    }

    public int getContrast() {
        Panel.log("getContrast", panel.contrast);
        return panel.contrast;
    }

    public boolean setSharpness(int value) {
        Panel.log("setSharpness", value);
        panel.sharpness = value;
        return true;
    }

    public int getSharpness() {
        Panel.log("getSharpness", panel.sharpness);
        return panel.sharpness;
    }
}
