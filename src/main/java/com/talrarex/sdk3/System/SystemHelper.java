/*
 * Exposes device and system controls to apps, mostly by passing each call to the UNFSystem
 * singleton and returning its result unchanged. A few settings go elsewhere: the timed power-on
 * string and the time format go to a content provider through DatabaseHelper, the OTA URL and the
 * navigation key locks are written as system properties, and the screen-off tip flags go through
 * UNFDatabase. Arguments are converted on the way down: enums are sent as ordinals, Intents as URI
 * strings, and user records or restrictions as Gson JSON, which is decoded again on the way back.
 * Notifications from UNFSystem reach one shared inner listener, which passes them on to every
 * SystemNotifyListener registered on this instance.
 */
package com.talrarex.sdk3.System;

import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talrarex.middleware.sdkprovider.contentprovider.EnumStringProvider;
import com.talrarex.middleware.sdkprovider.multiuser.XbhUserInfo;
import com.talrarex.middleware.sdkprovider.multiuser.XbhUserRestriction;
import com.talrarex.sdk3.database.DatabaseHelper;
import com.talrarex.unf.Dao.UNFDatabase;
import com.talrarex.unf.System.UNFSystem;
import com.talrarex.unf.System.UNFSystemNotifyListener;
import com.talrarex.unf.System.XbhStackInfo;
import com.talrarex.unf.client.API;
import com.talrarex.unf.client.PlatformLogUtil;
import com.talrarex.unf4.System.UNFKeyAppActionCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each instance keeps its own listener list and its own bridge listener, so a listener registered
 * on one instance is not notified through another. All other state lives behind the singletons
 * that the methods call.
 */
public class SystemHelper {
    private static final String TAG = "XBH-SDK-SystemHelper";
    /**
     * Boolean property that screenShot reads on every call to choose between the 4K and 1080p
     * bitmap sizes.
     */
    private static final String PERSYSTE_PROP_DISPLAY_4K2K = "persist.sys.display.4k2k";
    private static final Object object = new Object();
    /**
     * Registered SystemNotifyListeners. Every change and every delivery pass happens inside a
     * synchronized block on this list.
     */
    private final List<SystemNotifyListener> mSystemNotifyListenerList = new ArrayList<>();
    /**
     * Holds the text "true" or "false", written by setScreenOffTipEnable and read by
     * getScreenOffTipEnable, which defaults to "true" when it is unset.
     */
    private static final String PROPERTY_SCREENOFFTIP_ENABLE = "sys.xbh.screenofftip.enable";
    private static final String PROPERTY_SCREENOFFTIP_STATE = "sys.xbh.screenofftip.state";
    public static final int MULTIWINDOW_SPLITSCREEN_MODE = 0;
    public static final int MULTIWINDOW_FREEDOM_MODE = 1;
    public static final int MULTIWINDOW_PIP_MODE = 2;
    /**
     * Broadcast action that setScreenLock sends on every call, whether or not the keyguard package
     * is installed.
     */
    public static final String SCREEN_LOCK_STATUS_LOCK = "com.talrarex.screenLock.STATUS_LOCK";
    
    /**
     * Returns true when PackageManager knows the package. getPackageInfo throws
     * NameNotFoundException for an unknown name, and that is mapped to false. GET_ACTIVITIES only
     * widens the info that is fetched and does not change the answer.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public boolean setChildLockEnable(boolean isEnable) {
        return UNFSystem.getInstance().UNFSetChildLockState(isEnable);
    }

    public boolean getChildLockEnable() {
        return UNFSystem.getInstance().UNFGetChildLockState();
    }

    public boolean setChildLockParam(int childLockParam) {
        return UNFSystem.getInstance().setChildLockParam(childLockParam);
    }

    public int getChildLockParam() {
        return UNFSystem.getInstance().getChildLockParam();
    }

    /**
     * When enable is true, the five fields are stored as one dash-joined string without zero
     * padding, so hour 7 and minute 5 end in "-7-5". When enable is false, an empty string
     * replaces any stored time. The ints are formatted as given, with no range check.
     */
    public boolean setPowerOnTime(int year, int mouth, int day, int hour,
                                  int minute, boolean enable) {
        if (enable) {
            String time = String.format("%d-%d-%d-%d-%d", year, mouth, day,
                    hour, minute);
            return DatabaseHelper.setStringDataFromProvider(
                    EnumStringProvider.TIMING_POWER_ON, time);
        }
        return DatabaseHelper.setStringDataFromProvider(
                EnumStringProvider.TIMING_POWER_ON, "");
    }

    /**
     * Returns the raw string saved by setPowerOnTime, which is the empty string after a call with
     * enable set to false.
     */
    public String getPowerOnTime(){
        return DatabaseHelper.getStringDataFromProvider(EnumStringProvider.TIMING_POWER_ON);
    }

    /**
     * Stores the format only when it is exactly "12" or "24". Any other text returns false without
     * touching the provider, and a null format throws NullPointerException from equals.
     */
    public boolean setTimeFormat(String format) {
        boolean result = true;
        if (format.equals("12") || format.equals("24")) {
            result = DatabaseHelper.setStringDataFromProvider(
                    EnumStringProvider.TIME_FORMAT, format);
        } else {
            result = false;
        }
        return result;
    }

    public boolean setAlarmTime(int totalSecond) {
        return UNFSystem.getInstance().UNFSetAlarmTime(totalSecond);
    }

    /**
     * Forwards the date fields after two leading arguments fixed at 0. The meaning of those two
     * slots is set by UNFSystem.
     */
    public boolean setAlarmTime(int year, int month, int day, int hour,
                                boolean enable) {
        return UNFSystem.getInstance().UNFSetAlarmTime(0, 0, year, month,
                day, hour, enable);
    }

