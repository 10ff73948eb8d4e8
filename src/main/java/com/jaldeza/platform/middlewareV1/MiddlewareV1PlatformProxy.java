/*
 * Adapts the DeviceService contract to a middleware SDK on an Android display device. Callers pass
 * plain ints, strings and JSON, and these become SDK helper calls, Android settings, system
 * properties, provider entries and broadcasts. Most methods pass straight through to one of six
 * helper instances that live as long as the proxy. The rest convert formats: EnumSource ordinals
 * or middleware source ids to ints, JSON to picture, sound and user entities through one shared
 * Gson, and locale and time strings. Listener wrappers are created once and kept in fields until
 * the matching unregister clears them, and the content observer reaches the source wrapper through
 * one of those fields. Showing a source window first waits on a one-second poll for the Android
 * source, and time changes end with an RTC update broadcast.
 */
package com.jaldeza.platform.middlewareV1;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolia.BaseApplication;
import com.welrolia.bean.DebugSetEntity;
import com.welrolia.bean.MiddleSourceConfig;
import com.welrolia.bean.SignalChannelBean;
import com.welrolia.bean.TimeEntity;
import com.jaldeza.R;
import com.jaldeza.platform.bean.MultipleUserGetEntity;
import com.jaldeza.platform.bean.MultipleUserSetEntity;
import com.jaldeza.platform.bean.PictureMode;
import com.jaldeza.platform.bean.PictureModeEntity;
import com.jaldeza.platform.bean.SoundMode;
import com.jaldeza.platform.bean.SoundModeEntity;
import com.jaldeza.platform.bean.SourceItem;
import com.jaldeza.platform.bean.UserConstant;
import com.talrarex.middleware.sdkprovider.contentprovider.EnumStringProvider;
import com.talrarex.middleware.sdkprovider.multiuser.XbhUserInfo;
import com.talrarex.middleware.sdkprovider.systemproperties.EnumProperties;
import com.talrarex.sdk3.AppComm.AppCommHelper;
import com.talrarex.sdk3.Audio.AudioHelper;
import com.talrarex.sdk3.Audio.EnumAudioMode;
import com.talrarex.sdk3.Network.NetworkHelper;
import com.talrarex.sdk3.Picture.EnumPictureMode;
import com.talrarex.sdk3.Picture.PictureHelper;
import com.talrarex.sdk3.Source.EnumSource;
import com.talrarex.sdk3.Source.SourceHelper;
import com.talrarex.sdk3.System.SystemHelper;
import com.talrarex.sdk3.System.SystemNotifyListener;
import com.talrarex.sdk3.SystemUI.SystemUIHelper;
import com.talrarex.sdk3.client.UserAPI;
import com.talrarex.sdk3.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BrightnessListener;
import unnamed.DeviceNameListener;
import unnamed.DeviceService;
import unnamed.DeviceSettingsManager;
import unnamed.KeyGuardUtils;
import unnamed.LanguageUtils;
import unnamed.LogUtil;
import unnamed.SourceChangeListener;
import unnamed.SourceNotifyListener;
import unnamed.SourceWindowManager;

/**
 * One instance of each SDK helper is created with the proxy and reused by every call. The only
 * mutable state is the five non-final fields: the three listener wrappers, the content observer
 * and the upgrade handler.
 */
public class MiddlewareV1PlatformProxy implements DeviceService {
    private static final String TAG = "V1PlatformProxy";
    /**
     * Action of the broadcast sent after setPictureMode has applied a new mode. The intent carries
     * no extras, so receivers must read the picture settings back themselves.
     */
    private static final String GET_CHANGE_ACTION = "com.jaldeza.platform.middlewareV1.setPictureMode";
    /**
     * Prefix of the fallback name that getDeviceName builds when no name is stored.
     */
    private static final String DEVICE_NAME_PREFIX = "IFP";

    private final Context mContext;

    private final SystemHelper mSystemHelper = new SystemHelper();
    private final AppCommHelper mAppCommHelper = new AppCommHelper();
    private final PictureHelper mPictureHelper = new PictureHelper();
    private final SourceHelper mSourceHelper = new SourceHelper();
    private final AudioHelper mSoundHelper = new AudioHelper();
    private final NetworkHelper mNetworkHelper = new NetworkHelper();

    /**
     * Created on the first registerDeviceNameChanged call and cleared by
     * unregisterDeviceNameChanged. It serves both device-name changes and source-index changes.
     */
    private ContentObserver mConfigDataChangeListener = null;
    /**
     * Shared by every JSON conversion in this class.
     */
    private final Gson mGson = new Gson();

    /**
     * Set by registerSourceChangeListener and also invoked by the content observer when the source
     * index entry changes. It may therefore be null when that observer fires, which the observer
     * checks.
     */
    private SourceNotifyListener mSourceNotifyListener;
    private PictureHelper.IPictrueNotifyListener iPictrueNotifyListener;
    private SystemNotifyListener mUpgradeListener;
    /**
     * Replaced on every upgradeSystem call. The single upgrade listener posts to whichever handler
     * is stored when a check error arrives.
     */
    private Handler mUpgradeHandler;

    public MiddlewareV1PlatformProxy(Context context) {
        mContext = context;
    }

    @Override
    public void init() {
        UserAPI.getInstance().init(mContext);
    }

    @Override
    public void changeToSource(int sourceId) {
        // Callers address sources by EnumSource ordinal, the numbering getAllSourceIdList returns.
        // An id outside 0 to values().length-1 is dropped with no error and no log.
        EnumSource[] values = EnumSource.values();
        if (sourceId >= 0 && sourceId < values.length) {
            EnumSource enumSourceID = values[sourceId];
            mSourceHelper.changeToSource(enumSourceID);
        }
    }

    @Override
    public boolean gotoScreenUp() {
        return mSystemHelper.gotoScreenUp();
    }

    @Override
    public void gotoSleep() {
        mSystemHelper.gotoSleep();
    }

    @Override
    public int getPowerStatus() {
        return mSystemHelper.getPowerStatus();
    }

    @Override
    public long getChipRuntime() {
        return mSystemHelper.getChipRuntime();
    }

    @Override
    public String getMacAddress() {
        String macAddress = mNetworkHelper.getEthernetMacAddr();
        // The Ethernet MAC wins. TextUtils.isEmpty treats null and empty alike, so either one
        // falls back to the Wi-Fi MAC, which may itself be empty.
        return TextUtils.isEmpty(macAddress) ? mNetworkHelper.getWifiMacAddr() : macAddress;
    }

