package com.talrarex.sdk3.System;

/** Stand-in for the vendor SDK's screen rotations. */
public enum EnumRotateType {
    ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
}
