package com.talrarex.sdk3.Audio;

import com.talrarex.panel.Panel;

/** Stand-in for the vendor SDK's audio helper (com.talrarex.sdk3.Audio.AudioHelper): the panel stand-in's sound. */
public class AudioHelper {
    private final Panel P = Panel.get();

    public boolean setVolume(int volume) {
        P.setVolume(volume);
        return true;
    }

    public int getVolume() {
        Panel.log("getVolume", P.volume);
        return P.volume;
    }

    public boolean setSoundMode(EnumAudioMode mode) {
        Panel.log("setSoundMode", mode);
        P.soundMode = mode;
        return true;
    }

    public EnumAudioMode getSoundMode() {
        Panel.log("getSoundMode", P.soundMode);
        return P.soundMode;
    }

    public boolean setBass(int bass) {
        Panel.log("setBass", bass);
        P.bass = bass;
        return true;
    }

    public int getBass() {
        Panel.log("getBass", P.bass);
        return P.bass;
    }

    public boolean setTreble(int treble) {
        Panel.log("setTreble", treble);
        P.treble = treble;
        return true;
    }

    public int getTreble() {
        Panel.log("getTreble", P.treble);
        return P.treble;
    }
}
