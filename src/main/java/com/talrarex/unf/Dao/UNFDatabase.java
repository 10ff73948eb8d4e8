/*
 * Reads and writes typed key/value entries and system properties through a middleware function
 * API, and forwards middleware event notifications to caller listeners. Each accessor packs a key
 * and a value or default into a PlatformJsonUtil payload, in that order, and sends it with a fixed
 * function code to executeFunc_B, _I, _F or _S on API.getInstance().getFuncAPI(). When that call
 * throws, getters return the caller's default, or null or 0 in the key-only overloads. Long
 * entries cross the boundary as hexadecimal strings, while system-property numbers and booleans
 * travel as decimal or text strings. Listener registration keeps one wrapper per event type in a
 * map guarded by the static lock object, and unregistering removes every wrapper and empties the
 * map.
 */
package com.talrarex.unf.Dao;

import android.os.RemoteException;
import android.text.TextUtils;

import com.talrarex.unf.client.API;
import com.talrarex.unf.client.PlatformJsonUtil;
import com.talrarex.unf.client.PlatformLogUtil;
import com.talrarex.unf.client.UNFAdapterManager;
import com.talrarex.unf.client.UNF_ID;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xbh.platform.middleware.IXBHFunctionAidlInterface;
import xbh.platform.middleware.IXBHMessageListener;

/**
 * <p>
 * 通过中间件读写 Provider 中的 String、float、int、long、boolean 数据以及系统属性，
 * 并注册中间件消息通知。<p/>
 * 获取数据时如果调用失败，则返回传入的默认值。<p/>
 */

public class UNFDatabase {
    private static volatile UNFDatabase instance; // 使用 volatile 关键字确保多线程环境下的可见性
    /**
     * Static lock shared by all instances that serializes register and unregister; the listener
     * map it guards is per instance, so all instances wait on this one lock.
     */
    public static final Object object = new Object();

    private final String TAG = UNFDatabase.class.getSimpleName();

    /**
     * Event type to binder wrapper, at most one per type; read and written only while holding
     * object.
     */
    private final HashMap<Integer, XBHMessageListener> mXBHMessageListenerHashMap = new HashMap<>();

    private final int HEX_RADIX = 16;

    public UNFDatabase() {
    }

    /**
     * The choice between local construction and the adapter-supplied object is made once, on the
     * first call that finds instance null, from API.isApiInit; later changes to that flag do not
     * change the returned instance.
     */
    public static UNFDatabase getInstance() {
        if (instance == null) { // 第一次检查
            synchronized (UNFDatabase.class) {
                if (instance == null) { // 第二次检查
                    if (API.isApiInit) {
                        instance = new UNFDatabase();
                    } else {
                        instance = UNFAdapterManager.getUNFDatabaseAidl();
                    }
                }
            }
        }
        return instance;
    }


