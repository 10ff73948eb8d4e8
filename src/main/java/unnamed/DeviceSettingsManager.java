/*
 * Wraps a platform-specific DeviceService behind one lazily created shared object, so callers can
 * read and change the device's display, audio, time, install and identity settings. Each call is
 * forwarded to deviceService. Most wrappers turn a missing platform method (NoSuchMethodException
 * or NoSuchMethodError) into UnsupportedOperationException. Other exceptions are logged and
 * swallowed, and getters then return a fallback value. Several setters first compare their
 * argument with unsetText or unsetInt and return without touching the platform, so a batch of
 * settings can leave chosen ones as they are. getInstance builds the shared object, whose
 * constructor runs init before any forwarded call can happen.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.welrolia.bean.SignalChannelBean;
import com.welrolia.bean.TimeEntity;
import com.jaldeza.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettingsManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built manager.
     */
    public static volatile DeviceSettingsManager instance;

    /**
     * Builds the platform adapter from the application object and initialises it at once. A
     * missing init method is rethrown as RuntimeException, so the first getInstance call fails
     * instead of returning a manager whose service was never initialised.
     */
    public DeviceSettingsManager() {
        deviceService = new PlatformProxyFactory().createPlatform(BaseApplication.instance);
        try {
            deviceService.init();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The first null check avoids taking the lock on every call. The second, inside the class
     * lock, stops two threads that both saw null from each creating a manager.
     */
    public static DeviceSettingsManager getInstance() {
        if (instance == null) {
            synchronized (DeviceSettingsManager.class) {
                if (instance == null) {
                    instance = new DeviceSettingsManager();
                }
            }
        }
        return instance;
    }

    public final Gson gson = new Gson();

    /**
     * Assigned once in the constructor; every wrapper below delegates to it.
     */
    public final DeviceService deviceService;

    // Sentinel values meaning "leave the setting unchanged"
    public final String unsetText = "-_-";
    /**
     * Only setVolumeValue, setBackLight, setBootUpApp and setProtectedApp test this int marker,
     * and only setDeviceName, setDeviceID, setTouchControl, setRotation and setLogConfigure test
     * the text one. The other setters forward whatever they are given.
     */
    public final int unsetInt = Integer.MIN_VALUE;

    /**
     * No exception handling, so any runtime exception from the service reaches the caller.
     */
    public int getTconValue() {
        return deviceService.getTCONValue();
    }

    /**
     * Unlike most wrappers, a missing platform method yields 0 here instead of
     * UnsupportedOperationException, so a caller cannot tell an unsupported platform from a zero
     * volume.
     */
    public int getVolumeValue() {
        try {
            return deviceService.getVolumeValue();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads the music stream from the Android AudioManager rather than deviceService and scales it
     * with truncating integer arithmetic. For example, level 7 of a maximum 15 gives 700 / 15 =
     * 46.
     */
    public int getVolumePercent() {
        AudioManager am = (AudioManager) BaseApplication.instance.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Always reports true; nothing in this class changes it.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * The screen-wake, sleep and source-change calls have no try block, so any exception from the
     * platform propagates unchanged.
     */
    public void wakeScreen() {
        deviceService.gotoScreenUp();
    }

    public void sleepScreen() {
        deviceService.gotoSleep();
    }

    public void changeSource(int sourceId) {
        deviceService.changeToSource(sourceId);
    }

    /**
     * Shared setter pattern: NoSuchMethodException or NoSuchMethodError becomes an
     * UnsupportedOperationException with no cause attached. Any other Exception is only printed,
     * so the caller returns normally even if the platform rejected the value.
     */
    public void switchLanguage(String language) {
        try {
            deviceService.switchLanguage(language);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns normally when the platform throws an ordinary exception, so reaching the next line
     * does not prove the reset ran.
     */
    public void factoryReset() {
        try {
            deviceService.factoryReset();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSystem(String path) {
        try {
            deviceService.updateSystem(path);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDeviceName(String deviceName) {
        // Returns before calling the platform when given the unset marker. TextUtils.equals treats
        // null against the marker as different, so null is still forwarded.
        if (TextUtils.equals(deviceName, unsetText)) return;
        try {
            deviceService.setDeviceName(deviceName);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same marker check as setDeviceName; any other string, including empty, goes to the platform.
     */
    public void setDeviceID(String deviceID) {
        if (TextUtils.equals(deviceID, unsetText)) return;
        try {
            deviceService.setDeviceID(deviceID);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches only NoSuchMethodError. Any checked exception the call raises, including
     * NoSuchMethodException, lands in the generic catch and is only logged rather than reported as
     * unsupported.
     */
    public void setDateFormat(String dateFormat) {
        try {
            deviceService.setDateFormat(dateFormat);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a short toast only when the system property persist.xbh.platform.log is true, and the
     * default is false when it is unset. Otherwise it writes the literal key name to the log
     * instead of the localised text.
     */
    public void showUpdateHint() {
        if (SystemProperties2.getBoolean("persist.xbh.platform.log",false)){
            Toast.makeText(BaseApplication.instance, R.string.update_assistant_software_hint1, Toast.LENGTH_SHORT).show();
        }else {
            LogUtil.print("update_assistant_software_hint1");
        }
    }

    public void setTimeFormat(String timeFormat) {
        try {
            deviceService.setTimeFormat(timeFormat);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the zone given as a GMT offset in hours (9.9 means none given), then the wall clock.
     */
    public void setSystemTime(long timeStamp, float timeZone) {
        // The zone is applied before the timestamp. If setting the zone throws, the clock is never
        // set.
        try {
            deviceService.setTimeZone(timeZone);
            deviceService.setSystemTime(timeStamp);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * String form of the zone setter; as in setDateFormat, only NoSuchMethodError becomes
     * UnsupportedOperationException.
     */
    public void setTimeZone(String timezone) {
        try {
            deviceService.setTimeZone(timezone);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAutoUpdateTime(boolean auto) {
        try {
            deviceService.setAutoUpdateTime(auto);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDebug(String pkg) {
        try {
            deviceService.setDebug(pkg);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTouchControl(String touch) {
        if (TextUtils.equals(touch, unsetText)) return;
        try {
            deviceService.setTouchControl(touch);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No unset-marker check, so every value, "-_-" included, is sent to the platform.
     */
    public void setSoundMode(String soundMode) {
        try {
            deviceService.setSoundMode(soundMode);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPictureMode(String pictureMode) {
        try {
            deviceService.setPictureMode(pictureMode);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The marker check means a rotation of "-_-" leaves the current orientation untouched.
     */
    public void setRotation(String rotation) {
        if (TextUtils.equals(rotation, unsetText)) return;
        try {
            deviceService.setRotation(rotation);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forbidInstallApk(boolean forbid) {
        try {
            deviceService.forbidInstallApk(forbid);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back from ro.serialno to ro.boot.serialno when the first is empty or unset, and
     * returns an empty string if both are.
     */
    public String getSerialNumber() {
        String value = SystemProperties2.get("ro.serialno", "");
        if (TextUtils.isEmpty(value)) {
            value = SystemProperties2.get("ro.boot.serialno", "");
        }
        return value;
    }

    /**
     * No marker check, so every int, Integer.MIN_VALUE included, is forwarded.
     */
    public void setPowerActions(int powerActions) {
        try {
            deviceService.setPowerActions(powerActions);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTimingBootOff(String timingOn) {
        try {
            deviceService.setTimingBootOff(timingOn);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only Integer.MIN_VALUE skips the call; every other int, negative or out of range, is
     * forwarded unchecked.
     */
    public void setVolumeValue(int volume) {
        if (volume == unsetInt) return;
        try {
            deviceService.setVolumeValue(volume);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackLight(int backLight) {
        if (backLight == unsetInt) return;
        try {
            deviceService.setBackLight(backLight);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBootUpApp(int bootUpApp) {
        if (bootUpApp == unsetInt) return;
        try {
            deviceService.setBootUpApp(bootUpApp);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProtectedApp(int protectApp) {
        if (protectApp == unsetInt) return;
        try {
            deviceService.setProtectedApp(protectApp);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLogConfigure(String log) {
        if (TextUtils.equals(log, unsetText)) return;
        try {
            deviceService.setLogConfigure(log);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Getters share one split: a missing method throws UnsupportedOperationException, and any
     * other failure is logged and returns a fallback. The fallback varies by method: "" for most
     * strings, 0 or -1 for ints, false for booleans. Callers must know per getter which value
     * marks failure.
     */
    public String getMultiUserInfo() {
        try {
            return deviceService.getMultiUserInfo();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null on a general failure, so callers must check for it before use.
     */
    public TimeEntity getTimeModel() {
        try {
            return deviceService.getTimeModel();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns 0 when the call fails with anything other than NoSuchMethodError.
     */
    public long getChipRuntime() {
        try {
            return deviceService.getChipRuntime();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    public int getDeviceTemperatures() {
        try {
            return deviceService.getDeviceTemperatures();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getLogConfigure() {
        try {
            return deviceService.getLogConfigure();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public int getProtectedApp() {
        try {
            return deviceService.getProtectedApp();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * -1 marks a general failure here, not 0.
     */
    public int getPowerStatus() {
        try {
            return deviceService.getPowerStatus();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public String getPictureMode() {
        try {
            return deviceService.getPictureMode();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getSoundMode() {
        try {
            return deviceService.getSoundMode();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The failure fallback is the string "0", not an empty string as in the other string getters.
     */
    public String getTouchControl() {
        try {
            return deviceService.getTouchControl();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public String getLanguage() {
        try {
            return deviceService.getLanguage();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getTimingBootOff() {
        try {
            return deviceService.getTimingBootOff();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * -1 marks a general failure, so it cannot be confused with panel index 0.
     */
    public int getCurPanelIndex() {
        try {
            return deviceService.getCurPanelIndex();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Listener registration swallows a missing platform method without throwing. On such a
     * platform registering has no effect and no callbacks arrive.
     */
    public void registerBrightnessListener(BrightnessListener listener) {
        try {
            deviceService.registerBrightnessNotify(listener);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    public void unregisterBrightnessListener(BrightnessListener listener) {
        try {
            deviceService.unregisterBrightnessNotify(listener);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    public void registerDeviceNameListener(DeviceNameListener listener) {
        try {
            deviceService.registerDeviceNameChanged(listener);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    public void unregisterDeviceNameListener(DeviceNameListener listener) {
        try {
            deviceService.unregisterDeviceNameChanged(listener);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    /**
     * Source listeners go straight to the service with no exception handling.
     */
    public void registerSourceChanged(SourceChangeListener listener) {
        deviceService.registerSourceChangeListener(listener);
    }

    public void unRegisterSourceChanged(SourceChangeListener listener) {
        deviceService.unRegisterSourceChangeListener(listener);
    }

    /**
     * -1 on a general failure, so a real backlight level of 0 stays distinguishable.
     */
    public int getBackLight() {
        try {
            return deviceService.getBackLight();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int getBootUpApp() {
        try {
            return deviceService.getBootUpApp();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getDeviceID() {
        try {
            return deviceService.getDeviceID();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getDeviceName() {
        try {
            return deviceService.getDeviceName();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getPanelResolution() {
        try {
            return deviceService.getPanelResolution();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getMacAddress() {
        try {
            return deviceService.getMacAddress();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns false on a general failure, which reads the same as installs being allowed.
     */
    public boolean isForbidInstallApk() {
        try {
            return deviceService.getForbidInstallApkState();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * false means the install failed or the platform threw. A missing method still throws
     * UnsupportedOperationException.
     */
    public boolean silentInstall(String path) {
        try {
            return deviceService.silentInstallApp(path);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean silentUninstall(String packageName) {
        try {
            return deviceService.silentUnInstallApp(packageName);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns whatever string the platform produces, or "" on a general failure.
     */
    public String getScreenShot() {
        try {
            return deviceService.getScreenShot();
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the input list with the Android source always first. One entry follows per id from
     * getAllSourceIdList, in that order, marked available when getAvailSourceIdList contains the
     * id and current when it equals getCurrentSourceId. Example: ids [1, 2, 3], available [2],
     * current 3 gives Android, 1 (neither), 2 (available), 3 (current). A null or empty id list
     * leaves only the Android entry.
     */
    public List<SignalChannelBean> getSourceList() {
        List<SignalChannelBean> signalChannelBeans = new ArrayList<>();
        signalChannelBeans.add(deviceService.getAndroidSourceInfo());
        List<Integer> sourceList = deviceService.getAllSourceIdList();
        List<Integer> availList = deviceService.getAvailSourceIdList();
        int currentSourceId = deviceService.getCurrentSourceId();
        if (sourceList != null && !sourceList.isEmpty()) {
            for (Integer sourceId : sourceList) {
                String sourceName = deviceService.getSourceNameById(sourceId);
                // currentSourceId is an int, so == unboxes sourceId and compares values, not
                // Integer references.
                signalChannelBeans.add(new SignalChannelBean(sourceName, availList.contains(sourceId), sourceId, currentSourceId == sourceId));
            }
        }
        return signalChannelBeans;
    }

    /**
     * Passes the JSON request through unparsed and returns the platform's reply as is, or "" on a
     * general failure.
     */
    public String queryMultipleUsers(String jsonData) {
        try {
            return deviceService.multipleUsersManager(jsonData);
        } catch (NoSuchMethodException | NoSuchMethodError e) {
            e.printStackTrace();
            throw new UnsupportedOperationException();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Catches Exception only, so errors such as NoSuchMethodError propagate. Any exception yields
     * false, meaning hidden.
     */
    public boolean isPlayerItemVisible(String key) {
        try {
            return deviceService.getPlayerItemVisibility(key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Not supported on this platform; intentionally does nothing
    public void onProgress(long position, float ratio) {}
}
