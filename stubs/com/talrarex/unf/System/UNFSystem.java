package com.talrarex.unf.System;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.RemoteException;

import com.talrarex.panel.Panel;
import com.talrarex.unf.client.API;
import com.talrarex.unf4.System.UNFKeyAppActionCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xbh.platform.middleware.IXBHMessageListener;

/**
 * Stand-in for the vendor middleware's system service (com.talrarex.unf.System.UNFSystem). Each
 * setting is kept by the panel stand-in under the name of its setter/getter (UNFSetTouchControl
 * and UNFGetTouchControl share "TouchControl"); power, users, screenshots, updates and system
 * messages are handled below. Licence calls (authorise, trial, certificate) fail: the stand-in has
 * no licence server. No shell command is run.
 */
public class UNFSystem {
    private static final UNFSystem INSTANCE = new UNFSystem();
    private final Panel panel = Panel.get();
    private final Map<UNFSystemNotifyListener, List<IXBHMessageListener>> mListeners = new HashMap<>();

    public static UNFSystem getInstance() {
        return INSTANCE;
    }

    // ---- power: status 1 on, 2 sleep (screen off), 0 off ----

    public boolean UNFGotoScreenUp() {
        return panel.set("PowerStatus", Panel.POWER_ON);
    }

    public boolean UNFGotoSleep() {
        return panel.set("PowerStatus", Panel.POWER_SLEEP);
    }

    public boolean UNFPowerOff() {
        return panel.set("PowerStatus", Panel.POWER_OFF);
    }

    /** The panel restarts: counted, and it comes back on. */
    public boolean UNFReboot() {
        panel.set("RebootCount", panel.get("RebootCount", 0) + 1);
        return panel.set("PowerStatus", Panel.POWER_ON);
    }

    public int UNFGetPowerStatus() {
        return panel.get("PowerStatus", Panel.POWER_ON);
    }

    public boolean UNFRestoreSystemSettings() {
        Panel.log("UNFRestoreSystemSettings");
        panel.reset();
        return true;
    }

    /** Hands an update package to the panel; false when the file is not there. */
    public boolean UNFUpdateSystemExt(String path, boolean reboot) {
        return UNFUpdateSystemExt(path, reboot, false);
    }

    public boolean UNFUpdateSystemExt(String path, boolean reboot, boolean showTips) {
        Panel.log("UNFUpdateSystemExt", path, reboot, showTips);
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        return panel.set("UpdatePackage", path);
    }

    /** Writes a PNG of the panel's screen (a plain frame of its resolution, scaled down) into the directory. */
    public String UNFScreenShotWithDirectory(String directory) {
        Panel.log("UNFScreenShotWithDirectory", directory);
        Context c = API.getInstance().getContext();
        File dir = directory != null ? new File(directory) : c.getCacheDir();
        dir.mkdirs();
        String[] wh = UNFGetPanelResolution().split("\\*");
        Bitmap bitmap = Bitmap.createBitmap(Integer.parseInt(wh[0]) / 8, Integer.parseInt(wh[1]) / 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Panel.log("screenshot failed", e);
            return "";
        }
        return file.getAbsolutePath();
    }

    public String UNFExecuteCommand(String command) {
        panel.act("ExecuteCommand", command);
        return "";
    }

    // ---- licence ----

    public int UNFAuthorize(String key) {
        Panel.log("UNFAuthorize");
        return -1;
    }

    public int UNFWriteCertificate(String certificate, String postSign) {
        Panel.log("UNFWriteCertificate");
        return -1;
    }

    public boolean UNFActivateTrial(String feature, int days) {
        Panel.log("UNFActivateTrial", feature, days);
        return false;
    }

    // ---- users: JSON objects kept by the panel ----

    public List<String> UNFGetUsers() {
        Panel.log("UNFGetUsers");
        return new ArrayList<>(panel.users);
    }

    public String UNFGetUser(int userId) {
        Panel.log("UNFGetUser", userId);
        JSONObject u = user(userId);
        return u == null ? null : u.toString();
    }