    public boolean setBurnInModeState(boolean isEnable) {
        return UNFSystem.getInstance().UNFSetBurnInModeState(isEnable);
    }

    public boolean getBurnInModeState() {
        return UNFSystem.getInstance().UNFGetBurnInModeState();
    }

    public boolean setCecAutoPowerOffEnable(boolean enable) {
        return UNFSystem.getInstance().UNFSetCecAutoPowerOffEnable(enable);
    }

    public boolean getCecAutoPowerOffEnable() {
        return UNFSystem.getInstance().UNFGetCecAutoPowerOffEnable();
    }

    public boolean setCecAutoWakeUpEnable(boolean enable) {
        return UNFSystem.getInstance().UNFSetCecAutoWakeUpEnable(enable);
    }

    public boolean getCecAutoWakeUpEnable() {
        return UNFSystem.getInstance().UNFGetCecAutoWakeUpEnable();
    }

    public boolean setCecEnable(boolean enable) {
        return UNFSystem.getInstance().UNFSetCecEnable(enable);
    }

    public boolean getCecEnable() {
        return UNFSystem.getInstance().UNFGetCecEnable();
    }

    public String getCertificate() {
        return UNFSystem.getInstance().UNFGetCertificate();
    }

    public float getCPUUsage() {
        return UNFSystem.getInstance().UNFGetCPUUsage();
    }

    public boolean gotoSleep() {
        return UNFSystem.getInstance().UNFGotoSleep();
    }

    public boolean setHallSensorEnable(boolean enable) {
        return UNFSystem.getInstance().UNFSetHallSensorEnable(enable);
    }

    public boolean getHallSensorEnable() {
        return UNFSystem.getInstance().UNFGetHallSensorEnable();
    }

    public int getLightSensorValue() {
        return UNFSystem.getInstance().UNFGetLightSensorValue();
    }

    public float getAllStorageCapacity() {
        return UNFSystem.getInstance().UNFGetAllStorageSize();
    }

    public float getFreeStorageCapacity() {
        return UNFSystem.getInstance().UNFGetFreeStorageCapacity();
    }

    public String getMachineFingerprint(String key) {
        return UNFSystem.getInstance().UNFGetMachineFingerprint(key);
    }

    public float getMemoryUsage() {
        return UNFSystem.getInstance().UNFGetMemoryUsage();
    }

    public boolean setMotionSensorEnable(boolean enable) {
        return UNFSystem.getInstance().UNFSetMotionSensorEnable(enable);

    }

    public boolean getMotionSensorEnable() {
        return UNFSystem.getInstance().UNFGetMotionSensorEnable();
    }

    public boolean setPM2P5SensorEnable(boolean enable) {
        return UNFSystem.getInstance().UNFSetPM2P5SensorEnable(enable);
    }

    public boolean getPM2P5SensorEnable() {
        return UNFSystem.getInstance().UNFGetPM2P5SensorEnable();
    }

    public boolean setPixelDetectionMode(boolean enable, int mode) {
        return UNFSystem.getInstance().UNFPixelDetectionMode(enable, mode);
    }

    public boolean setEnvironmentProp(String key, String defaultValue) {
        return UNFSystem.getInstance().UNFSetEnvironmentProp(key, defaultValue);
    }

    public String getEnvironmentProp(String key, String defaultValue) {
        return UNFSystem.getInstance().UNFGetEnvironmentProp(key, defaultValue);
    }

    public int getPm2p5SensorValue() {
        return UNFSystem.getInstance().UNFGetPm2p5SensorValue();
    }

    public String getPanelResolution() {
        return UNFSystem.getInstance().UNFGetPanelResolution();
    }

    public boolean setSerialNumber(String serialNumber) {
        return UNFSystem.getInstance().UNFSetSerialNumber(serialNumber);
    }

    public String getSerialNumber() {
        return UNFSystem.getInstance().UNFGetSerialNumber();
    }

    public boolean getShutdownEnable() {
        return UNFSystem.getInstance().UNFGetShutdownEnable();
    }

    public int getShutdownTime() {
        return UNFSystem.getInstance().UNFGetShutdownTime();
    }

    public boolean setSleepTime(int time) {
        return UNFSystem.getInstance().UNFSetSleepTime(time);
    }

    public int getSleepTime() {
        return UNFSystem.getInstance().UNFGetSleepTime();
    }

    public int getTemperatureSensorValue() {
        return UNFSystem.getInstance().UNFGetTemperatureSensorValue();
    }

    public boolean setTouchControl(boolean enable) {
        return UNFSystem.getInstance().UNFSetTouchControl(enable);

    }

    public boolean getTouchControl() {
        return UNFSystem.getInstance().UNFGetTouchControl();

    }

    public boolean setTouchInductoinEnable(boolean enable) {
        return UNFSystem.getInstance().UNFSetTouchInductoinEnable(enable);
    }

    public boolean getTouchInductoinEnable() {
        return UNFSystem.getInstance().UNFGetTouchInductoinEnable();
    }

    public int getTouchState(int fingerId) {
        return UNFSystem.getInstance().UNFGetTouchState(fingerId);
    }

    public boolean setTouchState(int fingerId, int enable) {
        return UNFSystem.getInstance().UNFSetTouchState(fingerId, enable);
    }

    public boolean setTouchMaskRegion(int id, int left, int top, int right, int bottom) {
        return UNFSystem.getInstance().UNFSetNonThroughTouchRegion(id, left, top, right, bottom);
    }

    public boolean deleteTouchMaskRegion(int id, int left, int top, int right, int bottom) {
        return UNFSystem.getInstance().UNFDelNonThroughTouchRegion(id, left, top, right, bottom);
    }

