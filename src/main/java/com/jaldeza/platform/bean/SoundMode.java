/*
 * Names five sound modes, each with a fixed int index for converting to and from numeric settings.
 */
package com.jaldeza.platform.bean;

public enum SoundMode {

    classroom(0), meeting(1), movie(2), standard(3), custom(4);

    private final int mSoundModeIndex;

    private SoundMode(int mSoundModeIndex) {
        this.mSoundModeIndex = mSoundModeIndex;
    }

    /**
     * When no index matches, for example 9, the search falls back to custom, which is also the
     * mode for index 4, so the two cases look the same to callers.
     */
    public static SoundMode getSoundMode(int soundModeIndex) {
        for (SoundMode sound : SoundMode.values()) {
            if (sound.mSoundModeIndex == soundModeIndex) {
                return sound;
            }
        }
        return SoundMode.custom;
    }

    public int getSoundModeIndex() {
        return mSoundModeIndex;
    }
}
