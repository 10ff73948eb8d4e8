package com.talrarex.unf.sensor.hallsensor;

/** Stand-in for the vendor middleware's hall detect listener: told the value and whether a magnet is detected. */
public interface UNFHallDetectListener {
    void UNFOnHallChanged(int value, boolean detected);
}