    public int getTvocSensorValue() {
        return UNFSystem.getInstance().UNFGetTvocSensorValue();
    }

    public int getCo2SensorValue() {
        return UNFSystem.getInstance().UNFGetCo2SensorValue();
    }

    /**
     * Maps a numeric command to a power action: 1 reboots, 2 powers off, 3 sleeps and 4 calls
     * gotoScreenUp. Any other value does nothing. The boolean results of these calls are
     * discarded, so the caller gets no sign of failure.
     */
    public void setAPMCommand(int getcommand) {
        switch (getcommand) {
            case 1:
                reboot();
                break;
            case 2:
                powerOff();
                break;
            case 3:
                gotoSleep();
                break;
            case 4:
                gotoScreenUp();
                break;
        }
    }

    public String getUniqueKey() {
        return UNFSystem.getInstance().UNFGetUniqueKey();
    }

    public int getHumidity() {
        return UNFSystem.getInstance().UNFGetHumidity();
    }

    public boolean getTwoFingerGestureEnable() {
        return UNFSystem.getInstance().UNFGetTwoFingerGestureEnable();
    }

    public boolean setTwoFingerGestureEnable(boolean enable) {
        return UNFSystem.getInstance().UNFSetTwoFingerGestureEnable(enable);
    }

    public boolean getUsbEnable() {
        return UNFSystem.getInstance().UNFGetUsbEnable();
    }

    /**
     * Reads the same flag as getUsbEnable, so the U-disk and USB getters always agree.
     */
    public boolean getUdiskEnable() {
        return UNFSystem.getInstance().UNFGetUsbEnable();
    }

    public boolean setUsbEnable(boolean enable) {
        return UNFSystem.getInstance().UNFSetUsbEnable(enable);
    }

    /**
     * Writes the same flag as setUsbEnable, so the two setters overwrite each other.
     */
    public boolean setUdiskEnable(boolean enable) {
        return UNFSystem.getInstance().UNFSetUsbEnable(enable);
    }

    public boolean setOTAServerCustomAddress(String address) {
        return UNFSystem.getInstance().UNFSetOTAServerAddress(address);
    }

    /**
     * Registers a caller-supplied UNF listener directly for the given mode. This bypasses the list
     * kept by registerNotifyListener, so unregisterNotifyListener does not detach it.
     */
    public boolean setOnDatabaseChangeListenner(int mode, UNFSystemNotifyListener listener){
        return UNFSystem.getInstance().UNFRegisterNotifyListener(mode,listener);
    }

    /**
     * Writes the OTA server address straight into a persistent system property, while
     * setOTAServerCustomAddress goes through UNFSystem instead.
     */
    public void setOtaUrl(String url) {
        SystemProperties.set("persist.external.ota.server", url);
    }
    public String getOTAServerCustomAddress() {
        return UNFSystem.getInstance().UNFGetOTAServerCustomAddress();
    }

    /**
     * Splits the underscore-joined string from UNFSystem into a list, so "a_b" gives [a, b] and an
     * empty response gives an empty list. String.split drops trailing empty pieces, so "a_" gives
     * only [a], but a leading underscore keeps an empty first entry.
     */
    public ArrayList<String> getFixedOTAServerList() {
        ArrayList<String> list = new ArrayList<String>();
        String response = UNFSystem.getInstance().UNFGetFixedOTAServerList();
        if (!response.isEmpty()) {
            String[] serverList = response.split("_");
            for (String server : serverList) {
                list.add(server);
            }
        }
        return list;
    }

    /**
     * The enum ordinal is the value sent, so reordering the EnumRotateType constants changes what
     * the device receives.
     */
    public boolean rotate(EnumRotateType rotateType) {
        return UNFSystem.getInstance().UNFRotate(rotateType.ordinal());
    }

