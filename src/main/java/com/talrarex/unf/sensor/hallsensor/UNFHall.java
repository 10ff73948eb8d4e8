/*
 * Fans hall-sensor events from the middleware out to two groups of app listeners. getInstance
 * makes one shared object on first use. It builds the object locally when API.isApiInit is set,
 * and otherwise takes it from UNFAdapterManager. The constructor registers a single
 * IXBHMessageListener stub with API for message code 4100. The stub sends code 4100 to the notify
 * listeners and code 4102 to the detect listeners. Each list has its own monitor, held both while
 * dispatching and while registering or unregistering.
 */
package com.talrarex.unf.sensor.hallsensor;

import android.os.RemoteException;

import com.talrarex.unf.client.API;
import com.talrarex.unf.client.UNFAdapterManager;

import java.util.ArrayList;
import java.util.List;

import xbh.platform.middleware.IXBHMessageListener;

public class UNFHall {
    private static final String TAG = "XBH-SDK-UNFHall";
    /**
     * Volatile so the double-checked read in getInstance sees a fully built object; once non-null
     * it is never reassigned.
     */
    private static volatile UNFHall instance;
    public List<UNFHallNotifyListener> mHallNotifyListener = new ArrayList();
    public List<UNFHallDetectListener> mHallDetectListeners = new ArrayList();

    public static UNFHall getInstance() {
        if (instance == null) {
            synchronized (UNFHall.class) {
                if (instance == null) {
                    // The branch is chosen on the first call that yields an object, and later
                    // changes to API.isApiInit do not change it; a null from the adapter leaves
                    // the field null, so the next call tries again.
                    if (API.isApiInit) {
                        instance = new UNFHall();
                    } else {
                        instance = UNFAdapterManager.getUNFHallAidl();
                    }
                }
            }
        }
        return instance;
    }

    public UNFHall(){
        IXBHMessageListener.Stub iMsgListener = new IXBHMessageListener.Stub() {
            @Override
            public void notifyMessage(int msgCode, int value, int state, int extra, List<String> strParameters) {
                switch (msgCode){
                    // hall notify message
                    case 4100:{
                        synchronized (mHallNotifyListener){
                            for (UNFHallNotifyListener h : mHallNotifyListener) {
                                // Runs on whatever thread calls the stub, with the list locked, so
                                // register and unregister calls from other threads wait until the
                                // loop ends.
                                h.UNFOnHallChanged(value);
                            }
                        }
                    }
                    break;
                    // hall detect message
                    case 4102:{
                        synchronized (mHallDetectListeners){
                            for (UNFHallDetectListener h : mHallDetectListeners) {
                                // State 1 becomes true and any other state false; for example,
                                // state 0 and state 2 both report false.
                                h.UNFOnHallChanged(value,state == 1);
                            }
                        }
                    }
                    break;
                }
            }
        };
        try {
            // A RemoteException is printed and swallowed, so the object is still created and
            // returned.
            API.getInstance().registerMiddlewareListener(4100, iMsgListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void UNFRegisterUNFHallDetectListener(UNFHallDetectListener hallListener){
        synchronized (mHallDetectListeners){
            // An already registered detect listener keeps its place; the notify variant below
            // instead moves it to the end.
            if (!mHallDetectListeners.contains(hallListener)) {
                mHallDetectListeners.add(hallListener);
            }
        }
    }

    public void UNFRegisterUNFHallNotifyListener(UNFHallNotifyListener hallListener){
        synchronized (mHallNotifyListener){
            // Removing first prevents duplicates and moves a re-registered listener to the end of
            // the dispatch order: [A,B] plus A gives [B,A].
            mHallNotifyListener.remove(hallListener);
            mHallNotifyListener.add(hallListener);
        }
    }

    public void UNFUnregisterUNFHallDetectListener(UNFHallDetectListener hallListener){
        synchronized (mHallDetectListeners){
            mHallDetectListeners.remove(hallListener);
        }
    }

    public void UNFUnregisterUNFHallNotifyListener(UNFHallNotifyListener hallListener){
        synchronized (mHallNotifyListener){
            mHallNotifyListener.remove(hallListener);
        }
    }
}
