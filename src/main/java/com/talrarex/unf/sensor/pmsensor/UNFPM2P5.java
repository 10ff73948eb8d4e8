/*
 * Forwards PM2.5 readings from the middleware to registered app listeners. getInstance creates one
 * shared object on first use, building it locally when API.isApiInit is set and otherwise taking
 * it from UNFAdapterManager. The constructor registers a stub for message code 4101. The stub
 * passes each message's value to every listener while holding the list's monitor, the same monitor
 * that register and unregister take.
 */
package com.talrarex.unf.sensor.pmsensor;

import android.os.RemoteException;

import com.talrarex.unf.client.API;
import com.talrarex.unf.client.UNFAdapterManager;

import java.util.ArrayList;
import java.util.List;

import xbh.platform.middleware.IXBHMessageListener;

public class UNFPM2P5 {
    private static final String TAG = "XBH-SDK-UNFPM2P5";
    private static volatile UNFPM2P5 instance;
    public List<UNFPM2P5NotifyListener> mPM2P5NotifyListener = new ArrayList();

    public static UNFPM2P5 getInstance() {
        if (instance == null) {
            synchronized (UNFPM2P5.class) {
                if (instance == null) {
                    // Decided once, on the first call that yields an object; a null from the
                    // adapter leaves the field unset, so the next call retries.
                    if (API.isApiInit) {
                        instance = new UNFPM2P5();
                    } else {
                        instance = UNFAdapterManager.getUNFPM2P5Aidl();
                    }
                }
            }
        }
        return instance;
    }

    public UNFPM2P5(){
        IXBHMessageListener.Stub iMsgListener = new IXBHMessageListener.Stub() {

            @Override
            public void notifyMessage(int msgCode, int value, int state, int extra, List<String> strParameters) {
                switch (msgCode){
                    // PM2.5 notify message
                    case 4101:{
                        synchronized (mPM2P5NotifyListener){
                            for (UNFPM2P5NotifyListener h : mPM2P5NotifyListener) {
                                // Runs on the thread that invokes the stub; listeners are called
                                // in list order and each gets the value unchanged.
                                h.UNFOnPM2P5Changed(value);
                            }
                        }
                    }
                    break;
                }
            }
        };
        try {
            // A RemoteException is only printed, and construction still completes.
            API.getInstance().registerMiddlewareListener(4101, iMsgListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void UNFRegisterUNFPM2P5NotifyListener(UNFPM2P5NotifyListener UNFPM2P5NotifyListener){
        synchronized (mPM2P5NotifyListener){
            // Remove-then-add prevents duplicates and moves a repeated listener to the end: [A,B]
            // plus A gives [B,A].
            mPM2P5NotifyListener.remove(UNFPM2P5NotifyListener);
            mPM2P5NotifyListener.add(UNFPM2P5NotifyListener);
        }
    }

    public void UNFUnregisterUNFPM2P5NotifyListener(UNFPM2P5NotifyListener UNFPM2P5NotifyListener){
        synchronized (mPM2P5NotifyListener){
            mPM2P5NotifyListener.remove(UNFPM2P5NotifyListener);
        }
    }
}
