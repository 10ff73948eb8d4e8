package com.talrarex.unf.sensor.tempsensor;

/** Stand-in for the vendor middleware's temperature sensor listener. */
public interface UNFTempNotifyListener {
    void UNFOnTempChanged(int value);
}
