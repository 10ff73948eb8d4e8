package com.talrarex.sdk3.Picture;

/** Stand-in for the vendor SDK's picture modes, in the order of the app's PictureMode indexes. */
public enum EnumPictureMode {
    STANDARD, LIGHTNESS, BRIGHT, USER
}
