/*
 * Forwards temperature readings from the middleware to registered app listeners. getInstance
 * creates one shared object on first use, building it locally when API.isApiInit is set and
 * otherwise taking it from UNFAdapterManager. The constructor registers a stub for message code
 * 4097. The stub passes each value to every listener under the list's monitor, which register and
 * unregister also lock.
 */
package com.talrarex.unf.sensor.tempsensor;

import android.os.RemoteException;

import com.talrarex.unf.client.API;
import com.talrarex.unf.client.UNFAdapterManager;

import java.util.ArrayList;
import java.util.List;

import xbh.platform.middleware.IXBHMessageListener;

public class UNFTemperature {
    private static final String TAG = "XBH-SDK-UNFTemperature";
    private static volatile UNFTemperature instance;
    public List<UNFTempNotifyListener> mTempNotifyListener = new ArrayList();

    public static UNFTemperature getInstance() {
        if (instance == null) {
            synchronized (UNFTemperature.class) {
                if (instance == null) {
                    // Chosen on the first call that yields an object; a null from the adapter
                    // leaves the field unset, so the next call retries.
                    if (API.isApiInit) {
                        instance = new UNFTemperature();
                    } else {
                        instance = UNFAdapterManager.getUNFTemperatureAidl();
                    }
                }
            }
        }
        return instance;
    }

    public UNFTemperature(){
        IXBHMessageListener.Stub iMsgListener = new IXBHMessageListener.Stub() {

            @Override
            public void notifyMessage(int msgCode, int value, int state, int extra, List<String> strParameters) {
                switch (msgCode){
                    // temperature notify message
                    case 4097:{
                        synchronized (mTempNotifyListener){
                            for (UNFTempNotifyListener h : mTempNotifyListener) {
                                // Runs on the thread that calls the stub; listeners get the raw
                                // value in list order.
                                h.UNFOnTempChanged(value);
                            }
                        }
                    }
                    break;
                }
            }
        };
        try {
            // A RemoteException is only printed, and the object is still constructed.
            API.getInstance().registerMiddlewareListener(4097, iMsgListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void UNFRegisterUNFTempNotifyListener(UNFTempNotifyListener UNFTempNotifyListener){
        synchronized (mTempNotifyListener){
            // Remove-then-add prevents duplicates and moves a re-registered listener last: [A,B]
            // plus A gives [B,A].
            mTempNotifyListener.remove(UNFTempNotifyListener);
            mTempNotifyListener.add(UNFTempNotifyListener);
        }
    }

    public void UNFUnregisterUNFTempNotifyListener(UNFTempNotifyListener UNFTempNotifyListener){
        synchronized (mTempNotifyListener){
            mTempNotifyListener.remove(UNFTempNotifyListener);
        }
    }
}
