package com.talrarex.panel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.talrarex.sdk3.Audio.EnumAudioMode;
import com.talrarex.sdk3.Picture.EnumPictureMode;
import com.talrarex.sdk3.Picture.PictureHelper;
import com.talrarex.sdk3.Source.EnumSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SourceNotifyListener;
import xbh.platform.middleware.IXBHMessageListener;

/**
 * Stand-in for the display panel that the vendor middleware (com.talrarex.unf / sdk3,
 * xbh.platform.middleware) drives: one in-memory panel. The middleware stand-ins set and read its
 * state, every call is logged under the tag "PanelStandIn", and the listeners that the app
 * registers are told of each change. A test or the start reads and changes it through Panel.get().
 */
public final class Panel {
    public static final String TAG = "PanelStandIn";
    public static final int POWER_OFF = 0, POWER_ON = 1, POWER_SLEEP = 2;
    /** The middleware's data provider; each key is a path segment below it. */
    public static final String PROVIDER_URI = "content://xbh.platform.middleware.contentprovider.XBHContentProvider";

    private static final Panel PANEL = new Panel();

    public static Panel get() {
        return PANEL;
    }

    /** The app context that UserAPI.init gave the middleware; broadcasts and provider changes go through it. */
    public volatile Context context;

    // sound and picture
    public volatile int volume, bass, treble;
    public volatile EnumAudioMode soundMode;
    public volatile int brightness, hue, contrast, sharpness, backlight;
    public volatile EnumPictureMode pictureMode;
    // input sources
    public volatile EnumSource source;
    public final Set<EnumSource> pluggedSources = Collections.synchronizedSet(EnumSet.noneOf(EnumSource.class));
    // timed power on/off list (system UI)
    public volatile String timerSwitchList;
    /** Provider data (device name, date and time formats, ...). */
    public final Map<String, String> provider = new ConcurrentHashMap<>();
    /** Every other middleware setting, keyed by the name of its UNF setter/getter (e.g. "TouchControl"). */
    public final Map<String, Object> values = new ConcurrentHashMap<>();
    /** Users as the middleware keeps them: JSON objects with uid, name, password, userType, resIndex. */
    public final List<String> users = new CopyOnWriteArrayList<>();
    /** APK files installed and packages uninstalled through the middleware. */
    public final List<String> installedApks = new CopyOnWriteArrayList<>();
    public final List<String> uninstalledPackages = new CopyOnWriteArrayList<>();

    public final List<PictureHelper.IPictrueNotifyListener> pictureListeners = new CopyOnWriteArrayList<>();
    public final List<SourceNotifyListener> sourceListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<IXBHMessageListener>> messageListeners = new HashMap<>();

    private Panel() {
        reset();
    }

    /** Factory state: what the panel holds after a restore of its settings. */
    public synchronized void reset() {
        volume = 30;
        bass = 50;
        treble = 50;
        soundMode = EnumAudioMode.STANDARD;
        brightness = 50;
        hue = 50;
        contrast = 50;
        sharpness = 50;
        backlight = 80;
        pictureMode = EnumPictureMode.STANDARD;
        source = EnumSource.ANDROID;
        pluggedSources.clear();
        pluggedSources.add(EnumSource.ANDROID);
        timerSwitchList = "";
        provider.clear();
        values.clear();
        values.put("PowerStatus", POWER_ON);
        values.put("TouchControl", true);
        values.put("PanelResolution", "3840*2160");
        values.put("CurPanelIndex", 0);
        values.put("DeviceTemperature", 45);
        values.put("EthernetMacAddr", "02:00:00:00:1a:2b");
        values.put("WifiMacAddr", "02:00:00:00:1a:2c");
        users.clear();
        users.add("{\"uid\":0,\"name\":\"Owner\",\"userType\":\"android.os.usertype.full.SYSTEM\",\"resIndex\":1}");
        installedApks.clear();
        uninstalledPackages.clear();
    }

    public static void log(String call, Object... args) {
        Log.i(TAG, call + Arrays.deepToString(args));
    }

    // ---- the generic settings store behind the UNF setters and getters ----

    public boolean set(String key, Object value) {
        log("set " + key, value);
        values.put(key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object v = values.get(key);
        log("get " + key, v);
        return v == null ? def : (T) v;
    }

    /** An action with no state of its own (screen capture, task moves...): logged and recorded as done. */
    public boolean act(String name, Object... args) {
        log(name, args);
        values.put("last." + name, Arrays.deepToString(args));
        return true;
    }

    // ---- changes that listeners hear about ----

    public void setVolume(int value) {
        log("setVolume", value);
        int old = volume;
        volume = value;
        Context c = context;
        // as the system audio service does, a change is broadcast
        if (old != value && c != null) {
            c.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        }
    }

    public void setBacklight(int value) {
        log("setBacklight", value);
        int old = backlight;
        backlight = value;
        if (old != value) {
            for (PictureHelper.IPictrueNotifyListener l : pictureListeners) {
                l.OnBacklightChanged(value);
            }
        }
    }

    public void changeSource(EnumSource to) {
        log("changeSource", to);
        source = to;
        for (SourceNotifyListener l : sourceListeners) {
            l.onSourceSelectComplete(to);
        }
    }

    /** A cable is plugged into (true) or pulled from (false) a source port. */
    public void plugSource(EnumSource port, boolean in) {
        log("plugSource", port, in);
        if (in) {
            pluggedSources.add(port);
        } else {
            pluggedSources.remove(port);
        }
        for (SourceNotifyListener l : sourceListeners) {
            if (in) {
                l.onSourcePlugIn(port);
            } else {
                l.onSourcePlugOut(port);
            }
        }
    }

    /** Stores a provider value; observers of PROVIDER_URI/key are told. */
    public void putProvider(String key, String value) {
        log("putProvider " + key, value);
        String old = value == null ? provider.remove(key) : provider.put(key, value);
        Context c = context;
        if (c != null && !String.valueOf(old).equals(String.valueOf(value))) {
            c.getContentResolver().notifyChange(Uri.parse(PROVIDER_URI + "/" + key), null);
        }
    }

    // ---- middleware messages (sensors, system events) ----

    public synchronized void addMessageListener(int code, IXBHMessageListener listener) {
        List<IXBHMessageListener> list = messageListeners.get(code);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            messageListeners.put(code, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeMessageListener(IXBHMessageListener listener) {
        for (List<IXBHMessageListener> list : messageListeners.values()) {
            list.remove(listener);
        }
    }

    /** Sends a middleware message (e.g. 4097 temperature, 4099 presence) to the listeners of its code. */
    public void notifyMessage(int code, int arg1, int arg2, int arg3, List<String> strings) {
        log("notifyMessage", code, arg1, arg2, arg3, strings);
        List<IXBHMessageListener> list;
        synchronized (this) {
            list = messageListeners.get(code);
            list = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (IXBHMessageListener l : list) {
            try {
                l.notifyMessage(code, arg1, arg2, arg3, strings);
            } catch (android.os.RemoteException e) {
                Log.w(TAG, "listener gone", e);
            }
        }
    }
}
