package com.talrarex.unf.sensor.pmsensor;

/** Stand-in for the vendor middleware's PM2.5 sensor listener. */
public interface UNFPM2P5NotifyListener {
    void UNFOnPM2P5Changed(int value);
}
