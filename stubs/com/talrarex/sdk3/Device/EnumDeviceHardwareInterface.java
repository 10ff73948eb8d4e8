package com.talrarex.sdk3.Device;

/** Stand-in for the vendor SDK's hardware interfaces that a panel may have. */
public enum EnumDeviceHardwareInterface {
    GPIO, I2C, UART, CAMERA, LIGHT_SENSOR
}
