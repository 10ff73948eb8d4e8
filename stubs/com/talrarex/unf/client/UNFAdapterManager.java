package com.talrarex.unf.client;

import com.talrarex.unf.Dao.UNFDatabase;
import com.talrarex.unf.sensor.hallsensor.UNFHall;
import com.talrarex.unf.sensor.pmsensor.UNFPM2P5;
import com.talrarex.unf.sensor.presencesensor.UNFPresence;
import com.talrarex.unf.sensor.tempsensor.UNFTemperature;

/**
 * Stand-in for the vendor middleware's adapter factory (com.talrarex.unf.client.UNFAdapterManager),
 * which hands out the middleware objects when the client API is not initialised; here they are
 * the same classes, working against the panel stand-in.
 */
public class UNFAdapterManager {
    public static UNFDatabase getUNFDatabaseAidl() {
        return new UNFDatabase();
    }

    public static UNFHall getUNFHallAidl() {
        return new UNFHall();
    }

    public static UNFPM2P5 getUNFPM2P5Aidl() {
        return new UNFPM2P5();
    }

    public static UNFPresence getUNFPresenceAidl() {
        return new UNFPresence();
    }

    public static UNFTemperature getUNFTemperatureAidl() {
        return new UNFTemperature();
    }
}