    /** Adds the user and returns its new id. */
    public synchronized int UNFCreateUser(String userJson) {
        Panel.log("UNFCreateUser", userJson);
        try {
            JSONObject u = new JSONObject(userJson);
            int uid = 10;
            for (String s : panel.users) {
                uid = Math.max(uid, new JSONObject(s).optInt("uid") + 1);
            }
            u.put("uid", uid);
            panel.users.add(u.toString());
            return uid;
        } catch (JSONException e) {
            return -1;
        }
    }

    public int UNFUpdateUser(String userJson) {
        Panel.log("UNFUpdateUser", userJson);
        try {
            JSONObject u = new JSONObject(userJson);
            return replaceUser(u.optInt("uid", -1), u);
        } catch (JSONException e) {
            return -1;
        }
    }

    public int UNFRemoveUser(int userId) {
        return replaceUser(userId, null);
    }

    public int UNFSwitchUser(int userId, String password) {
        if (UNFVerifyUserPassword(userId, password) != 0) {
            return -1;
        }
        panel.set("CurrentUserCode", String.valueOf(userId));
        return 0;
    }

    /** 0 when the password matches the user's (an unset password matches an empty one), else -1. */
    public int UNFVerifyUserPassword(int userId, String password) {
        JSONObject u = user(userId);
        return u != null && u.optString("password", "").equals(password == null ? "" : password) ? 0 : -1;
    }

    public int UNFModifyUserPassword(int userId, String oldPassword, String newPassword) {
        return UNFVerifyUserPassword(userId, oldPassword) == 0 ? UNFResetUserPassword(userId, newPassword) : -1;
    }

    public int UNFResetUserPassword(int userId, String newPassword) {
        JSONObject u = user(userId);
        if (u == null) {
            return -1;
        }
        try {
            u.put("password", newPassword);
        } catch (JSONException e) {
            return -1;
        }
        return replaceUser(userId, u);
    }

    public int UNFSetUserTypeRestrictions(String userType, ArrayList<String> restrictions) {
        panel.set("UserTypeRestrictions." + userType, new ArrayList<>(restrictions));
        return 0;
    }

    public List<String> UNFGetUserTypeRestrictions(String userType) {
        return panel.get("UserTypeRestrictions." + userType, new ArrayList<String>());
    }

    public boolean UNFHasUserRestriction(int userId, String restrictionKey) {
        return panel.get("UserRestriction." + userId + "." + restrictionKey, false);
    }

