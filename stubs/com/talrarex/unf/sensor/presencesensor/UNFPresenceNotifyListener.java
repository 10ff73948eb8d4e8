package com.talrarex.unf.sensor.presencesensor;

/** Stand-in for the vendor middleware's presence sensor listener. */
public interface UNFPresenceNotifyListener {
    void UNFOnPresenceChanged(int value);
}