    @Override
    public TimeEntity getTimeModel() {
        TimeEntity timeEntity = new TimeEntity();
        // The stored date pattern is upper-cased with Locale.US, so a stored yyyy-mm-dd comes back
        // as YYYY-MM-DD whatever the device locale.
        timeEntity.setDateFormat(
                DatabaseHelper.getStringDataFromProvider(EnumStringProvider.DATE_FORMAT).toUpperCase(Locale.US));
        // An unset auto_time reads as 1, so this reports automatic time as on.
        // isAutoNetworkTimeEnable reads the same setting but treats unset as off.
        int time = Settings.Global.getInt(mContext.getContentResolver(), "auto_time", 1);
        timeEntity.setAutoUpdate(time == 1);
        // Defaults to "24" when unset. A non-empty value that is not an integer makes
        // Integer.parseInt throw NumberFormatException out of this method. An empty value leaves
        // the entity's own time format untouched.
        String stringDataFromProvider = DatabaseHelper.getStringDataFromProvider(EnumStringProvider.TIME_FORMAT, "24");
        if (!TextUtils.isEmpty(stringDataFromProvider)) {
            timeEntity.setTimeFormat(Integer.parseInt(stringDataFromProvider));
        }
        // The zone comes from the persisted system property, empty when unset, not from the
        // AlarmManager.
        timeEntity.setTimeZone(
                DatabaseHelper.getStringSystemProperties(EnumProperties.PERSIST_SYS_TIMEZONE, ""));
        return timeEntity;
    }

    @Override
    public void setTimeFormat(String timeFormat) {
        DatabaseHelper.setStringDataFromProvider(EnumStringProvider.TIME_FORMAT, timeFormat);
    }

    @Override
    public void setDateFormat(String dateFormat) {
        DatabaseHelper.setStringDataFromProvider(EnumStringProvider.DATE_FORMAT, dateFormat);
    }

    @Override
    public void setAutoUpdateTime(boolean autoUpdate) {
        // SNTP sync is toggled in the SDK first, then the global auto_time flag is written to
        // match; setAutoNetworkTimeEnable writes only the flag. Writing Settings.Global needs the
        // system-level secure-settings write permission.
        mSystemHelper.setSntpServerEnable(autoUpdate);
        if (autoUpdate) {
            Settings.Global.putInt(mContext.getContentResolver(), "auto_time", 1);
        } else {
            Settings.Global.putInt(mContext.getContentResolver(), "auto_time", 0);
        }
    }

    @Override
    public void setTimeZone(String zoneId) {
        // The zone is applied in three steps, in order. First the live zone goes through
        // AlarmManager, skipped if the service is unavailable. Next comes the persisted property
        // that getTimeModel reads back. Last is the RTC update broadcast.
        AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            alarm.setTimeZone(zoneId);
        }
        DatabaseHelper.setStringSystemProperties(EnumProperties.PERSIST_SYS_TIMEZONE, zoneId);
        try {
            setRTCTimeBySystemTime();
        } catch (NoSuchMethodException e) {
            // setRTCTimeBySystemTime declares a checked NoSuchMethodException that this interface
            // method cannot rethrow, so it is wrapped in an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setVolumeValue(int value) {
        Log.d(TAG, "setVolume value=" + value);
        mSoundHelper.setVolume(value);
    }

    @Override
    public int getVolumeValue() throws NoSuchMethodException, NoSuchMethodError {
        return mSoundHelper.getVolume();
    }

    @Override
    public void setBackLight(int value) {
        mPictureHelper.setBacklight(value);
    }

    @Override
    public int getBackLight() {
        return mPictureHelper.getBacklight();
    }

    @Override
    public String getTimingBootOff() throws NoSuchMethodException, NoSuchMethodError {
        return new SystemUIHelper().getTimerSwitchList();
    }

    @Override
    public void setTimingBootOff(String timingPowerModel) throws NoSuchMethodException, NoSuchMethodError {
        new SystemUIHelper().setTimerSwitchList(timingPowerModel);
    }

    @Override
    public void setPowerActions(int powerAction) {
        // 1 reboots, 2 powers off, 3 sleeps and 4 calls gotoScreenUp. Any other value is ignored
        // without error.
        switch (powerAction) {
            case 1:
                mSystemHelper.reboot();
                break;
            case 2:
                mSystemHelper.powerOff();
                break;
            case 3:
                mSystemHelper.sleep();
                break;
            case 4:
                mSystemHelper.gotoScreenUp();
                break;
        }
    }

    @Override
    public int getTCONValue() {
        return 0;
    }

    public void unregisterSourceListener() {

    }

    public void registerSourceListener(SourceListener sourceListener) {

    }

    public void setBootUpApp(String componentPackageName) {

    }

    @Override
    public void setBootUpApp(int sourceId) {

    }

    @Override
    public int getBootUpApp() {
        return -1;
    }

    @Override
    public String getScreenShot() throws NoSuchMethodError {
        // The directory is the external storage root with a trailing slash. The returned string is
        // whatever the SDK reports for the saved shot.
        String screenShotPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        return mSystemHelper.screenShotWithDirectory(screenShotPath);
    }

    @Override
    public void updateSystem(String path) {
        // Passes true for both flags. upgradeSystem instead passes false as the third flag and
        // also registers a progress listener.
        mSystemHelper.updateSystem(path, true, true);
    }

    @Override
    public String getSourceNameById(int sourceId) {
        // A linear search by ordinal gives the same result as indexing values(). The difference is
        // that an unknown id returns "" instead of throwing.
        for (EnumSource source : EnumSource.values()) {
            if (source.ordinal() == sourceId) {
                return mSourceHelper.getSourceName(source);
            }
        }
        return "";
    }

