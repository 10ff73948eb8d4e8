/*
 * Four picture presets, looked up by exact name from PictureModeEntity's stored model string.
 */
package com.welrolia.bean;

public enum PictureMode {
    standard, lightness, bright, custom
}