    /**
     * Shows a long toast pinned to the top of the screen, using the context held by API.
     * Toast.makeText must run on a thread that has a Looper, normally the main thread.
     */
    public void showMsg(String str) {
        Toast toast = Toast.makeText(API.getInstance().getContext(), str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    /**
     * Sends the ordinal, and getPowerOnMode maps it back by index into values(). Both directions
     * depend on the enum order matching the numbering used by UNFSystem.
     */
    public boolean setPowerOnMode(EnumSystemPowerOnMode enumSystemPowerOnMode) {

        return UNFSystem.getInstance().UNFSetPowerOnMode(enumSystemPowerOnMode.ordinal());
    }

    public EnumSystemPowerOnMode getPowerOnMode() {
        // If UNFSystem returns a value outside the range of the enum, the array lookup throws
        // ArrayIndexOutOfBoundsException.
        return EnumSystemPowerOnMode.values()[UNFSystem.getInstance().UNFGetPowerOnMode()];
    }

    public boolean setPowerOnOffWithDate(int[] evSwitchArray, int[] evIndexArray) {
        return UNFSystem.getInstance().UNFSetPowerOnOffWithDate(evSwitchArray, evIndexArray);
    }

    public boolean setPowerOnOffWithWeekly(int[] dayBitArray, int[] evSwitchArray, int[] evIndexArray) {
        return UNFSystem.getInstance().UNFSetPowerOnOffWithWeekly(dayBitArray, evSwitchArray, evIndexArray);
    }

    public boolean addPowerOnOffWithDate(int[] evSwitchArray, int[] evIndexArray) {
        return UNFSystem.getInstance().UNFAddPowerOnOffWithDate(evSwitchArray, evIndexArray);
    }

    public boolean addPowerOnOffWithWeekly(int[] dayBitArray, int[] evSwitchArray, int[] evIndexArray) {
        return UNFSystem.getInstance().UNFAddPowerOnOffWithWeekly(dayBitArray, evSwitchArray, evIndexArray);
    }

    public boolean cleanPowerOnOffWithDateData() {
        return UNFSystem.getInstance().UNFCleanPowerOnOffWithDateData();
    }

    public boolean cleanPowerOnOffWithWeeklyData() {
        return UNFSystem.getInstance().UNFCleanPowerOnOffWithWeeklyData();
    }

    public String getPowerOnOffWithDateJson() {
        return UNFSystem.getInstance().UNFGetPowerOnOffWithDateJson();
    }

    public String getPowerOnOffWithWeeklyJson() {
        return UNFSystem.getInstance().UNFGetPowerOnOffWithWeeklyJson();
    }

    public void setPowerOnOff(int[] dayWeek, int[] startStop) {
    }

    /**
     * Removing before adding keeps each listener in the list only once, and a listener registered
     * again moves to the end, so it is called last. The shared bridge is then registered for the
     * four message codes on every call. The && chain stops at the first failure: the remaining
     * codes are left unregistered and false is returned, while the listener stays in the list.
     */
    public boolean registerNotifyListener(SystemNotifyListener systemNotifyListener) {
        synchronized (mSystemNotifyListenerList) {
            mSystemNotifyListenerList.remove(systemNotifyListener);
            mSystemNotifyListenerList.add(systemNotifyListener);
        }
        // These four codes must match the cases in mUNFSystemNotifyListener, because a code
        // without a case there is delivered to no one.
        return UNFSystem.getInstance().UNFRegisterNotifyListener(24577, mUNFSystemNotifyListener)
                && UNFSystem.getInstance().UNFRegisterNotifyListener(36864, mUNFSystemNotifyListener)
                && UNFSystem.getInstance().UNFRegisterNotifyListener(24579, mUNFSystemNotifyListener)
                && UNFSystem.getInstance().UNFRegisterNotifyListener(24580, mUNFSystemNotifyListener);
    }

    /**
     * Removes the listener, and once the list is empty detaches the shared bridge from UNFSystem,
     * so no messages arrive until registerNotifyListener is called again. Removing a listener that
     * was never added changes nothing, and the method still returns true.
     */
    public boolean unregisterNotifyListener(SystemNotifyListener systemNotifyListener) {
        synchronized (mSystemNotifyListenerList) {
            if (mSystemNotifyListenerList == null) {
                PlatformLogUtil.d(TAG, "unregisterNotifyListener [ERROR]: mSystemNotifyListenerList is null.");
                return false;
            }
            mSystemNotifyListenerList.remove(systemNotifyListener);
            if (0 == mSystemNotifyListenerList.size()) {
                UNFSystem.getInstance().UNFUnregisterNotifyListener(mUNFSystemNotifyListener);
            }
        }
        return true;
    }

    /**
     * Bridge listener created with the instance and shared by every registration. It routes each
     * message code to one SystemNotifyListener method and ignores any code other than the four it
     * handles.
     */
    private final UNFSystemNotifyListener mUNFSystemNotifyListener = new UNFSystemNotifyListener() {
        @Override
        public void notifyMessage(int what, int arg1, int arg2, int arg3, List<String> objList) {
            // Each case runs its loop while holding the list lock, so delivery and registration
            // from other threads take turns. A callback that registers or unregisters during
            // delivery would change the list while the for-each loop is walking it, so such calls
            // belong outside the callback.
            switch (what) {
                // Code 36864 passes arg1, arg2 and the string list to onLocalOtaCheckProgress;
                // arg3 is not used.
                case 36864:
                    synchronized (mSystemNotifyListenerList) {
                        if (!mSystemNotifyListenerList.isEmpty()) {
                            for (SystemNotifyListener listener : mSystemNotifyListenerList) {
                                listener.onLocalOtaCheckProgress(arg1, arg2, objList);
                            }
                        }
                    }
                    break;

                // Code 24577 passes only arg1 and arg2, as a key event.
                case 24577:
                    synchronized (mSystemNotifyListenerList) {
                        if (!mSystemNotifyListenerList.isEmpty()) {
                            for (SystemNotifyListener listener : mSystemNotifyListenerList) {
                                listener.onKeyEventCallBack(arg1, arg2);
                            }
                        }
                    }
                    break;
                // Code 24579 passes only arg1 and arg2 to the multi-window callback.
                case 24579:
                    synchronized (mSystemNotifyListenerList) {
                        if (!mSystemNotifyListenerList.isEmpty()) {
                            for (SystemNotifyListener listener : mSystemNotifyListenerList) {
                                listener.onMultiWindowCallBack(arg1, arg2);
                            }
                        }
                    }
                    break;
                // Code 24580 is the only case that uses arg3, which it passes together with the
                // string list.
                case 24580:
                    synchronized (mSystemNotifyListenerList) {
                        if (!mSystemNotifyListenerList.isEmpty()) {
                            for (SystemNotifyListener listener : mSystemNotifyListenerList) {
                                listener.onTaskDragAction(arg1, arg2, arg3, objList);
                            }
                        }
                    }
                    break;
            }
        }
    };

    public String getProductKey() {
        return UNFSystem.getInstance().UNFGetProductKey();
    }

    public boolean setDeviceId(String deviceId) {
        return UNFSystem.getInstance().UNFSetDeviceId(deviceId);

    }

    public String getDeviceId() {
        return UNFSystem.getInstance().UNFGetDeviceId();

    }

    public int getDeviceTemperature() {
        return UNFSystem.getInstance().UNFGetDeviceTemperature();

    }

    public boolean restoreSystemSettings() {
        return UNFSystem.getInstance().UNFRestoreSystemSettings();

    }


    public boolean setShutdownTime(int minute) {
        return UNFSystem.getInstance().UNFSetShutdownTime(minute);
    }

    public boolean setShutdownEnable(boolean isEnable) {
        return UNFSystem.getInstance().UNFSetShutdownEnable(isEnable);
    }

    public boolean mountUsb(String path) {
        return UNFSystem.getInstance().mountUsb(path);
    }

    public boolean swapDockedAndFullscreenStack() {
        return UNFSystem.getInstance().swapDockedAndFullscreenStack();
    }

    public boolean resizeTask(int taskId, int left, int top, int right, int bottom) {
        return UNFSystem.getInstance().UNFResizeTask(taskId, left, top, right, bottom);

    }

    public boolean setScreenCastActivationCode(int channel, String code){
        return UNFSystem.getInstance().setScreenCastActivationCode(channel,code);
    }

    public String getScreenCastActivationCode(int channel){
        return UNFSystem.getInstance().getScreenCastActivationCode(channel);
    }

    public XbhStackInfo getSplitScreenPrimaryStack() {
        return UNFSystem.getInstance().getSplitScreenPrimaryStack();
    }

    public XbhStackInfo getSplitScreenSecondStack() {
        return UNFSystem.getInstance().getSplitScreenSecondStack();
    }

    public boolean setSourceScreenOffset(int width, int height) {
        return UNFSystem.getInstance().UNFSetSourceScreenOffset(width, height);
    }


    public List<String> getTopTasks() {

        return null;
    }

    public List<XbhStackInfo> getStackInfos(int displayId, boolean topOnly) {
        return UNFSystem.getInstance().UNFGetStackInfos(displayId, topOnly);
    }

    /**
     * Intent.toUri(0) turns the intent into the string form that UNFSystem accepts. Only extras
     * that toUri can encode, such as primitives and Strings, survive the conversion. A null intent
     * throws NullPointerException here, and the same holds for the other intent-taking methods
     * below.
     */
    public boolean startSplitScreenMode(boolean top, Intent intent) {
        String uri = intent.toUri(0);
        return UNFSystem.getInstance().startSplitScreenMode(top, uri);
    }

    public boolean replaceSplitSreenStack(boolean top, Intent intent){
        String uri = intent.toUri(0);
        return UNFSystem.getInstance().replaceSplitSreenWithStackId(top,uri);
    }

    public boolean dismissSplitScreenMode(boolean topOnTop) {
        return UNFSystem.getInstance().dismissSplitScreenMode(topOnTop);
    }

    public boolean isInMultiWindowMode() {
        return UNFSystem.getInstance().isInMultiWindowMode();
    }

    public boolean startFreedomMode(Intent intent, int left, int top, int right, int bottom) {
        String uri = intent.toUri(0);
        return UNFSystem.getInstance().UNFStartFreedomMode(uri, left, top, right, bottom);
    }

    public boolean startScreenRecorder(int width, int height, int bitrateMbps, String path) {
        return UNFSystem.getInstance().startScreenRecorder(width, height, bitrateMbps, path);
    }

    public boolean pauseScreenRecorder(boolean pause) {
        return UNFSystem.getInstance().pauseScreenRecorder(pause);
    }

    public boolean stopScreenRecorder() {
        return UNFSystem.getInstance().stopScreenRecorder();
    }

    /**
     * Converts the intent to a URI string in the same way as startSplitScreenMode before
     * forwarding it.
     */
    public boolean dismissFreedomMode(Intent intent, boolean keepFreedomModeStatus) {
        String uri = intent.toUri(0);
        return UNFSystem.getInstance().UNFDismissFreedomMode(uri, keepFreedomModeStatus);
    }

    public boolean isAppSupportMultiWindowMode(Intent intent, int checkType, boolean keepFreedomModeStatus) {
        String uri = intent.toUri(0);
        return UNFSystem.getInstance().UNFIsAppSupportMultiWindowMode(uri, checkType, keepFreedomModeStatus);
    }

    public ArrayList<String> getMultiWindowModeAppList(int type) {
        return UNFSystem.getInstance().UNFGetMultiWindowModeAppList(type);
    }

    public boolean setSystemRuntime(long runtime) {
        return UNFSystem.getInstance().UNFSetSystemRuntime(runtime);
    }

    public boolean setChipRuntime(long runtime) {
        return UNFSystem.getInstance().UNFSetChipRuntime(runtime);
    }

    public boolean enableADB(boolean enable) {
        return UNFSystem.getInstance().UNFEnableADB(enable);
    }

    public boolean isADBEnable() {
        return UNFSystem.getInstance().UNFIsADBEnable();
    }

    public boolean enableDebug(boolean enable) {
        return UNFSystem.getInstance().UNFSetDebugEnable(enable);
    }

    public boolean isDebugEnable() {
        return UNFSystem.getInstance().UNFGetDebugEnable();
    }

    public String getCurrentBuildVersion() {
        return UNFSystem.getInstance().getCurrentBuildVersion();
    }

    public String getCurrentBuildTime() {
        return UNFSystem.getInstance().getCurrentBuildTime();
    }

    public String getCurrentModelName() {
        return UNFSystem.getInstance().getCurrentModelName();
    }

    /**
     * Logs the path and the flags, then forwards them. The three-argument overload below also
     * passes showTips on to UNFUpdateSystemExt.
     */
    public boolean updateSystem(String path, boolean isReboot) {
        PlatformLogUtil.d(TAG, "path=" + path + ", isReboot = " + isReboot);
        return UNFSystem.getInstance().UNFUpdateSystemExt(path, isReboot);
    }

    public boolean updateSystem(String path, boolean isReboot, boolean showTips) {
        PlatformLogUtil.d(TAG, "path=" + path + ", isReboot = " + isReboot + ", showTips = " + showTips);
        return UNFSystem.getInstance().UNFUpdateSystemExt(path, isReboot, showTips);
    }

    public boolean reboot() {
        return UNFSystem.getInstance().UNFReboot();
    }

    public boolean powerOff() {
        return UNFSystem.getInstance().UNFPowerOff();
    }

    public boolean screenCaptureLocal() {
        return UNFSystem.getInstance().UNFScreenCaptureLocal();
    }

    public boolean screenCaptureGlobal() {
        return UNFSystem.getInstance().UNFScreenCaptureGlobal();
    }

    public boolean screenCaptureRegion() {
        return UNFSystem.getInstance().UNFScreenCaptureRegion();
    }

    public int authorize(String key) {
        return UNFSystem.getInstance().UNFAuthorize(key);
    }

    public boolean getWOLStatus() {
        return UNFSystem.getInstance().UNFGetWOLStatus();
    }

    public boolean setWOLStatus(boolean enable) {
        return UNFSystem.getInstance().UNFSetWOLStatus(enable);
    }

    public boolean getWOSStatus() {
        return UNFSystem.getInstance().UNFGetWOSStatus();
    }

    public boolean setWOSStatus(boolean enable) {
        return UNFSystem.getInstance().UNFSetWOSStatus(enable);
    }

    public boolean setRS232Status(boolean enable) {
        return UNFSystem.getInstance().UNFSetRS232Enable(enable);
    }

    public boolean getRS232Status() {
        return UNFSystem.getInstance().UNFGetRS232Enable();
    }

    public boolean setRS232Control(boolean enable) {
        return false;
    }

    public boolean getRS232Control() {
        return false;
    }

    public int resetUserPassword(int userID, String newPassword) {
        return UNFSystem.getInstance().UNFResetUserPassword(userID, newPassword);
    }

    public int modifyUserPassword(int userID, String oldPassword, String newPassword) {
        return UNFSystem.getInstance().UNFModifyUserPassword(userID, oldPassword, newPassword);
    }

    public int verifyUserPassword(int userID, String password) {
        return UNFSystem.getInstance().UNFVerifyUserPassword(userID, password);
    }

    public boolean getSntpServerEnable() {
        return UNFSystem.getInstance().UNFGetSntpServerEnable();
    }

    public boolean setSntpServerEnable(boolean enable) {
        return UNFSystem.getInstance().UNFSetSntpServerEnable(enable);
    }

    public int getPowerStatus() {
        return UNFSystem.getInstance().UNFGetPowerStatus();
    }

    public int getCurPanelIndex() {
        return UNFSystem.getInstance().UNFGetCurPanelIndex();
    }

    /**
     * The user record is serialized to JSON with Gson, so the field names of XbhUserInfo form the
     * text format shared with updateUser, getUser and getUsers.
     */
    public int createUser(XbhUserInfo userInfo) {
        return UNFSystem.getInstance().UNFCreateUser(new Gson().toJson(userInfo));
    }

    public String getCurrentUserCode() {
        return UNFSystem.getInstance().UNFGetCurrentUserCode();
    }

    public int switchUser(int userID, String password) {
        return UNFSystem.getInstance().UNFSwitchUser(userID, password);
    }

    public int removeUser(int userId) {
        return UNFSystem.getInstance().UNFRemoveUser(userId);
    }

    public int updateUser(XbhUserInfo userInfo) {
        return UNFSystem.getInstance().UNFUpdateUser(new Gson().toJson(userInfo));
    }

    /**
     * Decodes the Gson JSON. A null string gives a null result, and malformed JSON throws
     * JsonSyntaxException.
     */
    public XbhUserInfo getUser(int userId) {
        final String userInfo = UNFSystem.getInstance().UNFGetUser(userId);
        return new Gson().fromJson(userInfo, XbhUserInfo.class);
    }

    /**
     * Builds one XbhUserInfo for each JSON string, in the order UNFSystem returns them, creating a
     * fresh Gson for every entry.
     */
    public List<XbhUserInfo> getUsers() {
        final List<XbhUserInfo> uIdList = new ArrayList<>();
        for (String userInfo : UNFSystem.getInstance().UNFGetUsers()) {
            uIdList.add(new Gson()
                    .fromJson(userInfo, XbhUserInfo.class));
        }
        return uIdList;
    }

    public boolean registerKeyAppActionCallBack(UNFKeyAppActionCallBack keyCallBack) {
        return UNFSystem.getInstance().UNFRegisterKeyAppActionCallBack(keyCallBack);
    }

    public boolean unRegisterKeyAppActionCallBack(UNFKeyAppActionCallBack keyCallBack) {
        return UNFSystem.getInstance().UNFUnRegisterKeyAppActionCallBack(keyCallBack);
    }

    public boolean gotoScreenUp() {
        return UNFSystem.getInstance().UNFGotoScreenUp();
    }

    /**
     * Serializes each restriction on its own and keeps the list order. A null list throws
     * NullPointerException in the loop.
     */
    public int setUserTypeRestrictions(String userType, List<XbhUserRestriction> userRestrictions) {
        final ArrayList<String> userRestrictionsEx = new ArrayList<>();
        for (XbhUserRestriction userRestriction : userRestrictions) {
            userRestrictionsEx.add(new Gson()
                    .toJson(userRestriction));
        }
        return UNFSystem.getInstance().UNFSetUserTypeRestrictions(userType, userRestrictionsEx);
    }

    /**
     * Reverses setUserTypeRestrictions by decoding each returned JSON string into an
     * XbhUserRestriction, keeping the order.
     */
    public List<XbhUserRestriction> getUserTypeRestrictions(String userType) {
        final List<XbhUserRestriction> userRestrictionsEx = new ArrayList<>();
        for (String userRestriction : UNFSystem.getInstance().UNFGetUserTypeRestrictions(userType)) {
            userRestrictionsEx.add(new Gson()
                    .fromJson(userRestriction, XbhUserRestriction.class));
        }
        return userRestrictionsEx;
    }

    public boolean hasUserRestriction(int userId, String restrictionKey) {
        return UNFSystem.getInstance().UNFHasUserRestriction(userId, restrictionKey);
    }


    public boolean restoreUserSettings() {
        return UNFSystem.getInstance().UNFRestoreUserSettings();
    }


    /**
     * Asks UNFSystem to write a screenshot into its default directory (the null argument), then
     * reads the whole file into memory in 4096-byte chunks. The bytes are treated as raw ARGB_8888
     * pixels, not as an encoded image. They fill a bitmap sized by the 4K property: 3840x2160
     * needs 33,177,600 bytes and 1920x1080 needs 8,294,400. copyPixelsFromBuffer throws if the
     * file is shorter than that. If the file cannot be opened or read, the stack trace is printed
     * and null is returned.
     */
    public Bitmap screenShot() {
        FileInputStream inputStream = null;
        Bitmap bitmap = null;
        String cachePath = null;
        try {
            cachePath = UNFSystem.getInstance().UNFScreenShotWithDirectory(null);
            PlatformLogUtil.d(TAG, "cache: " + cachePath);
            inputStream = new FileInputStream(new File(cachePath));
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int n = 0;
            while ((n = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            byte[] data = bos.toByteArray();
            bos.close();
            inputStream.close();
            if (data != null) {
                PlatformLogUtil.d(TAG, "Get ScreenCapBuffer Len : " + data.length);
                final boolean is4K = UNFDatabase.getInstance().UNFGetBooleanSystemProperties(PERSYSTE_PROP_DISPLAY_4K2K, false);
                // The size comes only from the property, not from the file length, so the file
                // must hold exactly one frame at that resolution laid out four bytes per pixel.
                bitmap = Bitmap.createBitmap(is4K ? 3840 : 1920, is4K ? 2160 : 1080, Bitmap.Config.ARGB_8888);
                ByteBuffer buffer1 = ByteBuffer.wrap(data);
                buffer1.rewind();
                bitmap.copyPixelsFromBuffer(buffer1);
            }
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    public String screenShotWithDirectory(String directory) {
        return UNFSystem.getInstance().UNFScreenShotWithDirectory(directory);
    }

    public boolean cleanScreenShot(String path) {
        return false;
    }

    public boolean getAnalogMicStatus() {
        return UNFSystem.getInstance().UNFIsMicrophoneExist();
    }

    public String getDigitalMicList() {
        return UNFSystem.getInstance().getDigitalMicList();
    }

    public String getDigitalSpkList() {
        return UNFSystem.getInstance().getDigitalSpkList();
    }

    public String getDefaultDigitalMic() {
        return UNFSystem.getInstance().getDefaultDigitalMic();
    }

    public String getDefaultDigitalSpk() {
        return UNFSystem.getInstance().getDefaultDigitalSpk();
    }

    /**
     * Rejects a null or empty device name with a log line before calling UNFSystem. Otherwise it
     * logs the name and the result and returns UNFSystem's answer.
     */
    public boolean setDefaultDigitalMic(String usbDevice) {
        if(TextUtils.isEmpty(usbDevice)){
            Log.d(TAG, "setDefaultDigitalMic , usbDevice is not valid");
            return false;
        }
        boolean isOk = UNFSystem.getInstance().setDefaultDigitalMic(usbDevice);
        Log.d(TAG, "setDefaultDigitalMic , usbDevice = " + usbDevice +", result = "+isOk);
        return isOk;
    }

    /**
     * Applies the same empty-name check and logging as setDefaultDigitalMic, for the speaker.
     */
    public boolean setDefaultDigitalSpk(String usbDevice) {
        if(TextUtils.isEmpty(usbDevice)){
            Log.d(TAG, "setDefaultDigitalSpk , usbDevice is not valid");
            return false;
        }
        boolean isOk = UNFSystem.getInstance().setDefaultDigitalSpk(usbDevice);
        Log.d(TAG, "setDefaultDigitalSpk , usbDevice = " + usbDevice +", result = "+isOk);
        return isOk;
    }

    public boolean isDigitalMicExist() {
        return UNFSystem.getInstance().isDigitalMicExist();
    }

    public boolean isDigitalSpkExist(){
        return UNFSystem.getInstance().isDigitalSpkExist();
    }

    public boolean getFreezeControl() {
        return false;
    }

    public boolean setFreezeControl(boolean enable) {
        return false;
    }

    /**
     * Makes the same UNFGotoSleep call as gotoSleep.
     */
    public boolean sleep(){
        return UNFSystem.getInstance().UNFGotoSleep();
    }

    public long getSystemRuntime(){
        return UNFSystem.getInstance().UNFGetSystemRuntime();
    }

    public long getChipRuntime(){
        return UNFSystem.getInstance().UNFGetChipRuntime();
    }

    public String executeCommand(String cmd){
        return UNFSystem.getInstance().UNFExecuteCommand(cmd);
    }

    /**
     * Stores "true" or "false" in a persistent property and returns true without checking that the
     * write took effect. The Home and Back variants below follow the same pattern, each with its
     * own property.
     */
    public boolean disableRecentKey(boolean disable){
        if (disable) {
            SystemProperties.set("persist.xbh.mdm.recent", "true");
        } else {
            SystemProperties.set("persist.xbh.mdm.recent", "false");
        }
        return true;
    }

    public boolean disableHomeKey(boolean disable){
        if (disable) {
            SystemProperties.set("persist.xbh.mdm.home", "true");
        } else {
            SystemProperties.set("persist.xbh.mdm.home", "false");
        }
       return true;
    }

    public boolean disableBackKey(boolean disable){
        if (disable) {
            SystemProperties.set("persist.xbh.mdm.back", "true");
        } else {
            SystemProperties.set("persist.xbh.mdm.back", "false");
        }
        return true;
    }

    public boolean getUsbKeyLockedEnable(){
        return false;
    }

    public boolean setUsbKeyLockedEnable(boolean enable){
        return false;
    }

    public boolean isUsbKeyLock(){
        return false;
    }

    public boolean setUsbKeyLock(boolean enable){
        return false;
    }

    public boolean getIRLockState(){
        return false;
    }

    public boolean setIRLockState(boolean enable){
        return false;
    }

    public boolean getKeyLockState(){
        return false;
    }

    public boolean setKeyLockState(boolean enable){
        return false;
    }

    public boolean getWakeOnProximity(){
        return false;
    }

    public boolean setWakeOnProximity(boolean enable){
        return false;
    }

    public boolean setMaxTouchCount(int count){
        return false;
    }

    public boolean getEnvironmentTemperature(){
        return false;
    }

    public boolean setEnvironmentTemperature(int param){
        return false;
    }

    public boolean activateTrial(String feature, int days){
        return UNFSystem.getInstance().UNFActivateTrial(feature,days);
    }

    public int getTrialDays(String feature){
        return UNFSystem.getInstance().UNFGetTrialDays(feature);
    }

    public int getTrialStatus(String feature){
        return UNFSystem.getInstance().UNFGetTrialStatus(feature);
    }

    public int writeCertificate(String certificate,String postSign) {
        return UNFSystem.getInstance().UNFWriteCertificate(certificate,postSign);
    }

    public boolean switchFreeFormWindowMode(int displayId,boolean screenCapEnable,int scaleRatio){
        return UNFSystem.getInstance().UNFSwitchFreeFormWindowMode(displayId, screenCapEnable, scaleRatio);
    }

    /**
     * Uses reflection on hidden framework classes. ActivityManagerNative.getDefault supplies the
     * activity manager, and its current Configuration gets the new locale and has userSetLocale
     * set to true. updatePersistentConfiguration then applies it. Finally,
     * BackupManager.dataChanged marks the settings provider's data as changed for backup. Any
     * exception is caught and only printed, so the caller cannot tell whether the language
     * changed.
     */
    public static void updateSystemLanguage(Locale locale){
        try {
            Class<?> iActMag;
            Class<?> amnClass;
            Object amn = null;
            Configuration config = null;

            // The classes and methods are looked up by name at run time. Where one is absent,
            // Class.forName or getDeclaredMethod throws before any setting is touched.
            iActMag = Class.forName("android.app.IActivityManager");
            amnClass = Class.forName("android.app.ActivityManagerNative");

            Method methodGetDefault = amnClass.getDeclaredMethod("getDefault");
            // getDefault is static, so the receiver argument passed to invoke is ignored.
            amn = methodGetDefault.invoke(amnClass);

            Method methodGetConfiguration = iActMag.getDeclaredMethod("getConfiguration");

            config = (Configuration) methodGetConfiguration.invoke(amn);
            config.setLocale(locale);

            Class<?> configClass = Class.forName("android.content.res.Configuration");
            Field userSetLocale = configClass.getField("userSetLocale");
            userSetLocale.set(config, true);
            Method methodUpdateConfiguration = iActMag.getDeclaredMethod("updatePersistentConfiguration", Configuration.class);
            methodUpdateConfiguration.invoke(amn, config);
            BackupManager.dataChanged("com.android.providers.settings");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the keyguard package is installed, starts its KeyguardService with show_tips set to true.
     * The lock-status broadcast is sent in either case, and the method returns true without
     * waiting for either step to take effect.
     */
    public boolean setScreenLock(){
        final Context context = API.getInstance().getContext();
        if (SystemHelper.isAppInstalled(context,"com.talrarex.keyguard")){
            final Intent startService = new Intent();
            startService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService.putExtra("show_tips", true);
            final ComponentName cn = new ComponentName("com.talrarex.keyguard", "com.talrarex.keyguard.service.KeyguardService");
            startService.setComponent(cn);
            context.startService(startService);
        }
        context.sendBroadcast(new Intent(SCREEN_LOCK_STATUS_LOCK));
        return true;
    }

    public boolean setApkInstallEnable(boolean enable){
        return UNFSystem.getInstance().UNFSetForbidInstallAppsStatus(enable);
    }

    public boolean getApkInstallEnable(){
        return UNFSystem.getInstance().getForbidInstallAppsStatus();
    }

    /**
     * Stores the flag as the text "true" or "false" via Boolean.toString.
     */
    public void setScreenOffTipEnable(boolean enable){
        UNFDatabase.getInstance().UNFSetStringSystemProperties(PROPERTY_SCREENOFFTIP_ENABLE,Boolean.toString(enable));
    }

    /**
     * Treats a missing value as "true" and tests with contains, so any stored text that includes
     * "true" counts as enabled.
     */
    public boolean getScreenOffTipEnable(){
        String enableStr = UNFDatabase.getInstance().UNFGetStringSystemProperties(PROPERTY_SCREENOFFTIP_ENABLE,"true");
        return enableStr.contains("true");
    }

    public boolean clearScreenShot(){
        return UNFSystem.getInstance().UNFClearScreenShot();
    }

    /**
     * Writes the state flag in the same "true" or "false" text form as the enable flag, under its
     * own property.
     */
    public void setScreenOffTipState(boolean enable){
        UNFDatabase.getInstance().UNFSetStringSystemProperties(PROPERTY_SCREENOFFTIP_STATE,Boolean.toString(enable));
    }

    public boolean setScreenRecorderSoundMode(int mode){
        return UNFSystem.getInstance().setScreenRecorderSoundMode(mode);
    }
}