    @Override
    public void setRotation(String angle) {
        if (angle == null) {
            return;
        }
        // Only the four Surface rotation codes 0 to 3 are accepted and stored as USER_ROTATION.
        // Degree strings such as "90" and any other text are ignored.
        if ("0".equals(angle)
                || "1".equals(angle)
                || "2".equals(angle)
                || "3".equals(angle)) {
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.USER_ROTATION, Integer.valueOf(angle));
        }
    }

    @Override
    public void setDeviceID(String deviceId) {
        mSystemHelper.setDeviceId(deviceId);
    }

    @Override
    public String getDeviceID() {
        return "-_-";
    }

    @Override
    public boolean silentInstallApp(String file) {
        return mAppCommHelper.silentInstallApp(file);
    }

    @Override
    public boolean silentUnInstallApp(String packageName) throws NoSuchMethodException, NoSuchMethodError {
        return mAppCommHelper.silentUninstallApp(packageName);
    }

    @Override
    public String getPanelResolution() {
        return mSystemHelper.getPanelResolution();
    }

    @Override
    public List<Integer> getAllSourceIdList() {
        List<Integer> result = new ArrayList<>();
        // Null from the SDK gives an empty list. Entries are EnumSource ordinals, the ids
        // changeToSource accepts.
        List<EnumSource> sourceList = mSourceHelper.getAllSourceIdList();
        if (sourceList != null) {
            for (EnumSource source : sourceList) {
                result.add(source.ordinal());
            }
        }
        return result;
    }

    @Override
    public List<Integer> getAvailSourceIdList() {
        List<Integer> result = new ArrayList<>();
        // Same conversion as getAllSourceIdList, applied only to the sources the SDK reports as
        // available.
        List<EnumSource> sourceList = mSourceHelper.getAvailSourceList();
        if (sourceList != null) {
            for (EnumSource source : sourceList) {
                result.add(source.ordinal());
            }
        }
        return result;
    }

    @Override
    public void factoryReset() throws NoSuchMethodException, NoSuchMethodError {
        mSystemHelper.restoreSystemSettings();
    }

    @Override
    public int getDeviceTemperatures() throws NoSuchMethodException, NoSuchMethodError {
        return mSystemHelper.getDeviceTemperature();
    }

    @Override
    public String getDeviceName() throws NoSuchMethodException, NoSuchMethodError {
        // A stored name is returned as is. Otherwise the name is the prefix plus the last four
        // characters of the Ethernet MAC with colons removed. A MAC ending in :AB:CD gives
        // IFPABCD, and a missing or too-short MAC gives just IFP.
        String deviceName = DatabaseHelper.getStringDataFromProvider(
                EnumStringProvider.DEVICE_NAME, "");
        String macAddress = mNetworkHelper.getEthernetMacAddr();
        String id = "";
        if (macAddress != null && !macAddress.isEmpty()) {
            String macNoSpace = macAddress.replace(":", "");
            if (macNoSpace.length() >= 4) {
                id = macNoSpace.substring(macNoSpace.length() - 4);
            }
        }
        return deviceName == null || deviceName.isEmpty() ?
                DEVICE_NAME_PREFIX + id : deviceName;
    }

    @Override
    public void setDeviceName(String deviceName) throws NoSuchMethodException, NoSuchMethodError {
        DatabaseHelper.setStringDataFromProvider(EnumStringProvider.DEVICE_NAME, deviceName);
    }

    @Override
    public int getCurPanelIndex() {
        try {
            // Any exception from the SDK is printed and mapped to -1.
            return mSystemHelper.getCurPanelIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public SignalChannelBean getAndroidSourceInfo() {
        // Both sides of the comparison use ConvertToMWSourceId, the middleware numbering, not the
        // EnumSource ordinal that changeToSource indexes by. The bean is always built with true as
        // its second argument.
        int currentSourceIndex = getCurrentSourceId();
        EnumSource source = EnumSource.ANDROID;
        int sourceIndex = mSourceHelper.ConvertToMWSourceId(source);
        boolean isCurrentSource = currentSourceIndex == mSourceHelper.ConvertToMWSourceId(source);
        return new SignalChannelBean(source.name(), true,
                sourceIndex, isCurrentSource);
    }

    @Override
    public int getCurrentSourceId() {
        // Converted with ConvertToMWSourceId rather than ordinal(), unlike getAllSourceIdList and
        // changeToSource.
        return mSourceHelper.ConvertToMWSourceId(mSourceHelper.getCurSourceId());
    }

    @Override
    public String getLogConfigure() throws NoSuchMethodError {
        return "";
    }

    @Override
    public void setLogConfigure(String logConfigureJson) throws NoSuchMethodError {
    }

    @Override
    public String getMultiUserInfo() {

        // A null user list still yields the JSON text of an empty array. A user with no password
        // is serialised with an empty string rather than null.
        List<XbhUserInfo> users = mSystemHelper.getUsers();
        List<MultipleUserSetEntity.User> result = new ArrayList<>();
        if (users == null) {
            return mGson.toJson(result);
        }
        for (XbhUserInfo user : users) {
            MultipleUserSetEntity.User user1 = new MultipleUserSetEntity.User();
            user1.setUserName(user.name);
            user1.setPassword(TextUtils.isEmpty(user.password) ? "" : user.password);
            result.add(user1);
        }
        return mGson.toJson(result);
    }

    @Override
    public String multipleUsersManager(String multipleUsersManagerJson) throws NoSuchMethodException, NoSuchMethodError {
        String type;
        // Gson returns null for empty input, which the null check below handles. Malformed JSON is
        // not caught here, so its JsonSyntaxException reaches the caller. Only type "add" is acted
        // on; every other type returns an empty string.
        MultipleUserSetEntity multipleUserSetEntity = mGson.fromJson(multipleUsersManagerJson, MultipleUserSetEntity.class);
        if (multipleUserSetEntity == null) {
            LogUtil.error("multipleUsersManager but multipleUsersManagerJson is invalid");
            return "";
        }
        type = multipleUserSetEntity.getType();
        if ("add".equals(type)) {
            return addUser(multipleUserSetEntity);
        }
        return "";
    }

    private String calculateGMT(float timeZone) {
        // 9.9 is a special input that maps straight to GMT+08:00 without parsing.
        if (timeZone == 9.9F) {
            return "GMT+08:00";
        }
        String[] str = {"+08", ":00"};
        try {
            // Splits the float's decimal text. 5.5 becomes "5" and "5", giving GMT+5:30, and 5.75
            // gives GMT+5:45. -3.0 gives "-3" and "0", so GMT-3:00, and 0.0 is not positive, so it
            // gives GMT0:00. Hours are not zero-padded.
            str = String.valueOf(timeZone).split("\\.");
            if (Float.parseFloat(str[0]) > 0) {
                str[0] = "+".concat(str[0]);
            }
            // Only the fractions .5 and .75 get their own minutes; any other fraction falls to
            // :00.
            if (str[1].equals("5")) {
                str[1] = ":30";
            } else if (str[1].equals("75")) {
                str[1] = ":45";
            } else {
                str[1] = ":00";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "GMT".concat(str[0]).concat(str[1]);
    }

    public void setTimeZone(float timeZone) throws NoSuchMethodException, NoSuchMethodError {
    }

    public void setSystemTime(long timeStamp) throws NoSuchMethodException, NoSuchMethodError {
        // Sets the wall clock through AlarmManager, which needs the system time-setting
        // permission, then requests the RTC update broadcast.
        AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarm.setTime(timeStamp);
        setRTCTimeBySystemTime();
    }

    @Override
    public void setTouchControl(String status) {
        // Only the exact string "1" enables touch; null, "0" and anything else disable it.
        // getTouchControl returns the same "1" or "0" form.
        Boolean enable = TextUtils.equals(status, "1");
        mSystemHelper.setTouchControl(enable);
    }

    @Override
    public String getTouchControl() {
        boolean openSkip = mSystemHelper.getTouchControl();
        return openSkip ? "1" : "0";
    }

    @Override
    public boolean getForbidInstallApkState() throws NoSuchMethodException, NoSuchMethodError {
        return mSystemHelper.getApkInstallEnable();
    }

    @Override
    public void forbidInstallApk(boolean forbidInstall) throws NoSuchMethodException, NoSuchMethodError {
        // The flag is passed unchanged to setApkInstallEnable, and getForbidInstallApkState
        // returns that helper's getter unchanged. Both sides therefore give true the same meaning.
        mSystemHelper.setApkInstallEnable(forbidInstall);
    }

    @Override
    public String getSoundMode() throws NoSuchMethodException, NoSuchMethodError {
        // The SDK mode ordinal becomes a SoundMode through getSoundMode. setSoundMode maps back
        // through getSoundModeIndex into EnumAudioMode.values().
        int soundMode = mSoundHelper.getSoundMode().ordinal();
        int volume = mSoundHelper.getVolume();

        SoundModeEntity soundModelEntity = new SoundModeEntity();
        soundModelEntity.volume = volume;
        soundModelEntity.setModel(SoundMode.getSoundMode(soundMode).name());
        // Preset modes report fixed bass and treble from per-mode integer resource arrays, element
        // 0 as low and element 1 as high, not the live SDK values. Only custom reads the SDK. A
        // mode that matches none of the five branches leaves low and high at the entity's
        // defaults.
        if (SoundMode.getSoundMode(soundMode) == SoundMode.standard) {
            int[] bassAndTreble = mContext.getResources().getIntArray(R.array.sound_mode_standard);
            soundModelEntity.low = bassAndTreble[0];
            soundModelEntity.high = bassAndTreble[1];
        } else if (SoundMode.getSoundMode(soundMode) == SoundMode.meeting) {
            int[] bassAndTreble = mContext.getResources().getIntArray(R.array.sound_mode_metting);
            soundModelEntity.low = bassAndTreble[0];
            soundModelEntity.high = bassAndTreble[1];
        } else if (SoundMode.getSoundMode(soundMode) == SoundMode.movie) {
            int[] bassAndTreble = mContext.getResources().getIntArray(R.array.sound_mode_video);
            soundModelEntity.low = bassAndTreble[0];
            soundModelEntity.high = bassAndTreble[1];
        } else if ((SoundMode.getSoundMode(soundMode) == SoundMode.classroom)) {
            int[] bassAndTreble = mContext.getResources().getIntArray(R.array.sound_mode_classroom);
            soundModelEntity.low = bassAndTreble[0];
            soundModelEntity.high = bassAndTreble[1];
        } else if (SoundMode.getSoundMode(soundMode) == SoundMode.custom) {
            soundModelEntity.low = mSoundHelper.getBass();
            soundModelEntity.high = mSoundHelper.getTreble();
        }

        LogUtil.info(TAG, "soundMode " + SoundMode.getSoundMode(soundMode).name());
        LogUtil.info(TAG, soundModelEntity.low + " >>> " + soundModelEntity.high);

        return mGson.toJson(soundModelEntity);
    }

    @Override
    public void setSoundMode(String soundModeJson) throws NoSuchMethodException, NoSuchMethodError {
        SoundModeEntity soundModeEntity;
        try {
            // Malformed JSON is caught and treated like empty input, which Gson turns into null.
            // In both cases the method just logs and returns.
            soundModeEntity = mGson.fromJson(soundModeJson, SoundModeEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            soundModeEntity = null;
        }
        if (soundModeEntity == null) {
            Log.d(TAG, "setSoundMode but soundModeJson is invalid");
            return;
        }
        SoundMode soundMode = soundModeEntity.getModel();
        // The SoundMode index selects the SDK mode by position in EnumAudioMode.values(). An index
        // outside that array throws ArrayIndexOutOfBoundsException.
        mSoundHelper.setSoundMode(EnumAudioMode.values()[soundMode.getSoundModeIndex()]);

        // Bass and treble are written only for custom, since preset modes carry fixed values.
        // Volume is applied for every mode, so JSON without a volume applies whatever default the
        // parsed entity holds.
        if (soundMode == SoundMode.custom) {
            mSoundHelper.setBass(soundModeEntity.low);
            mSoundHelper.setTreble(soundModeEntity.high);
        }
        mSoundHelper.setVolume(soundModeEntity.volume);
    }

    @Override
    public String getPictureMode() throws NoSuchMethodException, NoSuchMethodError {
        // Reads the mode and five live values. Unlike getSoundMode, no preset values come from
        // resources.
        int curMode = mPictureHelper.getPictureMode().ordinal();
        int brightness = mPictureHelper.getBrightness();
        int hue = mPictureHelper.getHue();
        int contrast = mPictureHelper.getContrast();
        int sharpness = mPictureHelper.getSharpness();
        int backlight = mPictureHelper.getBacklight();

        PictureModeEntity pictureModeEntity = new PictureModeEntity();

        pictureModeEntity.hue = hue;
        pictureModeEntity.brightness = brightness;
        pictureModeEntity.contrast = contrast;
        pictureModeEntity.sharpness = sharpness;
        pictureModeEntity.backlight = backlight;
        pictureModeEntity.setModel(PictureMode.getPictureMode(curMode).name());

        return mGson.toJson(pictureModeEntity);
    }

    @Override
    public void setPictureMode(String pictureModeJson) throws NoSuchMethodException, NoSuchMethodError {
        PictureModeEntity pictureModeEntity;
        try {
            pictureModeEntity = mGson.fromJson(pictureModeJson, PictureModeEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            pictureModeEntity = null;
        }
        if (pictureModeEntity == null) {
            Log.d(TAG, "setPictureMode but pictureModeJson is invalid");
            return;
        }
        PictureMode pictureMode = pictureModeEntity.getModel();
        // Same position mapping as setSoundMode, here into EnumPictureMode.values().
        mPictureHelper.setPictureMode(EnumPictureMode.values()[pictureMode.getPictureModeIndex()]);

        // Brightness, hue, contrast and sharpness are written only in custom mode; backlight is
        // written for every mode.
        if (pictureMode == PictureMode.custom) {
            mPictureHelper.setBrightness(pictureModeEntity.brightness);
            mPictureHelper.setHue(pictureModeEntity.hue);
            mPictureHelper.setContrast(pictureModeEntity.contrast);
            mPictureHelper.setSharpness(pictureModeEntity.sharpness);
        }
        mPictureHelper.setBacklight(pictureModeEntity.backlight);

        Log.d(TAG, "setPictureMode: pictureModeEntity.brightness = " +
                pictureModeEntity.brightness + " pictureModeEntity.hue = "
                + pictureModeEntity.hue + " pictureModeEntity.contrast = "
                + pictureModeEntity.contrast + " pictureModeEntity.sharpness = "
                + pictureModeEntity.sharpness + " pictureModeEntity.backlight = "
                + pictureModeEntity.backlight + " pictureMode = " + EnumPictureMode.values()[pictureMode.getPictureModeIndex()]);
        // The broadcast goes out only after a parsed entity was applied; the early return for
        // invalid JSON skips it.
        sendBroadCast();
    }

    @Override
    public void setDebug(String debugConfigureJson) {
        DebugSetEntity debugEntity = mGson.fromJson(debugConfigureJson, DebugSetEntity.class);
    }

    public DebugSetEntity getDebug() {
        return null;
    }

    @Override
    public void registerBrightnessNotify(BrightnessListener listener) throws NoSuchMethodException, NoSuchMethodError {

        // One wrapper is built on the first call and captures that call's listener. Later calls
        // reuse it, so a different listener passed before unregisterBrightnessNotify is never
        // called. The wrapper is still passed to registerNotifyListener on every call.
        if (iPictrueNotifyListener == null) {
            iPictrueNotifyListener = new PictureHelper.IPictrueNotifyListener() {

                @Override
                public void OnBacklightChanged(int value) {
                    super.OnBacklightChanged(value);
                    listener.onBrightnessChanged(value);
                }

            };
        }
        mPictureHelper.registerNotifyListener(iPictrueNotifyListener);
    }

    @Override
    public void unregisterBrightnessNotify(BrightnessListener listener) throws NoSuchMethodException, NoSuchMethodError {
        // The argument is ignored. The single wrapper is removed and cleared, so the next register
        // call captures a new listener.
        if (iPictrueNotifyListener != null) {
            mPictureHelper.unregisterNotifyListener(iPictrueNotifyListener);
            iPictrueNotifyListener = null;
        }
    }

    public void addBrightnessContentObserver() throws NoSuchMethodError {

    }

    public void removeBrightnessContentObserver() throws NoSuchMethodError {

    }

    @Override
    public void registerDeviceNameChanged(DeviceNameListener deviceNameChangedListener) throws NoSuchMethodException, NoSuchMethodError {
        if (mConfigDataChangeListener == null) {
            // The observer runs on the main looper. Like the brightness wrapper, it captures only
            // the first call's listener until unregister clears it.
            mConfigDataChangeListener = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                    LogUtil.verbose("onChange: selfChange " + selfChange + " uri: " + uri.toString());
                    // Changes under the provider are told apart by their last path segment. The
                    // source index entry goes to the source wrapper, if one is registered, with a
                    // null source. Every other entry, not only the name, causes the name to be
                    // read again and delivered.
                    if ("CURRENT_SOURCE_INDEX".equalsIgnoreCase(uri.getLastPathSegment())) {
                        LogUtil.debug(TAG, "Source change");
                        if (mSourceNotifyListener != null) {
                            mSourceNotifyListener.onSourceSelectComplete(null);
                        }
                    } else {
                        String deviceName = DeviceSettingsManager.getInstance().getDeviceName();
                        LogUtil.debug(TAG, "deviceName: " + deviceName);
                        deviceNameChangedListener.onDeviceNameChanged(deviceName);
                    }
                }
            };
        }
        // Registered with descendants on, so every entry under the provider triggers onChange.
        // Each call registers the observer again.
        BaseApplication.instance.getContentResolver().
                registerContentObserver(Uri.parse("content://xbh.platform.middleware.contentprovider.XBHContentProvider"),
                        true, mConfigDataChangeListener);
    }

    @Override
    public void unregisterDeviceNameChanged(DeviceNameListener deviceNameChangedListener) throws NoSuchMethodException, NoSuchMethodError {
        // Ignores its argument and removes the observer. This also stops source-index notices
        // reaching the source wrapper.
        if (mConfigDataChangeListener != null) {
            BaseApplication.instance.getContentResolver().unregisterContentObserver(mConfigDataChangeListener);
            mConfigDataChangeListener = null;
        }
    }

    private String addUser(MultipleUserSetEntity multipleUserSetEntity) {

        // Returns "" for a request without users. Otherwise each requested user yields one result
        // entry, in request order.
        List<MultipleUserSetEntity.User> users = multipleUserSetEntity.getUsers();
        if (users == null || users.isEmpty()) {
            return "";
        }
        List<MultipleUserGetEntity.User> returnUsers = new ArrayList<>();
        // One XbhUserInfo is reused for every requested user. Its name, password, type and icon
        // index are overwritten on each pass before createUser sees it.
        XbhUserInfo newUser = new XbhUserInfo();
        List<XbhUserInfo> us = mSystemHelper.getUsers();
        for (MultipleUserSetEntity.User user : users) {
            MultipleUserGetEntity.User returnEntityUser = new MultipleUserGetEntity.User();
            returnEntityUser.setUserName(user.getUserName());
            newUser.name = user.getUserName();
            newUser.password = null;

            // The icon is picked at random from UserConstant.ICON_ITEMS, so repeated adds of one
            // name may get different icons.
            int userIndex = new Random().nextInt(UserConstant.ICON_ITEMS.length);
            newUser.userType = UserConstant.USER_TYPE_GENERAL;
            newUser.resIndex = UserConstant.ICON_ITEMS[userIndex].index;
            boolean isExit = false;
            // A user counts as existing only if both the name and the general user type match. The
            // existing uid is copied into the shared object, but no creation follows.
            for (XbhUserInfo u : us) {
                if (TextUtils.equals(u.name, user.getUserName()) && TextUtils.equals(u.userType, UserConstant.USER_TYPE_GENERAL)) {
                    LogUtil.error("addUser but user already exit");
                    isExit = true;
                    newUser.uid = u.getUid();
                    break;
                }
            }
            Log.d(TAG, "isExit " + isExit);
            int newUserId = -1;
            // An existing name gives message "exist" and a negative id from createUser gives
            // "noPermission", both with succeed false. A non-negative id gives an empty message
            // and succeed true.
            if (isExit) {
                LogUtil.warn(TAG, "用户已经存在");
                returnEntityUser.setMessage("exist");
                returnEntityUser.setSucceed(false);
            } else {
                newUserId = mSystemHelper.createUser(newUser);
                Log.d(TAG, "The userId of the user to be operated: " + newUserId);
                if (newUserId < 0) {
                    LogUtil.warn(TAG, "操作用户管理失败");
                    returnEntityUser.setMessage("noPermission");
                    returnEntityUser.setSucceed(false);

                } else {
                    LogUtil.info(TAG, "newUser password set = " + !TextUtils.isEmpty(user.getPassword()));
                    // The first argument is true only when a non-empty password was given; the
                    // password and the new user id are passed as they are.
                    KeyGuardUtils.updateStatus(!TextUtils.isEmpty(user.getPassword()), user.getPassword(), newUserId);
                    returnEntityUser.setMessage("");
                    returnEntityUser.setSucceed(true);
                }
            }
            returnUsers.add(returnEntityUser);
        }

        // The multi-user flag is set to 1 after every request that had users, even if every entry
        // failed.
        Settings.Global.putInt(BaseApplication.instance.getContentResolver(), "um_multiuser_enable", 1);

        MultipleUserGetEntity multipleUserGetEntity = new MultipleUserGetEntity();
        multipleUserGetEntity.setUsers(returnUsers);
        // The request type is echoed back, so the reply from this path always carries "add".
        multipleUserGetEntity.setType(multipleUserSetEntity.getType());
        return mGson.toJson(multipleUserGetEntity);
    }

    @Override
    public void registerSourceChangeListener(SourceChangeListener sourceChangeListener) {
        if (mSourceNotifyListener == null) {
            // All three source events collapse into one argument-free onSourceChanged. The null
            // checks guard a null listener captured when the wrapper was created.
            mSourceNotifyListener = new SourceNotifyListener() {
                @Override
                public void onSourceSelectComplete(EnumSource enumSource) {
                    if (sourceChangeListener != null) {
                        sourceChangeListener.onSourceChanged();
                    }
                }

                @Override
                public void onSourcePlugIn(EnumSource enumSource) {
                    if (sourceChangeListener != null) {
                        sourceChangeListener.onSourceChanged();
                    }
                }

                @Override
                public void onSourcePlugOut(EnumSource enumSource) {
                    if (sourceChangeListener != null) {
                        sourceChangeListener.onSourceChanged();
                    }
                }
            };
        }
        mSourceHelper.unregisterNotifyListener(mSourceNotifyListener);
        mSourceHelper.registerNotifyListener(mSourceNotifyListener);
    }

    @Override
    public void unRegisterSourceChangeListener(SourceChangeListener sourceChangeListener) {
        // Clearing the field lets the next register build a wrapper around the new listener. It
        // also makes the content observer's source branch do nothing.
        mSourceHelper.unregisterNotifyListener(mSourceNotifyListener);
        mSourceNotifyListener = null;
    }

    public String getCurSource() {
        return mSourceHelper.getCurSourceId().toString().toUpperCase();
    }

    @Override
    public int getProtectedApp() {
        return -1;
    }

    @Override
    public void setProtectedApp(int appId) {

    }

    public void setProtectedApp(String uuid, String componentPackageName) {

    }

    public String getProtectedAppPackageName() {
        return "";
    }

    public String getBootUpAppPackageName() {
        return "";
    }

    public String executeCommand(String command) {
        return mSystemHelper.executeCommand(command);
    }

    public int getRotation() throws NoSuchMethodError {
        // Returns the default display's Surface rotation code, 0 to 3, the same scale setRotation
        // writes.
        return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    public void setUDiskEnable(boolean enable) {

    }

    public boolean getUDiskEnable() {
        return false;
    }

    public int getNavBarShowStatus() {
        return 0;
    }

    public void setNavBarShowStatus(int status) {

    }

    @Override
    public void switchLanguage(String language) throws NoSuchMethodException, NoSuchMethodError {
        if (TextUtils.isEmpty(language)) {
            LogUtil.error("switchLanguage but simpleLanguage is null");
            return;
        }
        // Splits on underscore: "en" gives a language-only locale and "en_US" gives language and
        // country. Three or more parts are logged and nothing changes. getLanguage produces the
        // same forms, so its output can be fed back here.
        String[] simpleLanguageArr = language.split("_");
        if (simpleLanguageArr.length == 1) {
            LanguageUtils.setLocale(new Locale(simpleLanguageArr[0]));
        } else if (simpleLanguageArr.length == 2) {
            LanguageUtils.setLocale(new Locale(simpleLanguageArr[0], simpleLanguageArr[1]));
        } else {
            LogUtil.error("switchLanguage but simpleLanguage is invalid");
        }
    }

    @Override
    public String getLanguage() throws NoSuchMethodException, NoSuchMethodError {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // An empty country gives just the language, such as "en"; otherwise the result takes the
        // form "en_US".
        if (TextUtils.isEmpty(country)) {
            return language;
        } else {
            return language + "_" + country;
        }
    }

    public void setSourcePort(String source) {
        EnumSource sourceEnum;
        try {
            // Matches the upper-cased text against EnumSource constant names. Null input and
            // unknown names both throw; the exceptions are caught, printed and ignored.
            sourceEnum = EnumSource.valueOf(source.toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
            sourceEnum = null;
        }
        if (sourceEnum != null) {
            mSourceHelper.changeToSource(sourceEnum);
        }
    }

    public void showSourceWindow(MiddleSourceConfig middleSourceConfig) {
        // Delegates to judgeSourceToAndroid, which may show the window later on a background
        // thread.
        judgeSourceToAndroid(middleSourceConfig);

    }

    public List<String> getAllSourceList() {
        List<String> result = new ArrayList<>();
        List<EnumSource> sourceList = mSourceHelper.getAllSourceIdList();
        // Null from the SDK gives an empty list; otherwise the names follow the SDK's list order.
        if (sourceList == null) {
            return result;
        }
        for (EnumSource source : sourceList) {
            result.add(mSourceHelper.getSourceName(source));
        }
        return result;
    }

    private EnumSource executeSourceStrategy(int sourceId, String sourceName) {
        // Uses a fresh SourceHelper rather than the shared one. sourceName must already be upper
        // case, since only the source side is upper-cased before the exact comparison. Returns
        // null when nothing matches or the list is null.
        List<EnumSource> sourceList = new SourceHelper().getAllSourceIdList();
        Log.i("PlatformService", " source List size is " + (sourceList == null ? 0 : sourceList.size())
                + " setName is " + sourceName);
        if (sourceList != null) {
            for (EnumSource source : sourceList) {
                if (source.toString().toUpperCase().equals(sourceName)) {
                    return source;
                }
            }
        }
        return null;
    }

    public void closeSourceWindow() {
        SourceWindowManager.getInstance().close();
    }

    private void judgeSourceToAndroid(MiddleSourceConfig middleSourceConfig) {
        //判断当前的信号源，如果不是Android的话，则需要去延时设置
        if (mSourceHelper.getCurSourceId() != EnumSource.ANDROID) {
            // Polls once a second on a new single-thread scheduler until the Android source is
            // current. There is no time limit, and the window is then shown from the scheduler
            // thread rather than the caller's.
            ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                public int sourceTag = 0;

                @Override
                public void run() {
                    // sourceTag counts ticks since the start or since the last success. Ticks run
                    // at 0, 1, 2, 3 and 4 seconds, so the fifth tick, at 4 seconds, is the first
                    // to request Android again, and then every fifth tick after it.
                    sourceTag = sourceTag + 1;

                    String s = String.valueOf(mSourceHelper.getCurSourceId());
                    EnumSource androidSource = EnumSource.ANDROID;
                    Log.d("MiddlewarePlatformProxy", "CurSourceId:" + s + "----" + androidSource);
                    if (mSourceHelper.getCurSourceId() == androidSource) {
                        setSourceMedia(middleSourceConfig);

                        // Resetting to 0 makes the check below pass on this same tick, so one more
                        // switch to Android is requested right after the window is shown. shutdown
                        // stops any later ticks.
                        sourceTag = 0;
                        scheduledExecutorService.shutdown();
                    }
                    //每5次重新切换一次信号源
                    if (sourceTag % 5 == 0) {
                        mSourceHelper.changeToSource(androidSource);
                    }
                }
            }, 0, 1, TimeUnit.SECONDS);
        } else {
            Log.d("MiddlewarePlatformProxy", "initMediaPlayer source name is: " + pareSourceTypeToEnumSource(middleSourceConfig.getSourceType()) + ",x:" +
                    middleSourceConfig.getX() + middleSourceConfig.getY() + middleSourceConfig.getW() + middleSourceConfig.getH());
            setSourceMedia(middleSourceConfig);
        }
    }


    private SourceItem pareSourceTypeToEnumSource(int sourceType) {
        if (sourceType == 1) {
            return SourceItem.HDMI1;
        } else if (sourceType == 2) {
            return SourceItem.VGA1;
        } else if (sourceType == 3) {
            return SourceItem.CVBS1;
        } else {
            return SourceItem.ANDROID;
        }
    }

    private void setSourceMedia(MiddleSourceConfig middleSourceConfig) {

        SourceWindowManager.getInstance().show(middleSourceConfig);
    }

    public boolean getSettingItemVisibility(String itemTag) {
        return false;
    }

    @Override
    public boolean getPlayerItemVisibility(String itemTag) {
        return false;
    }

    public void setTimingPowerOn(int minute) {
        // The delay is in minutes. Only the formatted string is produced, and it is just logged.
        long systemTime = System.currentTimeMillis();
        long alarmTime = minute;

        Calendar calendar = Calendar.getInstance();
        long passTime = alarmTime * 60 * 1000 + systemTime;
        calendar.setTimeInMillis(passTime);

        calendar.get(Calendar.DAY_OF_WEEK);
        calendar.get(Calendar.DAY_OF_MONTH);
        calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);

        int[] powerOn = getNearestPowerOnOffTime(alarmTime);
        // The format is year-month-day-hour-minute with no zero padding. At 10:00, a delay of 90
        // gives hour 11 and minute 30, and an hour of 9 prints as 9, not 09.
        String power_on = String.format("%d-%d-%d-%d-%d", powerOn[0], powerOn[1], powerOn[2], powerOn[3], powerOn[4]);
        Log.i(TAG, "setPower=power_on=" + power_on);
    }
    private int[] getNearestPowerOnOffTime(long delay) {

        // Delay minutes are converted to milliseconds in long arithmetic and added to the current
        // time. All five fields are then taken from that one instant.
        long lTime = System.currentTimeMillis();
        lTime += delay * 60 * 1000;

        return new int[]{getYearByTimeStamp(lTime),
                getMonthByTimeStamp(lTime),
                getDayByTimeStamp(lTime),
                getHourByTimeStamp(lTime),
                getMinuteByTimeStamp(lTime)
        };
    }
    /**
     * Each getter re-formats the same timestamp and slices fixed positions of yyyy-MM-dd HH:mm:ss:
     * year 0-4, month 5-7, day 8-10, hour 11-13 and minute 14-16.
     */
    private int getYearByTimeStamp(long timeInMillis) {

        String sTime = timeStampToDate(timeInMillis);
        return Integer.parseInt(sTime.substring(0, 4));

    }
    private int getMonthByTimeStamp(long timeInMillis) {

        String sTime = timeStampToDate(timeInMillis);
        return Integer.parseInt(sTime.substring(5, 7));

    }
    private int getDayByTimeStamp(long timeInMillis) {

        String sTime = timeStampToDate(timeInMillis);
        return Integer.parseInt(sTime.substring(8, 10));

    }

    private int getHourByTimeStamp(long timeInMillis) {

        String sTime = timeStampToDate(timeInMillis);
        return Integer.parseInt(sTime.substring(11, 13));
    }

    private int getMinuteByTimeStamp(long timeInMillis) {

        String sTime = timeStampToDate(timeInMillis);
        return Integer.parseInt(sTime.substring(14, 16));
    }
    private String timeStampToDate(long lTime) {

        Date date = new Date(lTime);
        // A new formatter is created on each call and uses the default time zone and locale. The
        // fixed-position slicing relies on this pattern's fixed widths.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sd.format(date);

    }

    public void upgradeSystem(Context context, String path, Handler refreshViewHandler) {
        try {
            Log.d(TAG, "upgrade2 : str = " + path);
            // One listener is registered on the first call and kept; later calls only replace the
            // handler. Only check errors reach the latest handler, as a message with what = 13,
            // which the handler must recognise. Progress is only logged.
            mUpgradeHandler = refreshViewHandler;
            if (mUpgradeListener != null) {
                // Later calls reuse the existing listener and only start the update again. The
                // third flag here is false, whereas updateSystem(String) passes true.
                mSystemHelper.updateSystem(path, true, false);
                return;
            }
            mUpgradeListener = new SystemNotifyListener() {
                @Override
                public void onLocalOtaCheckProgress(int progress, int arg2, List<String> errorList) {
                    Log.d(TAG, "onLocalOtaCheckProgress : Thread = " + Thread.currentThread().getName());
                    Log.d(TAG, "onLocalOtaCheckProgress : progress = " + progress);
                    // Only a non-empty error list produces a message, and only its first entry is
                    // logged.
                    if (errorList != null && errorList.size() > 0) {
                        Log.d(TAG, "onLocalOtaCheckProgress : errorList = " + errorList.get(0));
                        Message message = new Message();
                        message.what = 13;
                        mUpgradeHandler.sendMessage(message);
                    }
                }

                @Override
                public void onTaskDragAction(int arg0, int arg1, int arg2, List<String> arg3) {

                }

                @Override
                public void onMultiWindowCallBack(int arg0, int arg1) {
                }

                @Override
                public void onKeyEventCallBack(int arg0, int arg1) {
                }
            };
            mSystemHelper.registerNotifyListener(mUpgradeListener);
            mSystemHelper.updateSystem(path, true, false);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    private void sendBroadCast() {
        Log.d(TAG, "sendBroadCast: ");
        Intent intent = new Intent();
        intent.setAction(GET_CHANGE_ACTION);
        mContext.sendBroadcast(intent);
    }

    /**
     * Protocol codes: 0 for empty, 1 for com.welrolia.adver, 2 for the launcher presentation
     * package, 3 for "VGA1", 4 for "HDMI1", and 5 for anything else.
     */
    public int covertPackageNameToProtocolInt(String componentPackageName) {
        if (TextUtils.isEmpty(componentPackageName)) {
            return 0;
        }
        switch (componentPackageName) {
            case "com.jaldeza.xbh.xbhlauncher.presentation":
                return 2;
            case "com.welrolia.adver":
                return 1;
            default:
                // Source names must match exactly in upper case, so "hdmi1" falls through to 5.
                if (SourceItem.VGA1.toString().toUpperCase().equals(componentPackageName)) {
                    return 3;
                } else if (SourceItem.HDMI1.toString().toUpperCase().equals(componentPackageName)) {
                    return 4;
                } else {
                    return 5;
                }
        }
    }

    /**
     * Inverse of covertPackageNameToProtocolInt for codes 1 to 4 only; 0, 5 and any other code
     * give "". So an unknown package maps to 5, then back to "", which maps to 0.
     */
    public String covertProtocolIntToPackageName(int appType) {
        switch (appType) {
            case 1:
                return "com.welrolia.adver";
            case 2:
                return "com.jaldeza.xbh.xbhlauncher.presentation";
            case 3:
                return SourceItem.VGA1.toString().toUpperCase();
            case 4:
                return SourceItem.HDMI1.toString().toUpperCase();
        }
        return "";
    }

    public boolean isAutoNetworkTimeEnable() {
        try {
            // getTimeModel defaults an unset flag to on. Here an unset AUTO_TIME throws
            // SettingNotFoundException and reads as off.
            return Settings.Global.getInt(mContext.getContentResolver(),
                    Settings.Global.AUTO_TIME) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public void setAutoNetworkTimeEnable(boolean enable) throws NoSuchMethodException {
        // Writes only the global flag and leaves SNTP in the SDK as it is, unlike
        // setAutoUpdateTime.
        Settings.Global.putInt(mContext.getContentResolver(), Settings.Global.AUTO_TIME, enable ? 1 : 0);
        setRTCTimeBySystemTime();
    }

    public void setRTCTimeBySystemTime() throws NoSuchMethodException, NoSuchMethodError {

        // Sent after time-zone, wall-clock and auto-time changes in this class; the intent carries
        // no extras.
        Intent intent = new Intent("android.tvservice.intent.action.RTC_TIME_UPDATE");
        mContext.sendBroadcast(intent);
    }

    public void startHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Required because mContext need not be an Activity, and starting an activity from any
        // other context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void restoreSystemSettings() throws NoSuchMethodException, NoSuchMethodError {
        // Always throws. factoryReset instead calls the SDK's restoreSystemSettings directly.
        throw new NoSuchMethodException();
    }

    public boolean isSourcePort(String sourcePort) {
        // True only for the upper-cased VGA1 and HDMI1 names, the strings
        // covertPackageNameToProtocolInt maps to 3 and 4. The comparison is case-sensitive, and
        // null gives false.
        return SourceItem.VGA1.toString().toUpperCase().equals(sourcePort) ||
                SourceItem.HDMI1.toString().toUpperCase().equals(sourcePort);
    }

    public void setPWDProtectedEnable(boolean enable) {
        // Stores "true" or "false" as text in the system property.
        DatabaseHelper.setSystemProperties("persist.xbh.pwd_guard.enable", String.valueOf(enable));
    }
}
