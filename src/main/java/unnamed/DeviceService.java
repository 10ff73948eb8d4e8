package unnamed;

import com.welrolia.bean.SignalChannelBean;
import com.welrolia.bean.TimeEntity;

import java.util.List;

/**
 * The platform operations behind DeviceSettingsManager, one implementation per panel middleware
 * (PlatformProxyFactory picks it). Operations that a platform may lack declare
 * NoSuchMethodException; the facade turns that into UnsupportedOperationException. Source ids are
 * EnumSource ordinals, except getCurrentSourceId, which is a middleware id.
 */
public interface DeviceService {

    void init() throws NoSuchMethodException;

    // power and screen: actions 1 reboot, 2 power off, 3 sleep, 4 screen up; status 2 is sleep
    boolean gotoScreenUp();

    void gotoSleep();

    void setPowerActions(int powerAction) throws NoSuchMethodException;

    int getPowerStatus() throws NoSuchMethodException;

    // sound and picture
    void setVolumeValue(int value) throws NoSuchMethodException;

    int getVolumeValue() throws NoSuchMethodException;

    void setBackLight(int value) throws NoSuchMethodException;

    int getBackLight() throws NoSuchMethodException;

    void registerBrightnessNotify(BrightnessListener listener) throws NoSuchMethodException;

    void unregisterBrightnessNotify(BrightnessListener listener) throws NoSuchMethodException;

    String getSoundMode() throws NoSuchMethodException;

    void setSoundMode(String soundModeJson) throws NoSuchMethodException;

    String getPictureMode() throws NoSuchMethodException;

    void setPictureMode(String pictureModeJson) throws NoSuchMethodException;

    int getTCONValue();

    // input sources
    void changeToSource(int sourceId);

    SignalChannelBean getAndroidSourceInfo();

    List<Integer> getAllSourceIdList();

    List<Integer> getAvailSourceIdList();

    int getCurrentSourceId();

    String getSourceNameById(int sourceId);

    void registerSourceChangeListener(SourceChangeListener sourceChangeListener);

    void unRegisterSourceChangeListener(SourceChangeListener sourceChangeListener);

    // time
    TimeEntity getTimeModel() throws NoSuchMethodException;

    void setTimeFormat(String timeFormat) throws NoSuchMethodException;

    void setDateFormat(String dateFormat) throws NoSuchMethodException;

    void setAutoUpdateTime(boolean autoUpdate) throws NoSuchMethodException;

    void setTimeZone(String zoneId) throws NoSuchMethodException;

    void setTimeZone(float timeZone) throws NoSuchMethodException;

    void setSystemTime(long timeStamp) throws NoSuchMethodException;

    String getTimingBootOff() throws NoSuchMethodException;

    void setTimingBootOff(String timingPowerModel) throws NoSuchMethodException;

    // identity and system information
    String getDeviceName() throws NoSuchMethodException;

    void setDeviceName(String deviceName) throws NoSuchMethodException;

    void registerDeviceNameChanged(DeviceNameListener listener) throws NoSuchMethodException;

    void unregisterDeviceNameChanged(DeviceNameListener listener) throws NoSuchMethodException;

    String getDeviceID() throws NoSuchMethodException;

    void setDeviceID(String deviceId) throws NoSuchMethodException;

    String getMacAddress() throws NoSuchMethodException;

    String getPanelResolution() throws NoSuchMethodException;

    int getCurPanelIndex() throws NoSuchMethodException;

    int getDeviceTemperatures() throws NoSuchMethodException;

    long getChipRuntime() throws NoSuchMethodException;

    String getScreenShot() throws NoSuchMethodException;

    // touch, rotation, language
    void setTouchControl(String status) throws NoSuchMethodException;

    String getTouchControl() throws NoSuchMethodException;

    void setRotation(String angle) throws NoSuchMethodException;

    void switchLanguage(String language) throws NoSuchMethodException;

    String getLanguage() throws NoSuchMethodException;

    // apps, update, reset
    boolean silentInstallApp(String file) throws NoSuchMethodException;

    boolean silentUnInstallApp(String packageName) throws NoSuchMethodException;

    void forbidInstallApk(boolean forbidInstall) throws NoSuchMethodException;

    boolean getForbidInstallApkState() throws NoSuchMethodException;

    void updateSystem(String path) throws NoSuchMethodException;

    void factoryReset() throws NoSuchMethodException;

    int getProtectedApp() throws NoSuchMethodException;

    void setProtectedApp(int appId) throws NoSuchMethodException;

    int getBootUpApp() throws NoSuchMethodException;

    void setBootUpApp(int appId) throws NoSuchMethodException;

    // users, debug and log settings, player items
    String getMultiUserInfo() throws NoSuchMethodException;

    String multipleUsersManager(String multipleUsersManagerJson) throws NoSuchMethodException;

    void setDebug(String debugConfigureJson) throws NoSuchMethodException;

    String getLogConfigure() throws NoSuchMethodException;

    void setLogConfigure(String logConfigureJson) throws NoSuchMethodException;

    boolean getPlayerItemVisibility(String itemTag) throws NoSuchMethodException;
}
