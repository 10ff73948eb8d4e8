package com.talrarex.unf.sensor.hallsensor;

/** Stand-in for the vendor middleware's hall sensor listener: told the sensor value. */
public interface UNFHallNotifyListener {
    void UNFOnHallChanged(int value);
}
