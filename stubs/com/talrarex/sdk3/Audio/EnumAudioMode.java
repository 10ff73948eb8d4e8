package com.talrarex.sdk3.Audio;

/** Stand-in for the vendor SDK's sound modes, in the order of the app's SoundMode indexes. */
public enum EnumAudioMode {
    CLASSROOM, MEETING, MOVIE, STANDARD, USER
}
