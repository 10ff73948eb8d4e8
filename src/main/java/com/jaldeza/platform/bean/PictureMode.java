/*
 * Names four picture modes, each carrying a fixed int index for converting to and from numeric
 * settings.
 */
package com.jaldeza.platform.bean;

public enum PictureMode {

    standard(0), lightness(1), bright(2), custom(3);

    private int mPictureModeIndex;

    private PictureMode(int mPictureModeIndex) {
        this.mPictureModeIndex = mPictureModeIndex;
    }

    /**
     * Searches values() in declaration order and returns the first mode whose index matches. An
     * unknown index, such as 7, falls back to custom, so custom comes back both for 3 and for any
     * value out of range, and callers cannot tell the two cases apart.
     */
    public static PictureMode getPictureMode(int pictureModeIndex) {
        for (PictureMode picture : PictureMode.values()) {
            if (picture.mPictureModeIndex == pictureModeIndex) {
                return picture;
            }
        }
        return PictureMode.custom;
    }

    public int getPictureModeIndex() {
        return mPictureModeIndex;
    }
}
