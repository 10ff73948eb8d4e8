package com.talrarex.unf.client;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemProperties;

import com.talrarex.panel.Panel;

import org.json.JSONArray;
import org.json.JSONException;

import xbh.platform.middleware.IXBHFunctionAidlInterface;
import xbh.platform.middleware.IXBHMessageListener;

/**
 * Stand-in for the vendor middleware client (com.talrarex.unf.client.API): the link to the panel
 * middleware. Its function interface serves the provider data (ids 28673-28682) from the panel
 * stand-in, the system properties (24595/24596) from android.os.SystemProperties and the presence
 * sensor status (24794); message listeners are kept by the panel.
 */
public class API {
    /** True once init has connected the client to the middleware. */
    public static volatile boolean isApiInit = false;
    private static final API INSTANCE = new API();

    private volatile Context mContext;
    private final IXBHFunctionAidlInterface mFuncAPI = new Functions();

    public static API getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Panel.log("API.init");
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Panel.get().context = mContext;
        isApiInit = true;
    }

    public Context getContext() {
        return mContext;
    }

    public IXBHFunctionAidlInterface getFuncAPI() {
        return mFuncAPI;
    }

    public void registerMiddlewareListener(int eventType, IXBHMessageListener listener) throws RemoteException {
        Panel.log("registerMiddlewareListener", eventType);
        Panel.get().addMessageListener(eventType, listener);
    }

    public void unregisterMiddlewareListener(IXBHMessageListener listener) throws RemoteException {
        Panel.log("unregisterMiddlewareListener");
        Panel.get().removeMessageListener(listener);
    }

    private static final class Functions extends IXBHFunctionAidlInterface.Stub {

        @Override
        public boolean executeFunc_B(int funcId, int arg1, int arg2, int arg3, String json) throws RemoteException {
            JSONArray a = args(funcId, json);
            switch (funcId) {
                case 28673: // set boolean
                case 28674: // set float
                case 28675: // set int
                case 28676: // set string
                case 28681: // set long (hex text)
                    Panel.get().putProvider(a.optString(0), a.optString(1));
                    return true;
                case 28677: // get boolean
                    return Boolean.parseBoolean(provider(a));
                case 24596: // set system property
                    SystemProperties.set(a.optString(0), a.optString(1));
                    return true;
                case 24794: // presence sensor status
                    return Panel.get().get("PresenceSensorStatus", false);
                default:
                    throw unknown(funcId);
            }
        }

        @Override
        public String executeFunc_S(int funcId, int arg1, int arg2, int arg3, String json) throws RemoteException {
            JSONArray a = args(funcId, json);
            switch (funcId) {
                case 28680: // get string
                case 28682: // get long (hex text)
                    return provider(a);
                case 24595: // get system property
                    return SystemProperties.get(a.optString(0), a.optString(1));
                default:
                    throw unknown(funcId);
            }
        }

        @Override
        public int executeFunc_I(int funcId, int arg1, int arg2, int arg3, String json) throws RemoteException {
            JSONArray a = args(funcId, json);
            if (funcId == 28679) {
                return Integer.parseInt(provider(a));
            }
            throw unknown(funcId);
        }

        @Override
        public float executeFunc_F(int funcId, int arg1, int arg2, int arg3, String json) throws RemoteException {
            JSONArray a = args(funcId, json);
            if (funcId == 28678) {
                return Float.parseFloat(provider(a));
            }
            throw unknown(funcId);
        }

        /** The stored value of the key in a[0], else the default in a[1]. */
        private static String provider(JSONArray a) {
            String v = Panel.get().provider.get(a.optString(0));
            return v != null ? v : a.isNull(1) ? null : a.optString(1);
        }

        private static JSONArray args(int funcId, String json) throws RemoteException {
            Panel.log("executeFunc " + funcId, json);
            try {
                return new JSONArray(json == null || json.isEmpty() ? "[]" : json);
            } catch (JSONException e) {
                throw new RemoteException("bad arguments for " + funcId + ": " + json);
            }
        }

        private static RemoteException unknown(int funcId) {
            return new RemoteException("unknown middleware function " + funcId);
        }
    }
}
