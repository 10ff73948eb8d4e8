/*
 * Carries out tasks pushed from the server, choosing a handler by the task's numeric message type.
 * The handlers update device time settings, screen lock and wake state, the saved-message
 * database, binding details and the authorization code. Several of them post events on the default
 * EventBus so other components can react. Some confirm success through the task's callback, the
 * time handler sends its reply to the server, and the rest report nothing back.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaldeza.cms.entity.MsgDefine;
import com.welrolia.BaseApplication;
import com.welrolia.bean.MessageProperty;
import com.welrolia.bean.TimeEntity;
import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.entity.ApmTask;
import com.jaldeza.datacenter.bean.DataBaseSettings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncTaskExecutor extends BaseTaskHandler {

    @Override
    public void handle(ApmTask task) {
        int messageType = task.getMessageType();
        // 授权消息含授权码,不写入日志
        LogUtil.info("Sync Execute processTask msg :" + (messageType == 63 ? "***" : task.getMessageContent()));
        // Types not listed fall to default and are dropped without any callback.
        switch (messageType) {
            case 5:

                clearDeviceData(task);

                break;
            case 24:

                saveMessageProperty(task);

                break;
            case 1:

                clearAndSaveMessage(task);

                break;
            case 79:
                playNow(task.getMessageContent());
                break;
            case 37:
                bindDevice(task);//设备绑定
                break;
            case 38:
                applyScreenSwitch(task);
                break;
            case 107:
                reportInstalledApps(task);
                break;
            case 78:
                startProgram(task.getMessageContent()); // 启动节目
                break;
            case 223:

                unlockScreen(task);// 解屏
                break;

            case 221: // 屏幕锁定
                dealLockScreen(task);
                break;

            case 224: // 设置时间
                applyTimeSettings(task);
                break;
            case 63:
                authorizeTerminal(task.getMessageContent());
                break;

            default:
                break;

        }
    }

    /**
     * The same JSON is read twice: Gson gives the typed fields, and a JSONObject is echoed to the
     * server as type 224. Because the JSONObject is built before any setting is applied, malformed
     * JSON changes nothing and sends nothing. An empty message also sends nothing.
     */
    public final void applyTimeSettings(ApmTask task) {
        String msg = task.getMessageContent();
        if(!TextUtils.isEmpty(msg)){
            Gson gson = new Gson();
            TimeEntity timeEntity = gson.fromJson(msg, TimeEntity.class);
            boolean isAutoUpdate = timeEntity.isAutoUpdate();
            String dateFormat = timeEntity.getDateFormat();
            String timeZone = timeEntity.getTimeZone();
            // The numeric format is stored as text, so 24 becomes "24".
            int timeFormat = timeEntity.getTimeFormat();
            try{
                JSONObject jsonObject = new JSONObject(msg);
                DeviceSettingsManager.getInstance().setTimeFormat(String.valueOf(timeFormat));//设置时间格式
                // Locale.US keeps lowercasing independent of the device language, so "YYYY-MM-DD"
                // always becomes "yyyy-mm-dd".
                DeviceSettingsManager.getInstance().setDateFormat(dateFormat.toLowerCase(Locale.US));//设置日期格式
                DeviceSettingsManager.getInstance().setAutoUpdateTime(isAutoUpdate);//设置是否自动同步时间
                if (TimeZoneUtils.isValidTimeZoneId(timeZone)) {
                    DeviceSettingsManager.getInstance().setTimeZone(timeZone); // 设置时区
                } else {
                    // A zone that fails validation is not applied, and the reply carries an empty
                    // timeZone so the server can tell it was rejected.
                    jsonObject.put("timeZone", "");
                }

                LogUtil.info(msg);
                APMManager.getInstance().sendToServer(224,
                        jsonObject.toString());
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The keyguard service is used only when its package is installed and the system setting
     * parses as true. A missing setting parses as false, so the screen is just put to sleep.
     */
    public final void dealLockScreen(ApmTask task) {
        boolean appInstalled = ApkUtils.isPackageInstalled(BaseApplication.instance, "com.talrarex.keyguard");
        boolean isOpenLockScreen = Boolean.parseBoolean(Settings.System.getString(BaseApplication.instance.getContentResolver(), "xbh_setting_screen_lock_status"));
        LogUtil.info("dealLockScreen appInstalled:" + appInstalled +
                " isOpenLockScreen:" + isOpenLockScreen);
        if (appInstalled && isOpenLockScreen) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With show_tips false the keyguard service is asked not to show its text prompt.
            intent.putExtra("show_tips", false); // 是否需要显示文字提示
            intent.setComponent(new ComponentName("com.talrarex.keyguard", "com.talrarex.keyguard.service" +
                    ".KeyguardService"));
            BaseApplication.instance.startService(intent);
        } else {
            DeviceSettingsManager.getInstance().sleepScreen();
        }
    }

    /**
     * The content is a saved message id. The setting is written under that id only when the
     * database holds a message with it; otherwise only a warning is logged.
     */
    public final void playNow(String content) {
        MessageDatabase messageDatabase = new MessageDatabase(BaseApplication.instance);
        MessageProperty property = messageDatabase.getSaveMessage(content);
        if (property != null) {
            SettingStore.getInstance().putSettingMode(content, false);
        } else {
            LogUtil.warn("SyncExecutor", "the play now message is not exit, message id is " + content);
        }
    }

    /**
     * 启动节目
     *
     * @param messageContent 消息内容
     */
    public final void startProgram(String messageContent) {

        // If the program activity is already on top, the request is ignored.
        if (isShowProgramRunning()) { //节目正在播放

        } else {
            // Another start is in progress, so this call waits and then returns without launching
            // a second copy.
            if (StateFlags.programStarting.get()) {

                // It polls at most five times (i = 0, 100, 200, 300, 400), about 500 ms in total,
                // and stops early once the flag clears. An interrupt is only logged, and the loop
                // keeps going.
                for (int i = 0; StateFlags.programStarting.get() && i < 500; i += 100) {// 等待标志释放,最多500ms

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                isShowProgramRunning();

            } else {
                // The flag is raised before showProgram so that calls arriving meanwhile take the
                // waiting branch above.
                StateFlags.programStarting.getAndSet(true);

                BaseApplication.instance.showProgram(messageContent);

            }
        }

    }

    public final void reportInstalledApps(ApmTask task) {
        InstalledAppsReporter.report(task);
    }


    /**
     * The screen is woken in every case. The unlock broadcast is sent only under the same two
     * conditions that dealLockScreen checks.
     */
    public final void unlockScreen(ApmTask task) {
        boolean appInstalled = ApkUtils.isPackageInstalled(BaseApplication.instance, "com.talrarex.keyguard");
        boolean isOpenLockScreen = Boolean.parseBoolean(Settings.System.getString(BaseApplication.instance.getContentResolver(), "xbh_setting_screen_lock_status"));
        DeviceSettingsManager.getInstance().wakeScreen(); // 唤醒屏幕
        if (appInstalled && isOpenLockScreen) {
            Intent intent = new Intent("com.talrarex.screenLock.STATUS_UNLOCK");
            BaseApplication.instance.sendBroadcast(intent);
        }
    }

    /**
     * Pending downloads, the startup state and every saved message are cleared, and only then is
     * success reported.
     */
    public void clearDeviceData(ApmTask task) {

        EventBus.getDefault().post(new RefreshEvent());
        DownloadManager.getInstance().clearAll();

        StartupHelper.getInstance(BaseApplication.instance).reset();

        //clear message
        MessageDatabase messageDatabase = new MessageDatabase(BaseApplication.instance);
        messageDatabase.clearSaveMessages();

        task.getCallback().onResult(true, task.getMessageType(),
                null);
    }

    public void saveMessageProperty(ApmTask task) {
        String dataMessage = task.getMessageContent();
        // getBytes() uses the platform default charset for the XML bytes.
        InputStream is = new ByteArrayInputStream(dataMessage.getBytes());
        MessageProperty property = XmlParseUtil.parseMessageProperty(is);

        // If parsing yields null, nothing is stored and no callback is made.
        if (property != null) {
            try {
                // A message without an id or name is stored as id "1" or name "Message.xml".
                if (TextUtils.isEmpty(property.getmId())) {
                    property.setmId("1");
                }
                if (TextUtils.isEmpty(property.getmName())) {
                    property.setmName("Message.xml");
                }
                MessageDatabase messageDatabase = new MessageDatabase(BaseApplication
                        .instance);
                messageDatabase.insertSaveMessage(property);
                // The stream is closed and success reported only after the insert; an IOException
                // here skips the callback.
                is.close();
                task.getCallback().onResult(true, task.getMessageType(),
                        null);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The old messages are cleared before parsing, so content that fails to parse leaves the
     * database empty.
     */
    public void clearAndSaveMessage(ApmTask task) {
        MessageDatabase messageDatabase = new MessageDatabase(BaseApplication.instance);
        messageDatabase.clearSaveMessages();
        saveMessageProperty(task);
    }

    /**
     * Null content does nothing and reports nothing. The keys are read in order: if "state" itself
     * cannot be read the method returns, but if a later key is missing the earlier values are kept
     * and the rest stay empty strings. For example, {"state":"1","name":"A"} saves the device as
     * bound under name "A" with an empty organization id.
     */
    public void bindDevice(ApmTask task) {
        String messageContent = task.getMessageContent();
        if (messageContent != null) {
            String state = "", displayName = "", orgaId = "";
            try {
                JSONObject json = new JSONObject(messageContent);
                state = json.getString("state");
                displayName = json.getString("name");
                orgaId = json.getString("officeid");
                LogUtil.info("state = " + state + " name = " + displayName + " officeid = " + orgaId);
            } catch (JSONException e) {
                e.printStackTrace();
                if (TextUtils.isEmpty(state)) {
                    return;
                }
            }
            // The device counts as unbound when state is "0" or the organization id is "0001"; any
            // other pair is saved as bound.
            boolean unbound = ("0".equals(state) || "0001".equals(orgaId));
            DataBaseSettings dbSetting = DataCenterManager.getInstance().getDataBaseSettings();
            dbSetting.setIsbind(unbound ? "0" : "1");
            dbSetting.setName(displayName);
            dbSetting.setDevOrgaid(orgaId);
            DataCenterManager.getInstance().saveSettings(dbSetting);
            ActivityUtils.broadcastDisplayName(BaseApplication.instance, displayName);
            Message msg = new Message();
            msg.what = MsgDefine.MSG_OID_HAS_CHANGED;
            EventBus.getDefault().post(msg);
            task.getCallback().onResult(true, task.getMessageType(),
                    null);
        }
    }

    public void applyScreenSwitch(ApmTask task) {
        String messageContent = task.getMessageContent();
        // "1" turns the screen on, and "2" turns it off and also triggers a refresh. Any other
        // value posts nothing, yet success is still reported.
        if ("1".equals(messageContent)) {
            EventBus.getDefault().post(new ScreenOnEvent());
        } else if ("2".equals(messageContent)) {
            EventBus.getDefault().post(new ScreenOffEvent());
            EventBus.getDefault().post(new RefreshEvent());
        }
        task.getCallback().onResult(true, task.getMessageType(),
                null);

    }

    public final void authorizeTerminal(String messageContent) {
        if (messageContent != null) {
            JSONObject json;
            try {
                json = new JSONObject(messageContent);
                // The value of terminalId is not used, but if the key is missing a JSONException
                // is thrown. In that case the code is not stored and no restart happens.
                json.getString("terminalId");
                String authCode = json.getString("authorizationCode");
                AuthCodeUtils.setAuthCode(authCode);
                // The APM manager is restarted only after the new authorization code has been
                // stored.
                APMManager.getInstance().restart();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares the top activity with the program display activity by its fully qualified class
     * name.
     */
    public final boolean isShowProgramRunning() {
        String showProgramPath = "com.welrolia.showProgramView.ShowProgramActivity";
        return ActivityUtils.isTopActivity(showProgramPath);
    }
}