    public boolean UNFSetIntDataFromProvider(String key, int value) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            jsonUtil.putInt(value);
            // 整数值同时作为第一个参数传递
            return API.getInstance().getFuncAPI().executeFunc_B(28675, value, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean UNFSetBooleanDataFromProvider(String key, boolean value) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            jsonUtil.putBool(value);
            return API.getInstance().getFuncAPI().executeFunc_B(28673, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean UNFSetLongDataFromProvider(String key, long value) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            // Long.toHexString writes the two's-complement bits unsigned, so 255 becomes "ff" and
            // -1 becomes "ffffffffffffffff"; the long getters decode this form.
            jsonUtil.putString(Long.toHexString(value));
            return API.getInstance().getFuncAPI().executeFunc_B(28681, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean UNFSetFloatDataFromProvider(String key, float value) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            jsonUtil.putFloat(value);
            return API.getInstance().getFuncAPI().executeFunc_B(28674, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean UNFSetStringDataFromProvider(String key, String value) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            jsonUtil.putString(value);
            return API.getInstance().getFuncAPI().executeFunc_B(28676, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Same function code as the key-only overload below; here the reply is returned unchanged,
     * even if empty or null, and defaultValue is used only when the call throws.
     */
    public String UNFGetStringDataFromProvider(String key, String defaultValue) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            jsonUtil.putString(defaultValue);
            return API.getInstance().getFuncAPI().executeFunc_S(28680, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public int UNFGetIntDataFromProvider(String key, int defaultValue) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            jsonUtil.putInt(defaultValue);
            return API.getInstance().getFuncAPI().executeFunc_I(28679, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public boolean UNFGetBooleanDataFromProvider(String key, boolean defaultValue) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            jsonUtil.putBool(defaultValue);
            return API.getInstance().getFuncAPI().executeFunc_B(28677, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public float UNFGetFloatDataFromProvider(String key, float defaultValue) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            jsonUtil.putFloat(defaultValue);
            return API.getInstance().getFuncAPI().executeFunc_F(28678, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * The default is sent as hex, and the hex reply is decoded; a null reply, or text that is not
     * hexadecimal, yields defaultValue.
     */
    public long UNFGetLongDataFromProvider(String key, long defaultValue) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            jsonUtil.putString(Long.toHexString(defaultValue));
            String msg = API.getInstance().getFuncAPI().executeFunc_S(28682, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
            long xhex = 16;
            if (msg != null) {
                // BigInteger is used because Long.parseLong("ffffffffffffffff", 16) throws for
                // values above Long.MAX_VALUE; longValue keeps the low 64 bits, so that string
                // decodes back to -1.
                return new BigInteger(msg, (int) xhex).longValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Sends an empty string as the default and maps both an empty and a null reply to null, so
     * callers only need a null check.
     */
    public String UNFGetStringDataFromProvider(String key) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            jsonUtil.putString("");
            String str = API.getInstance().getFuncAPI().executeFunc_S(28680, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
            if (TextUtils.isEmpty(str)) return null;
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Three distinct results: -1 for an empty or null reply, the decoded value on success, and 0
     * when the call or the hex parse throws.
     */
    public long UNFGetLongDataFromProvider(String key) {
        try {
            PlatformJsonUtil jsonUtil = new PlatformJsonUtil();
            jsonUtil.putString(key);
            jsonUtil.putString(Long.toHexString(0));
            String str = API.getInstance().getFuncAPI().executeFunc_S(28682, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonUtil.getJsonString());
            // A stored empty string and a missing reply both arrive here, so -1 cannot be told
            // apart from a stored value of -1.
            if (TextUtils.isEmpty(str)) {
                return -1;
            }
            if (str != null) {
                // 长整型以十六进制字符串存储
                return new BigInteger(str, 16).longValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Wraps the caller's listener in a binder stub and registers it with the middleware for one
     * event type.
     */
    public boolean UNFRegisterNotifyListener(int eventType, final UNFDaoNotifyListener listener) {
        synchronized (object) {
            // A second registration for an event type already in the map returns true and keeps
            // the first listener; the new listener is never wrapped or registered.
            if (mXBHMessageListenerHashMap.containsKey(eventType)) return true;
            XBHMessageListener listener_tv = new XBHMessageListener(listener);
            // The entry is stored before the remote call. If that call throws RemoteException, the
            // entry is removed again and false is returned.
            mXBHMessageListenerHashMap.put(eventType, listener_tv);
            try {
                API.getInstance().registerMiddlewareListener(eventType, listener_tv);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
                mXBHMessageListenerHashMap.remove(eventType);
                return false;
            }
        }
        return true;
    }

    /**
     * Every stored wrapper is unregistered, whatever listener is passed, and the map is cleared
     * even if some middleware calls fail.
     */
    public boolean UNFUnregisterNotifyListener(final UNFDaoNotifyListener listener) {
        synchronized (object) {
            for (Map.Entry<Integer, XBHMessageListener> mXBHMessageListener : mXBHMessageListenerHashMap.entrySet()) {
                try {
                    // A RemoteException on one entry is printed and the loop continues, so the
                    // remaining wrappers are still unregistered.
                    API.getInstance().unregisterMiddlewareListener(mXBHMessageListener.getValue());
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
            mXBHMessageListenerHashMap.clear();
        }
        return true;
    }


    /**
     * Binder-side adapter: the middleware calls notifyMessage on this stub, and it relays the call
     * to the wrapped UNFDaoNotifyListener.
     */
    public class XBHMessageListener extends IXBHMessageListener.Stub {
        private UNFDaoNotifyListener mListener;

        public XBHMessageListener(UNFDaoNotifyListener listener) {
            mListener = listener;
        }

        public UNFDaoNotifyListener getListener() {
            return mListener;
        }

        @Override
        public void notifyMessage(int eventCode, int arg1, int arg2, int arg3, List<String> strings) {
            // With a null wrapped listener the message is dropped without logging.
            if (mListener != null) {
                PlatformLogUtil.d(TAG, "notifyMessage i:" + eventCode + "| i1:" + arg1 + "| i2:" + arg2 + "| i3:" + arg3);
                mListener.notifyMessage(eventCode, arg1, arg2, arg3, strings);
            }
        }
    }

    /**
     * The default is sent in decimal and the reply is parsed with Long.parseLong; a null or
     * non-numeric reply throws NumberFormatException, which the catch turns into defaultValue.
     */
    public long UNFGetLongSystemProperties(String key, long defaultValue) {
        try {
            PlatformJsonUtil platformJsonUtil = new PlatformJsonUtil();
            platformJsonUtil.putString(key);
            platformJsonUtil.putString(String.valueOf(defaultValue));
            String jsonString = platformJsonUtil.getJsonString();
            return Long.parseLong(API.getInstance().getFuncAPI().executeFunc_S(24595, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Same mapping as the key-only provider string getter: an empty string is sent as the default,
     * and an empty or null property value comes back as null.
     */
    public String UNFGetStringSystemProperties(String key) {
        try {
            PlatformJsonUtil platformJsonUtil = new PlatformJsonUtil();
            platformJsonUtil.putString(key);
            platformJsonUtil.putString("");
            String jsonString = platformJsonUtil.getJsonString();
            String property = API.getInstance().getFuncAPI().executeFunc_S(24595, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonString);
            if (TextUtils.isEmpty(property)) return null;
            return property;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The reply is returned as is, so an empty or null property stays empty or null; defaultValue
     * is used only when the call throws.
     */
    public String UNFGetStringSystemProperties(String key, String defaultValue) {
        try {
            PlatformJsonUtil platformJsonUtil = new PlatformJsonUtil();
            platformJsonUtil.putString(key);
            platformJsonUtil.putString(defaultValue);
            String jsonString = platformJsonUtil.getJsonString();
            return API.getInstance().getFuncAPI().executeFunc_S(24595, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Parses the reply as a decimal int, so "42" gives 42, while "0x2a", a value beyond int range,
     * or a null reply throws and falls back to defaultValue.
     */
    public int UNFGetIntSystemProperties(String key, int defaultValue) {
        try {
            PlatformJsonUtil platformJsonUtil = new PlatformJsonUtil();
            platformJsonUtil.putString(key);
            platformJsonUtil.putString(String.valueOf(defaultValue));
            String jsonString = platformJsonUtil.getJsonString();
            return Integer.parseInt(API.getInstance().getFuncAPI().executeFunc_S(24595, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }


    /**
     * Writes use function code 24596; every system-property read in this class uses 24595.
     */
    public boolean UNFSetStringSystemProperties(String key, String value) {
        try {
            PlatformJsonUtil platformJsonUtil = new PlatformJsonUtil();
            platformJsonUtil.putString(key);
            platformJsonUtil.putString(value);
            String jsonString = platformJsonUtil.getJsonString();
            return API.getInstance().getFuncAPI().executeFunc_B(24596, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonString);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Sends the default as "true" or "false" and interprets the reply as text.
     */
    public boolean UNFGetBooleanSystemProperties(String key, boolean defaultValue) {
        try {
            PlatformJsonUtil platformJsonUtil = new PlatformJsonUtil();
            platformJsonUtil.putString(key);
            platformJsonUtil.putString(String.valueOf(defaultValue));
            String jsonString = platformJsonUtil.getJsonString();
            // Boolean.parseBoolean is true only for "true" in any letter case; any other reply,
            // including null, gives false rather than defaultValue, which is reached only when the
            // call throws.
            return Boolean.parseBoolean(API.getInstance().getFuncAPI().executeFunc_S(24595, UNF_ID.INT_DEF, UNF_ID.INT_DEF, UNF_ID.INT_DEF, jsonString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

}
