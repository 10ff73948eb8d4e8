package com.talrarex.sdk3.Audio;

import com.talrarex.panel.Panel;

/** Stand-in for the vendor SDK's audio helper (com.talrarex.sdk3.Audio.AudioHelper): the panel stand-in's sound. */
public class AudioHelper {
    private final Panel panel = Panel.get();

    public boolean setVolume(int volume) {
        panel.setVolume(volume);
        return true;
    }

    public int getVolume() {
        Panel.log("getVolume", panel.volume);
        return panel.volume;
    }

    public boolean setSoundMode(EnumAudioMode mode) {
        Panel.log("setSoundMode", mode);
        panel.soundMode = mode;
        return true;
    }

    public EnumAudioMode getSoundMode() {
        Panel.log("getSoundMode", panel.soundMode);
        return panel.soundMode;
    }

    public boolean setBass(int bass) {
        Panel.log("setBass", bass);
        panel.bass = bass;
        return true;
    }

    public int getBass() {
        Panel.log("getBass", panel.bass);
        return panel.bass;
    }

    public boolean setTreble(int treble) {
        Panel.log("setTreble", treble);
        panel.treble = treble;
        return true;
    }

    public int getTreble() {
        Panel.log("getTreble", panel.treble);
        return panel.treble;
    }
}