    private JSONObject user(int userId) {
        for (String s : panel.users) {
            JSONObject u = parse(s);
            if (u != null && u.optInt("uid", -1) == userId) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Replaces (or with null removes) the user; 0 when it was there, else -1. */
    private synchronized int replaceUser(int userId, JSONObject with) {
        Panel.log("user " + userId, with);
        for (String s : panel.users) {
            JSONObject u = parse(s);
            if (u != null && u.optInt("uid", -1) == userId) {
                panel.users.remove(s);
                if (with != null) {
                    panel.users.add(with.toString());
                }
                return 0;
            }
        }
        return -1;
    }

    // ---- windows: the stand-in panel shows no split-screen or freeform stacks ----

    public XbhStackInfo getSplitScreenPrimaryStack() {
        Panel.log("getSplitScreenPrimaryStack");
        return null;
    }

    public XbhStackInfo getSplitScreenSecondStack() {
        Panel.log("getSplitScreenSecondStack");
        return null;
    }

    public List<XbhStackInfo> UNFGetStackInfos(int displayId, boolean topOnly) {
        Panel.log("UNFGetStackInfos", displayId, topOnly);
        return new ArrayList<>();
    }

    public ArrayList<String> UNFGetMultiWindowModeAppList(int type) {
        return new ArrayList<>(panel.get("MultiWindowModeAppList." + type, new ArrayList<String>()));
    }

    // ---- keyed settings ----

    public boolean UNFSetTouchState(int fingerId, int enable) {
        return panel.set("TouchState." + fingerId, enable);
    }

    public boolean UNFSetEnvironmentProp(String key, String value) {
        return panel.set("EnvironmentProp." + key, value);
    }

    public String UNFGetEnvironmentProp(String key, String defaultValue) {
        return panel.get("EnvironmentProp." + key, defaultValue);
    }

    public boolean setScreenCastActivationCode(int channel, String code) {
        return panel.set("ScreenCastActivationCode." + channel, code);
    }

    public String UNFGetFixedOTAServerList() {
        return panel.get("FixedOTAServerList", "");
    }

    public boolean setDefaultDigitalMic(String usbDevice) {
        return panel.set("DefaultDigitalMic", usbDevice);
    }

    public boolean setDefaultDigitalSpk(String usbDevice) {
        return panel.set("DefaultDigitalSpk", usbDevice);
    }

    // ---- system messages ----

    public boolean UNFRegisterNotifyListener(int what, final UNFSystemNotifyListener listener) {
        IXBHMessageListener.Stub relay = new IXBHMessageListener.Stub() {
            @Override
            public void notifyMessage(int code, int arg1, int arg2, int arg3, List<String> strings) {
                listener.notifyMessage(code, arg1, arg2, arg3, strings);
            }
        };
        try {
            API.getInstance().registerMiddlewareListener(what, relay);
        } catch (RemoteException e) {
            return false;
        }
        synchronized (mListeners) {
            List<IXBHMessageListener> list = mListeners.get(listener);
            if (list == null) {
                list = new ArrayList<>();
                mListeners.put(listener, list);
            }
            list.add(relay);
        }
        return true;
    }

    public boolean UNFUnregisterNotifyListener(UNFSystemNotifyListener listener) {
        List<IXBHMessageListener> list;
        synchronized (mListeners) {
            list = mListeners.remove(listener);
        }
        if (list != null) {
            for (IXBHMessageListener relay : list) {
                try {
                    API.getInstance().unregisterMiddlewareListener(relay);
                } catch (RemoteException e) {
                    return false;
                }
            }
        }
        return true;
    }

    // ---- settings kept by name ----

    public boolean UNFSetChildLockState(boolean value) {
        return panel.set("ChildLockState", value);
    }

    public boolean UNFGetChildLockState() {
        return panel.get("ChildLockState", false);
    }

    public boolean setChildLockParam(int value) {
        return panel.set("ChildLockParam", value);
    }

    public int getChildLockParam() {
        return panel.get("ChildLockParam", 0);
    }

    public boolean UNFSetAlarmTime(int value) {
        return panel.set("AlarmTime", value);
    }

    public boolean UNFSetAlarmTime(int a0, int a1, int a2, int a3, int a4, int a5, boolean a6) {
        return panel.set("AlarmTime", Arrays.asList(a0, a1, a2, a3, a4, a5, a6));
    }

    public boolean UNFSetBurnInModeState(boolean value) {
        return panel.set("BurnInModeState", value);
    }

    public boolean UNFGetBurnInModeState() {
        return panel.get("BurnInModeState", false);
    }

    public boolean UNFSetCecAutoPowerOffEnable(boolean value) {
        return panel.set("CecAutoPowerOffEnable", value);
    }

    public boolean UNFGetCecAutoPowerOffEnable() {
        return panel.get("CecAutoPowerOffEnable", false);
    }

    public boolean UNFSetCecAutoWakeUpEnable(boolean value) {
        return panel.set("CecAutoWakeUpEnable", value);
    }

    public boolean UNFGetCecAutoWakeUpEnable() {
        return panel.get("CecAutoWakeUpEnable", false);
    }

    public boolean UNFSetCecEnable(boolean value) {
        return panel.set("CecEnable", value);
    }

    public boolean UNFGetCecEnable() {
        return panel.get("CecEnable", false);
    }

    public String UNFGetCertificate() {
        return panel.get("Certificate", "");
    }

    public float UNFGetCPUUsage() {
        return panel.get("CPUUsage", 0f);
    }

    public boolean UNFSetHallSensorEnable(boolean value) {
        return panel.set("HallSensorEnable", value);
    }

    public boolean UNFGetHallSensorEnable() {
        return panel.get("HallSensorEnable", false);
    }

    public int UNFGetLightSensorValue() {
        return panel.get("LightSensorValue", 0);
    }

    public float UNFGetAllStorageSize() {
        return panel.get("AllStorageSize", 0f);
    }

    public float UNFGetFreeStorageCapacity() {
        return panel.get("FreeStorageCapacity", 0f);
    }

    public String UNFGetMachineFingerprint(String value) {
        return panel.get("MachineFingerprint." + value, "");
    }

    public float UNFGetMemoryUsage() {
        return panel.get("MemoryUsage", 0f);
    }

    public boolean UNFSetMotionSensorEnable(boolean value) {
        return panel.set("MotionSensorEnable", value);
    }

    public boolean UNFGetMotionSensorEnable() {
        return panel.get("MotionSensorEnable", false);
    }

    public boolean UNFSetPM2P5SensorEnable(boolean value) {
        return panel.set("PM2P5SensorEnable", value);
    }

    public boolean UNFGetPM2P5SensorEnable() {
        return panel.get("PM2P5SensorEnable", false);
    }

    public boolean UNFPixelDetectionMode(boolean a0, int a1) {
        return panel.act("PixelDetectionMode", a0, a1);
    }

    public int UNFGetPm2p5SensorValue() {
        return panel.get("Pm2p5SensorValue", 0);
    }

    public String UNFGetPanelResolution() {
        return panel.get("PanelResolution", "");
    }

    public boolean UNFSetSerialNumber(String value) {
        return panel.set("SerialNumber", value);
    }

    public String UNFGetSerialNumber() {
        return panel.get("SerialNumber", "");
    }

    public boolean UNFGetShutdownEnable() {
        return panel.get("ShutdownEnable", false);
    }

    public int UNFGetShutdownTime() {
        return panel.get("ShutdownTime", 0);
    }

    public boolean UNFSetSleepTime(int value) {
        return panel.set("SleepTime", value);
    }

    public int UNFGetSleepTime() {
        return panel.get("SleepTime", 0);
    }

    public int UNFGetTemperatureSensorValue() {
        return panel.get("TemperatureSensorValue", 0);
    }

    public boolean UNFSetTouchControl(boolean value) {
        return panel.set("TouchControl", value);
    }

    public boolean UNFGetTouchControl() {
        return panel.get("TouchControl", false);
    }

    public boolean UNFSetTouchInductoinEnable(boolean value) {
        return panel.set("TouchInductoinEnable", value);
    }

    public boolean UNFGetTouchInductoinEnable() {
        return panel.get("TouchInductoinEnable", false);
    }

    public int UNFGetTouchState(int value) {
        return panel.get("TouchState." + value, 0);
    }

    public boolean UNFSetNonThroughTouchRegion(int a0, int a1, int a2, int a3, int a4) {
        return panel.set("NonThroughTouchRegion", Arrays.asList(a0, a1, a2, a3, a4));
    }

    public boolean UNFDelNonThroughTouchRegion(int a0, int a1, int a2, int a3, int a4) {
        return panel.act("DelNonThroughTouchRegion", a0, a1, a2, a3, a4);
    }

    public int UNFGetTvocSensorValue() {
        return panel.get("TvocSensorValue", 0);
    }

    public int UNFGetCo2SensorValue() {
        return panel.get("Co2SensorValue", 0);
    }

    public String UNFGetUniqueKey() {
        return panel.get("UniqueKey", "");
    }

    public int UNFGetHumidity() {
        return panel.get("Humidity", 0);
    }

    public boolean UNFGetTwoFingerGestureEnable() {
        return panel.get("TwoFingerGestureEnable", false);
    }

    public boolean UNFSetTwoFingerGestureEnable(boolean value) {
        return panel.set("TwoFingerGestureEnable", value);
    }

    public boolean UNFGetUsbEnable() {
        return panel.get("UsbEnable", false);
    }

    public boolean UNFSetUsbEnable(boolean value) {
        return panel.set("UsbEnable", value);
    }

    public boolean UNFSetOTAServerAddress(String value) {
        return panel.set("OTAServerAddress", value);
    }

    public String UNFGetOTAServerCustomAddress() {
        return panel.get("OTAServerCustomAddress", "");
    }

    public boolean UNFRotate(int value) {
        return panel.act("Rotate", value);
    }

    public int UNFGetPowerOnMode() {
        return panel.get("PowerOnMode", 0);
    }

    public boolean UNFSetPowerOnMode(int value) {
        return panel.set("PowerOnMode", value);
    }

    public boolean UNFSetPowerOnOffWithDate(int[] a0, int[] a1) {
        return panel.set("PowerOnOffWithDate", Arrays.asList(a0, a1));
    }

    public boolean UNFSetPowerOnOffWithWeekly(int[] a0, int[] a1, int[] a2) {
        return panel.set("PowerOnOffWithWeekly", Arrays.asList(a0, a1, a2));
    }

    public boolean UNFAddPowerOnOffWithDate(int[] a0, int[] a1) {
        return panel.act("AddPowerOnOffWithDate", a0, a1);
    }

    public boolean UNFAddPowerOnOffWithWeekly(int[] a0, int[] a1, int[] a2) {
        return panel.act("AddPowerOnOffWithWeekly", a0, a1, a2);
    }

    public boolean UNFCleanPowerOnOffWithDateData() {
        return panel.act("CleanPowerOnOffWithDateData");
    }

    public boolean UNFCleanPowerOnOffWithWeeklyData() {
        return panel.act("CleanPowerOnOffWithWeeklyData");
    }

    public String UNFGetPowerOnOffWithDateJson() {
        return panel.get("PowerOnOffWithDateJson", "");
    }

    public String UNFGetPowerOnOffWithWeeklyJson() {
        return panel.get("PowerOnOffWithWeeklyJson", "");
    }

    public String UNFGetProductKey() {
        return panel.get("ProductKey", "");
    }

    public boolean UNFSetDeviceId(String value) {
        return panel.set("DeviceId", value);
    }

    public String UNFGetDeviceId() {
        return panel.get("DeviceId", "");
    }

    public int UNFGetDeviceTemperature() {
        return panel.get("DeviceTemperature", 0);
    }

    public boolean UNFSetShutdownTime(int value) {
        return panel.set("ShutdownTime", value);
    }

    public boolean UNFSetShutdownEnable(boolean value) {
        return panel.set("ShutdownEnable", value);
    }

    public boolean mountUsb(String value) {
        return panel.act("mountUsb", value);
    }

    public boolean swapDockedAndFullscreenStack() {
        return panel.act("swapDockedAndFullscreenStack");
    }

    public boolean UNFResizeTask(int a0, int a1, int a2, int a3, int a4) {
        return panel.act("ResizeTask", a0, a1, a2, a3, a4);
    }

    public String getScreenCastActivationCode(int value) {
        return panel.get("ScreenCastActivationCode." + value, "");
    }

    public boolean UNFSetSourceScreenOffset(int a0, int a1) {
        return panel.set("SourceScreenOffset", Arrays.asList(a0, a1));
    }

    public boolean startSplitScreenMode(boolean a0, String a1) {
        return panel.act("startSplitScreenMode", a0, a1);
    }

    public boolean replaceSplitSreenWithStackId(boolean a0, String a1) {
        return panel.act("replaceSplitSreenWithStackId", a0, a1);
    }

    public boolean dismissSplitScreenMode(boolean value) {
        return panel.act("dismissSplitScreenMode", value);
    }

    public boolean isInMultiWindowMode() {
        return panel.get("InMultiWindowMode", false);
    }

    public boolean UNFStartFreedomMode(String a0, int a1, int a2, int a3, int a4) {
        return panel.act("StartFreedomMode", a0, a1, a2, a3, a4);
    }

    public boolean startScreenRecorder(int a0, int a1, int a2, String a3) {
        return panel.act("startScreenRecorder", a0, a1, a2, a3);
    }

    public boolean pauseScreenRecorder(boolean value) {
        return panel.act("pauseScreenRecorder", value);
    }

    public boolean stopScreenRecorder() {
        return panel.act("stopScreenRecorder");
    }

    public boolean UNFDismissFreedomMode(String a0, boolean a1) {
        return panel.act("DismissFreedomMode", a0, a1);
    }

    public boolean UNFIsAppSupportMultiWindowMode(String a0, int a1, boolean a2) {
        return panel.get("AppSupportMultiWindowMode." + a0 + "." + a1 + "." + a2, false);
    }

    public boolean UNFSetSystemRuntime(long value) {
        return panel.set("SystemRuntime", value);
    }

    public boolean UNFSetChipRuntime(long value) {
        return panel.set("ChipRuntime", value);
    }

    public boolean UNFEnableADB(boolean value) {
        return panel.act("EnableADB", value);
    }

    public boolean UNFIsADBEnable() {
        return panel.get("ADBEnable", false);
    }

    public boolean UNFSetDebugEnable(boolean value) {
        return panel.set("DebugEnable", value);
    }

    public boolean UNFGetDebugEnable() {
        return panel.get("DebugEnable", false);
    }

    public String getCurrentBuildVersion() {
        return panel.get("CurrentBuildVersion", "");
    }

    public String getCurrentBuildTime() {
        return panel.get("CurrentBuildTime", "");
    }

    public String getCurrentModelName() {
        return panel.get("CurrentModelName", "");
    }

    public boolean UNFScreenCaptureLocal() {
        return panel.act("ScreenCaptureLocal");
    }

    public boolean UNFScreenCaptureGlobal() {
        return panel.act("ScreenCaptureGlobal");
    }

    public boolean UNFScreenCaptureRegion() {
        return panel.act("ScreenCaptureRegion");
    }

    public boolean UNFGetWOLStatus() {
        return panel.get("WOLStatus", false);
    }

    public boolean UNFSetWOLStatus(boolean value) {
        return panel.set("WOLStatus", value);
    }

    public boolean UNFGetWOSStatus() {
        return panel.get("WOSStatus", false);
    }

    public boolean UNFSetWOSStatus(boolean value) {
        return panel.set("WOSStatus", value);
    }

    public boolean UNFSetRS232Enable(boolean value) {
        return panel.set("RS232Enable", value);
    }

    public boolean UNFGetRS232Enable() {
        return panel.get("RS232Enable", false);
    }

    public boolean UNFGetSntpServerEnable() {
        return panel.get("SntpServerEnable", false);
    }

    public boolean UNFSetSntpServerEnable(boolean value) {
        return panel.set("SntpServerEnable", value);
    }

    public int UNFGetCurPanelIndex() {
        return panel.get("CurPanelIndex", 0);
    }

    public String UNFGetCurrentUserCode() {
        return panel.get("CurrentUserCode", "");
    }

    public boolean UNFRegisterKeyAppActionCallBack(UNFKeyAppActionCallBack value) {
        return panel.act("RegisterKeyAppActionCallBack", value);
    }

    public boolean UNFUnRegisterKeyAppActionCallBack(UNFKeyAppActionCallBack value) {
        return panel.act("UnRegisterKeyAppActionCallBack", value);
    }

    public boolean UNFRestoreUserSettings() {
        return panel.act("RestoreUserSettings");
    }

    public boolean UNFIsMicrophoneExist() {
        return panel.get("MicrophoneExist", false);
    }

    public String getDigitalMicList() {
        return panel.get("DigitalMicList", "");
    }

    public String getDigitalSpkList() {
        return panel.get("DigitalSpkList", "");
    }

    public String getDefaultDigitalMic() {
        return panel.get("DefaultDigitalMic", "");
    }

    public String getDefaultDigitalSpk() {
        return panel.get("DefaultDigitalSpk", "");
    }

    public boolean isDigitalMicExist() {
        return panel.get("DigitalMicExist", false);
    }

    public boolean isDigitalSpkExist() {
        return panel.get("DigitalSpkExist", false);
    }

    public long UNFGetSystemRuntime() {
        return panel.get("SystemRuntime", 0L);
    }

    public long UNFGetChipRuntime() {
        return panel.get("ChipRuntime", 0L);
    }

    public int UNFGetTrialDays(String value) {
        return panel.get("TrialDays." + value, 0);
    }

    public int UNFGetTrialStatus(String value) {
        return panel.get("TrialStatus." + value, 0);
    }

    public boolean UNFSwitchFreeFormWindowMode(int a0, boolean a1, int a2) {
        return panel.act("SwitchFreeFormWindowMode", a0, a1, a2);
    }

    public boolean UNFSetForbidInstallAppsStatus(boolean value) {
        return panel.set("ForbidInstallAppsStatus", value);
    }

    public boolean getForbidInstallAppsStatus() {
        return panel.get("ForbidInstallAppsStatus", false);
    }

    public boolean UNFClearScreenShot() {
        return panel.act("ClearScreenShot");
    }

    public boolean setScreenRecorderSoundMode(int value) {
        return panel.set("ScreenRecorderSoundMode", value);
    }
}
