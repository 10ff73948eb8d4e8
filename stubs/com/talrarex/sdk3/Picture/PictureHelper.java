package com.talrarex.sdk3.Picture;

import com.talrarex.panel.Panel;

/** Stand-in for the vendor SDK's picture helper (com.talrarex.sdk3.Picture.PictureHelper): the panel stand-in's picture. */
public class PictureHelper {
    private final Panel P = Panel.get();

    /** Picture change callbacks; subclasses override the ones they want. */
    public static class IPictrueNotifyListener {
        public void OnBacklightChanged(int value) {
            Panel.log("OnBacklightChanged", value);
        }
    }

    public void registerNotifyListener(IPictrueNotifyListener listener) {
        Panel.log("registerNotifyListener");
        if (!P.pictureListeners.contains(listener)) {
            P.pictureListeners.add(listener);
        }
    }

    public void unregisterNotifyListener(IPictrueNotifyListener listener) {
        Panel.log("unregisterNotifyListener");
        P.pictureListeners.remove(listener);
    }

    public boolean setPictureMode(EnumPictureMode mode) {
        Panel.log("setPictureMode", mode);
        P.pictureMode = mode;
        return true;
    }

    public EnumPictureMode getPictureMode() {
        Panel.log("getPictureMode", P.pictureMode);
        return P.pictureMode;
    }

    public boolean setBacklight(int value) {
        P.setBacklight(value);
        return true;
    }

    public int getBacklight() {
        Panel.log("getBacklight", P.backlight);
        return P.backlight;
    }

    public boolean setBrightness(int value) {
        Panel.log("setBrightness", value);
        P.brightness = value;
        return true;
    }

    public int getBrightness() {
        Panel.log("getBrightness", P.brightness);
        return P.brightness;
    }

    public boolean setHue(int value) {
        Panel.log("setHue", value);
        P.hue = value;
        return true;
    }

    public int getHue() {
        Panel.log("getHue", P.hue);
        return P.hue;
    }

    public boolean setContrast(int value) {
        Panel.log("setContrast", value);
        P.contrast = value;
        return true;
    }

    public int getContrast() {
        Panel.log("getContrast", P.contrast);
        return P.contrast;
    }

    public boolean setSharpness(int value) {
        Panel.log("setSharpness", value);
        P.sharpness = value;
        return true;
    }

    public int getSharpness() {
        Panel.log("getSharpness", P.sharpness);
        return P.sharpness;
    }
}
