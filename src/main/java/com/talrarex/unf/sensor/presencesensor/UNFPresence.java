/*
 * Gives apps presence-sensor events and a direct status query through the middleware. getInstance
 * creates one shared object on first use, building it locally when API.isApiInit is set and
 * otherwise taking it from UNFAdapterManager. The constructor registers a stub for message code
 * 4099. The stub hands each value to every listener while holding the list's monitor, which
 * register and unregister also take. UNFGetPresenceSensorStatus instead makes a synchronous call
 * through the function interface that API returns.
 */
package com.talrarex.unf.sensor.presencesensor;

import android.os.RemoteException;

import com.talrarex.unf.client.API;
import com.talrarex.unf.client.UNFAdapterManager;
import com.talrarex.unf.client.UNF_ID;

import java.util.ArrayList;
import java.util.List;

import xbh.platform.middleware.IXBHFunctionAidlInterface;
import xbh.platform.middleware.IXBHMessageListener;

public class UNFPresence {
    private static final String TAG = "XBH-SDK-UNFPresence";
    private static volatile UNFPresence instance;
    public List<UNFPresenceNotifyListener> mPresenceNotifyListener = new ArrayList();

    public static UNFPresence getInstance() {
        if (instance == null) {
            synchronized (UNFPresence.class) {
                if (instance == null) {
                    // Decided on the first call that yields an object; if the adapter returns
                    // null, the field stays null and a later call tries again.
                    if (API.isApiInit) {
                        instance = new UNFPresence();
                    } else {
                        instance = UNFAdapterManager.getUNFPresenceAidl();
                    }
                }
            }
        }
        return instance;
    }

    public UNFPresence(){
        IXBHMessageListener.Stub iMsgListener = new IXBHMessageListener.Stub() {

            @Override
            public void notifyMessage(int msgCode, int value, int state, int extra, List<String> strParameters) {
                switch (msgCode){
                    // presence notify message
                    case 4099:{
                        synchronized (mPresenceNotifyListener){
                            for (UNFPresenceNotifyListener h : mPresenceNotifyListener) {
                                // Called on the thread that invokes the stub, in list order, with
                                // the value passed unchanged.
                                h.UNFOnPresenceChanged(value);
                            }
                        }
                    }
                    break;
                }
            }
        };
        try {
            // A RemoteException is printed and swallowed, so the object is still created.
            API.getInstance().registerMiddlewareListener(4099, iMsgListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean UNFGetPresenceSensorStatus() {
        // Starts false, so a RemoteException also yields false and callers cannot tell a failed
        // call from a false status.
        boolean result = false;
        try {
            // Apart from the function id, every argument is a UNF_ID default value.
            IXBHFunctionAidlInterface funcAPI = API.getInstance().getFuncAPI();
            // 24794: function id for reading the presence sensor status
            result = funcAPI.executeFunc_B(24794, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.STR_DEF);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void UNFRegisterUNFPresenceNotifyListener(UNFPresenceNotifyListener UNFPresenceNotifyListener){
        synchronized (mPresenceNotifyListener){
            // Removing first prevents duplicates and moves a re-registered listener to the end:
            // [A,B] plus A gives [B,A].
            mPresenceNotifyListener.remove(UNFPresenceNotifyListener);
            mPresenceNotifyListener.add(UNFPresenceNotifyListener);
        }
    }

    public void UNFUnregisterUNFPresenceNotifyListener(UNFPresenceNotifyListener UNFPresenceNotifyListener){
        synchronized (mPresenceNotifyListener){
            mPresenceNotifyListener.remove(UNFPresenceNotifyListener);
        }
    }
}
