/*
 * Five sound presets, matched by exact name from SoundModeEntity's stored model string.
 */
package com.welrolia.bean;

public enum SoundMode {
    standard, meeting, movie, classroom, custom
}
