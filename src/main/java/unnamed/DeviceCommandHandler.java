/*
 * Carries out commands that a management server sends as ApmTask objects. handle picks a method by
 * the task's numeric message type, and that method changes device settings, reads local state, or
 * both. Results go back in one of three ways: through the task's callback, optionally with an
 * ApmFeedback carrying its own type number and payload; through APMManager.sendToServer with type
 * 74 for batch-setting echoes or 106 for ask replies; or not at all. State is shared through the
 * singletons DeviceSettingsManager, DataCenterManager, APMManager and SettingStore, and through
 * EventBus events posted to the UI. Only the volume step of a batch setting takes a lock, on this
 * handler instance.
 */
package unnamed;

import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaldeza.cms.entity.MsgDefine;
import com.welrolia.BaseApplication;
import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.entity.ApmFeedback;
import com.jaldeza.cms.entity.ApmTask;
import com.jaldeza.cms.server.entity.BatchSettingEntity;
import com.jaldeza.datacenter.bean.DataBaseSettings;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own, so each call works only on its task and on the shared singletons.
 */
public class DeviceCommandHandler extends BaseTaskHandler {

    public final void dealWithGroupInfo(ApmTask apmTask) {
        String messageContent = apmTask.getMessageContent();
        // The content is read without a null check, so it must be non-null here.
        if (messageContent.isEmpty()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(messageContent);
            String groupId = jsonObject.optString("groupId");
            String answer = jsonObject.optString("answer");
            // A message without an answer is dropped. An answer other than the three listed is
            // also ignored.
            if (answer.isEmpty()) {
                return;
            }
            // The answer does two jobs: it picks which JSON field is forwarded, and it is passed
            // on as the update key. For example, answer "groupInfo" sends the groupInfo string to
            // updateGroupData("groupInfo", ...).
            if (TextUtils.equals(answer, "sonDeviceList")) {
                String sonDevice = jsonObject.optString("sonDevice");
                APMManager.getInstance().updateGroupData(answer, sonDevice);
            } else if (TextUtils.equals(answer, "groupInfo")) {
                String groupInfo = jsonObject.optString("groupInfo");
                APMManager.getInstance().updateGroupData(answer, groupInfo);
            } else if (TextUtils.equals(answer, "mainDevice")) {
                String mainDevice = jsonObject.optString("mainDevice");
                APMManager.getInstance().updateGroupData(answer, mainDevice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dealWithPlayStatistics() {
        // A new helper is built for each request rather than reused.
        PlayStatisticsHelper helper = new PlayStatisticsHelper();
        // Sent now: quitHandler drops a delayed send, and the server asked for the statistics.
        helper.scheduleSend(false);
        helper.quitHandler();
    }

    public final void dealWithAskRequest(ApmTask apmTask) {
        String messageContent = apmTask.getMessageContent();
        if (messageContent.isEmpty()) {
            return;
        }
        // These start as null so that the reply below is still built and sent when parsing fails.
        String groupId = null;
        String ask = null;
        try {
            JSONObject jsonObject = new JSONObject(messageContent);
            groupId = jsonObject.optString("groupId");
            ask = jsonObject.optString("ask");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With org.json, putting a null value removes the key. A request that failed to parse
        // therefore gets the reply "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
            jsonObject.put("answer", ask);
            if (TextUtils.equals(ask, "networkingMode")) {

            } else if (TextUtils.equals(ask, "program")) {
                // The program answer carries a fixed list of three entries, with state values 0, 1
                // and 2.
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonsubObject1 = new JSONObject();
                jsonsubObject1.put("name", "20220928160446_N_lgpcs");
                jsonsubObject1.put("state", "0");
                jsonArray.put(jsonsubObject1);

                JSONObject jsonsubObject2 = new JSONObject();
                jsonsubObject2.put("name", "20220928120346_O_77");
                jsonsubObject2.put("state", "1");
                jsonArray.put(jsonsubObject2);

                JSONObject jsonsubObject3 = new JSONObject();
                jsonsubObject3.put("name", "20220928115137_N_rr");
                jsonsubObject3.put("state", "2");
                jsonArray.put(jsonsubObject3);

                jsonObject.put("program", jsonArray);
            } else if (TextUtils.equals(ask, "connectState")) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is always sent, under the same type 106 that routes the request here. For asks
        // with an empty branch, it holds only groupId and answer.
        APMManager.getInstance().sendToServer(106, jsonObject.toString());
    }

    public final void dealWithSourceChange(ApmTask apmTask) {
        String msg = apmTask.getMessageContent();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            // getString throws when sourceIndex is missing, and parseInt throws when it is not a
            // number. Both are caught below, so the source is left unchanged and the state is not
            // refreshed.
            String sourceIndex = new JSONObject(msg).getString("sourceIndex");
            DeviceSettingsManager.getInstance().changeSource(Integer.parseInt(sourceIndex));
            // The refresh runs only after changeSource returns without throwing.
            DeviceControl.getInstance().refreshState();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("dealSourceChange Error:" + e.getMessage());
        }
    }

    public final void dealWithGroupAction(ApmTask apmTask) {
        String messageContent = apmTask.getMessageContent();
        if (messageContent.isEmpty()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(messageContent);
            String mainDevice = jsonObject.optString("mainDevice");
            String groupInfo = jsonObject.optString("groupInfo");
            // Both fields are required. groupInfo is itself a JSON string, and its own "action"
            // field decides what happens.
            if (mainDevice.isEmpty() || groupInfo.isEmpty()) {
                return;
            }
            JSONObject info = new JSONObject(groupInfo);
            String action = info.optString("action");
            if (TextUtils.equals(action, "gather")) {
                // The device leaves its current group before joining, so it is never in two
                // groups. The raw groupInfo string and mainDevice are handed to joinGroup
                // unchanged.
                APMManager.getInstance().leaveGroup();
                APMManager.getInstance().joinGroup(groupInfo, mainDevice);
            } else if (TextUtils.equals(action, "dissolve")) {
                // Dissolve only leaves the group. Any other action value does nothing.
                APMManager.getInstance().leaveGroup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void wakeScreen() {
        // The refresh event is posted before power action 3 is requested. Batch power value "2"
        // uses the same pair of steps.
        EventBus.getDefault().post(new RefreshEvent());
        DeviceSettingsManager.getInstance().setPowerActions(3);
    }

    public void dealWithBatchSetting(final ApmTask apmTask) {
        String msg = apmTask.getMessageContent();
        // An empty batch message only refreshes device state and returns without calling the
        // task's callback.
        if (msg == null || msg.isEmpty()) {
            DeviceControl.getInstance().refreshState();
            return;
        }

        BatchSettingEntity entity = null;
        try {
            // A parse error leaves entity null. Gson can also return null for input such as the
            // JSON literal null. Either way the method returns below with no reply.
            entity = new Gson().fromJson(msg, BatchSettingEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (entity == null) {
            return;
        }

        // Success is acknowledged before any field is applied. Each field below is then handled on
        // its own, and only fields with a non-empty value are touched.
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), null);

        // Only the volume update holds the lock on this handler. The rest of the batch runs
        // unlocked.
        synchronized (this) {
            if (!TextUtils.isEmpty(entity.getVolume())) {
                int volume = Integer.parseInt(entity.getVolume());
                DeviceSettingsManager.getInstance().setVolumeValue(volume);
            }
        }

        if (!TextUtils.isEmpty(entity.getName())) {
            LogUtil.debug("dealWithBatchSetting Terminal name modify to " + entity.getName());
            saveTerminalName(entity.getName());
            // The echo is the name read back from the stored settings after saveTerminalName, not
            // the raw input.
            setBatchValue("name", DataCenterManager.getInstance().getDataBaseSettings().getName());
        }

        if (!TextUtils.isEmpty(entity.getBrightness())) {
            LogUtil.info("dealWithBatchSetting brightness:" + DeviceSettingsManager.getInstance().getBackLight());
            setBrightness(entity.getBrightness());
        }

        if (!TextUtils.isEmpty(entity.getTouch())) {
            // Any touch value other than "0" turns touch on and is stored as "1". For example, "2"
            // is stored as "1", but the echo below still sends the original "2".
            boolean touchControl = !"0".equals(entity.getTouch());
            DeviceSettingsManager.getInstance().setTouchControl(touchControl ? "1" : "0");
            LogUtil.info("dealWithBatchSetting TouchControl:" + touchControl
                    + " system touch is:" + DeviceSettingsManager.getInstance().getTouchControl());
            setBatchValue("touch", entity.getTouch());
        }

        if (!TextUtils.isEmpty(entity.getPassword())) {
            LogUtil.info("dealWithBatchSetting Password set");
            // A password of "0" means "no password", so an empty string is stored and posted. The
            // echo still sends "0".
            String password = "0".equals(entity.getPassword()) ? "" : entity.getPassword();
            DataCenterManager.getInstance().setUserName(password);
            EventBus.getDefault().post(new PasswordEvent(password));
            setBatchValue("password", entity.getPassword());
        }
        if (!TextUtils.isEmpty(entity.getState())) {
            // State "0" opens the screen and any other value closes it.
            boolean openScreen = "0".equals(entity.getState());
            setScreenState(openScreen);
            // setScreenState has just written stateKey, so the echo reflects the new state: "0"
            // after opening and "1" after closing.
            setBatchValue("state", SettingStore.getInstance().isBatchSettingEnabled("stateKey") ? "0" : "1");
        }

        // 进程守护
        if (!TextUtils.isEmpty(entity.getAppGuardian())) {
            // The value "5" is skipped entirely, so nothing is changed and nothing is reported.
            // Any other value must parse as an integer and is stored, and then the stored value is
            // read back and reported.
            if (!"5".equals(entity.getAppGuardian())) {
                DeviceSettingsManager.getInstance().setProtectedApp(Integer.parseInt(entity.getAppGuardian()));
                reportStatus(0);
            }
        }
        // 开机自启
        if (!TextUtils.isEmpty(entity.getBootUp())) {
            // Same rule as the guardian setting above: "5" is skipped, and any other integer is
            // stored and its read-back value is reported under "bootUp".
            if (!"5".equals(entity.getBootUp())) {
                DeviceSettingsManager.getInstance().setBootUpApp(Integer.parseInt(entity.getBootUp()));
                reportStatus(1);
            }
        }
        // 定位
        if (!TextUtils.isEmpty(entity.getPosition())) {
            String position = entity.getPosition();
            // The position must hold at least three parts split on the sun symbol, in the order
            // longitude, latitude, address. Extra parts are ignored, and a value without the
            // symbol is dropped with no echo.
            if (position.contains("☀")) {
                String[] result = position.split("☀");
                if (result.length >= 3) {
                    // 返回三个数据 longitude lantitude address
                    LogUtil.info(result[0] + " -- " + result[1] + " -- " + result[2]);
                    // These preference keys are spelled as shown, and readers must use the same
                    // spellings.
                    PreferenceUtil.putString(BaseApplication.instance, "lontitude", "" + result[0]);
                    PreferenceUtil.putString(BaseApplication.instance, "latitude", "" + result[1]);
                    PreferenceUtil.putString(BaseApplication.instance, "address", result[2]);
                    setBatchValue("position", entity.getPosition());
                }
            }
        }

        if (!TextUtils.isEmpty(entity.getRotate())) {
            String rotate = entity.getRotate();
            // Only the first comma-separated item is used. For example, "3,90" becomes "3".
            if (entity.getRotate().contains(",")) {
                String[] rotateLists = entity.getRotate().split(",");
                rotate = rotateLists[0];
            }
            try {
                // The server's rotation value is one-based, so 1 is subtracted. For example, "3"
                // is passed to setRotation as "2". A non-numeric value is logged and skipped.
                int rotateInt = Integer.parseInt(rotate) - 1;
                LogUtil.info("dealWithBatchSetting rotate:" + rotateInt);
                setRotation(String.valueOf(rotateInt));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(entity.getPower())) {
            LogUtil.info("dealWithBatchSetting Power:" + entity.getPower());
            // Power "0" closes the server connection before requesting power action 2, like
            // message type 7. "1" requests action 4 and posts ScreenOnEvent. "2" repeats
            // wakeScreen. Any other value is ignored.
            if ("0".equals(entity.getPower())) {
                APMManager.getInstance().closeConnection();
                DeviceSettingsManager.getInstance().setPowerActions(2);
            } else if ("1".equals(entity.getPower())) {
                DeviceSettingsManager.getInstance().setPowerActions(4);
                EventBus.getDefault().post(new ScreenOnEvent());
            } else if ("2".equals(entity.getPower())) {
                EventBus.getDefault().post(new RefreshEvent());
                DeviceSettingsManager.getInstance().setPowerActions(3);
            }
        }
    }

    /**
     * The batch setting's reply: the value now in force under its key, sent on 74.
     */
    public final void setBatchValue(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
            // A JSON error is only printed, in which case nothing is sent.
            APMManager.getInstance().sendToServer(74, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 进程守护   开机自启
    public final void reportStatus(int type) {
        JSONObject jsonObject = new JSONObject();
        // Type 0 reports the app-guardian value and type 1 the boot-up value. Both are read back
        // from DeviceSettingsManager after they are set. Any other type sends nothing.
        if (type == 0) {
            try {
                jsonObject.put("appGuardian", String.valueOf(DeviceSettingsManager.getInstance().getProtectedApp()));
                APMManager.getInstance().sendToServer(74, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            try {
                jsonObject.put("bootUp", String.valueOf(DeviceSettingsManager.getInstance().getBootUpApp()));
                APMManager.getInstance().sendToServer(74, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重命名终端
     */
    public final void dealWithTerminalNameSet(final ApmTask apmTask) {
        // The raw message is used as the new name with no validation. The task is acknowledged
        // before the stored name is echoed with type 74.
        saveTerminalName(apmTask.getMessageContent());
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), null);
        setBatchValue("name", DataCenterManager.getInstance().getDataBaseSettings().getName());
    }

    /**
     * 校时
     */
    public final void setSystemTime(String str) {
        LogUtil.debug("set System Time = " + str);
        // The string needs at least 15 characters: characters 0-3 are the year, 4-5 the month, 6-7
        // the day, 8-9 the hour, 10-11 the minute and 12-13 the second. Shorter input leaves the
        // clock untouched. Non-digit characters make parseInt throw.
        if (str != null && str.length() > 14) {

            int year = Integer.parseInt(str.subSequence(0, 4).toString());
            // Calendar months are zero-based, so "01" becomes 0.
            int month = Integer.parseInt(str.subSequence(4, 6).toString()) - 1;
            int day = Integer.parseInt(str.subSequence(6, 8).toString());
            int hour = Integer.parseInt(str.subSequence(8, 10).toString());
            int minute = Integer.parseInt(str.subSequence(10, 12).toString());
            int second = Integer.parseInt(str.subSequence(12, 14).toString());

            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day, hour, minute, second);
            LogUtil.verbose("set System Time" + cal.toString());

            // This value is passed as-is when the string has 15 characters or fewer.
            float timezone = 9.9f;
            if (str.length() > 15) {
                // The time-zone text runs from index 14 up to, but not including, the last
                // character. For a 19-character input, characters 14 to 17 are parsed as the float
                // and character 18 is dropped.
                timezone = Float.parseFloat(str.subSequence(14, str.length() - 1).toString());
            }
            DeviceSettingsManager.getInstance().setSystemTime(cal.getTimeInMillis(), timezone);
        }
    }

    /**
     * 定时任务
     */
    public void dealWithTimeSchedule(final ApmTask apmTask) {
        String timeCaptures = apmTask.getMessageContent();
        // Times are separated by "*". Splitting an empty string gives one empty element, so
        // captures is never empty here.
        String[] captures = timeCaptures.split("\\*");
        if (captures.length > 0) {
            LogUtil.debug("time = " + captures[0]);
        }
        MessageDatabase db = new MessageDatabase(BaseApplication.instance);
        String[] oldCaptures = db.getTimeCaptures();
        if (oldCaptures != null) {
            // Alarms are identified by their index. Each old slot is cancelled before the table is
            // cleared, so alarms from a longer earlier list do not linger.
            for (int i = 0; i < oldCaptures.length; i++) {
                CaptureAlarmScheduler.getInstance().setAlarm(BaseApplication.instance, 0, 0, i, false);
            }
        }
        db.clearTimeCaptures();
        // An empty message cancels every old alarm and clears the stored times. It then returns
        // before the callback is reached.
        if ("".equals(timeCaptures)) {
            return;
        }
        db.insertTimeCaptures(captures);
        db.touch();
        int hour = DateFormatter.getCurrentHour(); // 当前hour
        int minute = DateFormatter.getCurrentMinute(); // 当前分钟
        for (int i = 0; i < captures.length; i++) {
            String s = captures[i];
            if (TextUtils.isEmpty(s)) {
                CaptureAlarmScheduler.getInstance().setAlarm(BaseApplication.instance, 0, 0, i, false);
            } else {
                // With limit -1, trailing empty parts are kept. For example, "8:" gives ["8", ""],
                // so the minute defaults to 0. "8" alone gives one part and also minute 0.
                String[] hourAndMinute = s.split(":", -1);
                int hour1 = 0;
                if (!TextUtils.isEmpty(hourAndMinute[0])) {
                    hour1 = Integer.parseInt(hourAndMinute[0]);
                }
                int minute1 = 0;
                if (hourAndMinute.length > 1 && !TextUtils.isEmpty(hourAndMinute[1])) {
                    minute1 = Integer.parseInt(hourAndMinute[1]);
                }
                // 时间在设定时间内
                if ((hour1 * 60 + minute1) > (hour * 60 + minute)) {
                    CaptureAlarmScheduler.getInstance().setAlarm(BaseApplication.instance, hour1, minute1, i, true);
                }
            }
        }
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), null);
    }

    public void dealWithPlayLogFeedback(ApmTask apmTask) {
        String playFilePath = DataCenterManager.getInstance().getPlayLogPath();
        File playFile = new File(playFilePath, "PlayLog.txt");
        // The file is only attached when it exists. Otherwise the callback is never called for
        // this task.
        if (playFile.exists()) {
            ApmFeedback feedback = new ApmFeedback();
            feedback.setFeedbackFile(playFile);
            feedback.setFeedbackType(11);
            apmTask.getCallback().onResult(true, apmTask.getMessageType(), feedback);
        }
    }

    /**
     * 获取定时信息
     */
    public void dealWithGetCaptureSet(ApmTask apmTask) {
        LogUtil.debug("dealWithGetCaptureSet");
        MessageDatabase db = new MessageDatabase(BaseApplication.instance);
        String[] timeCaptures = db.getTimeCaptures();
        db.touch();

        JSONArray jsonArray = new JSONArray();
        // Each stored time becomes an object {"time": value}. When nothing is stored, the reply is
        // the empty array "[]".
        if (timeCaptures != null && timeCaptures.length > 0) {
            for (String s : timeCaptures) {
                JSONObject object = new JSONObject();
                try {
                    object.put("time", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(object);
            }
        }

        LogUtil.debug("getCaptureSet = " + jsonArray.toString());

        ApmFeedback feedback = new ApmFeedback();
        feedback.setFeedbackMsg(jsonArray.toString());
        feedback.setFeedbackType(28);
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), feedback);
    }

    /**
     * 获取设备信息
     */
    public final void dealWithGetTerminalInfo(ApmTask apmTask) {
        String deviceName = "";
        if (DataCenterManager.getInstance().getDataBaseSettings() != null) {
            deviceName = DataCenterManager.getInstance().getDataBaseSettings().getName();
        }
        // ret is 1 when offline and 0 when connected.
        int ret = !NetworkUtils.isConnected() ? 1 : 0; // 网络状态
        // State 1 means the program screen is in front, and 2 means any other screen.
        int state = ActivityUtils.getTopActivityShortName().equals("ShowProgramActivity") ? 1 : 2; // 计划状态
        String version = APMManager.getInstance().getAppVersion(); // 软件版本
        // Used storage is divided by ByteUnits.MB, so the size is reported in megabytes.
        String usedStoreSize = String.valueOf(StorageInfo.getInstance().getUsedStorage() / ByteUnits.MB);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", deviceName);
            jsonObject.put("ret", ret);
            // The work window and the timeWork flag are fixed values, not read from any setting.
            jsonObject.put("beginTime", "00:00");
            jsonObject.put("endTime", "23:59");
            jsonObject.put("timeWork", 1);
            jsonObject.put("state", state);
            jsonObject.put("version", version);
            jsonObject.put("size", usedStoreSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApmFeedback feedback = new ApmFeedback();
        feedback.setFeedbackMsg(jsonObject.toString());
        feedback.setFeedbackType(30);
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), feedback);
    }

    public void dealWithSleepModeQuery(ApmTask apmTask) {
        // Only power status 2 counts as sleep, reported as "1". Every other status is reported as
        // "0".
        boolean isSleepMode = DeviceSettingsManager.getInstance().getPowerStatus() == 2;
        LogUtil.debug("isSleepMode = " + isSleepMode);
        String msg = isSleepMode ? "1" : "0";

        ApmFeedback feedback = new ApmFeedback();
        feedback.setFeedbackMsg(msg);
        feedback.setFeedbackType(19);
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), feedback);
    }

    public void dealWithGetMessages(ApmTask apmTask) {
        MessageDatabase db = new MessageDatabase(BaseApplication.instance);
        JSONArray jsonArray = new JSONArray();
        Cursor cursor = db.getSaveMessageCursor();
        if (cursor != null) {
            // Columns are read by position: 0 is the message id, 1 the content and 2 the position.
            // The query behind getSaveMessageCursor must keep that column order.
            while (cursor.moveToNext()) {
                JSONObject object = new JSONObject();
                String messageid = cursor.getString(0);
                String content = cursor.getString(1);
                String position = cursor.getString(2);
                try {
                    object.put("messageid", messageid);
                    object.put("content", content);
                    object.put("position", position);
                    jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The cursor is closed after reading. A null cursor yields the reply "[]".
            cursor.close();
        }
        ApmFeedback feedback = new ApmFeedback();
        feedback.setFeedbackMsg(jsonArray.toString());
        feedback.setFeedbackType(33);
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), feedback);
    }

    public void dealWithBindOrganization(ApmTask apmTask) {
        String msg = apmTask.getMessageContent();
        // The id "0001" marks the device as unbound ("0"). Any other id marks it as bound ("1").
        // In both cases the id itself is stored as the organisation id.
        int isBind = "0001".equals(msg) ? 0 : 1;
        // The settings object is used without a null check, so it must exist before this task
        // runs.
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setIsbind(String.valueOf(isBind));
        settings.setDevOrgaid(msg);
        DataCenterManager.getInstance().saveSettings(settings);
        Message m = new Message();
        m.what = MsgDefine.MSG_OID_HAS_CHANGED;
        m.arg1 = 0;
        // The change is announced as an android.os.Message posted through EventBus, not sent
        // through a Handler.
        EventBus.getDefault().post(m);
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), null);
    }

    public final void dealWithReboot() {
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        if (settings != null) {
            // The reboot flag is saved before the connection closes and power action 1 is
            // requested, so it survives the restart.
            settings.setIsReboot(1);
        }
        DataCenterManager.getInstance().saveSettings(settings);
        APMManager.getInstance().closeConnection();
        DeviceSettingsManager.getInstance().setPowerActions(1);
    }

    public void dealWithSendMobileProgramList(final ApmTask apmTask) {
        LogUtil.debug("dealWithSendMobileProgramList");
        File[] listFile = FileUtils2.getProgramFiles(BaseApplication.instance);
        boolean mobile = ActivityUtils.getTopActivityShortName().equals("ShowProgramActivity");
        JSONArray jsonArray = new JSONArray();
        // getProgramFiles must not return null here. An empty list is sent back as "[]".
        if (listFile.length > 0) {
            // Each program file is listed by its file name together with a "current" flag.
            for (File f : listFile) {
                String name = f.getName();
                JSONObject object = new JSONObject();
                try {
                    object.put("programname", name);
                    if ("".equals(name)) {
                        object.put("current", 1);
                    } else {
                        object.put("current", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(object);
            }
        }
        ApmFeedback feedback = new ApmFeedback();
        feedback.setFeedbackMsg(jsonArray.toString());
        feedback.setFeedbackType(24);
        // The reply goes out with feedback type 24, even when the list is empty.
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), feedback);
    }

    public final void dealWithKeyValues(ApmTask apmTask) {
        String keyvalues = apmTask.getMessageContent();
        try {
            JSONObject jsonObject = new JSONObject(keyvalues);
            // Each key/value pair is logged. Invalid JSON is caught and printed, so nothing is
            // applied or answered.
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                LogUtil.info(key + " value:" + value);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if (TextUtils.equals(value, "0")) {

                    } else if (TextUtils.equals(value, "1")) {

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void dealWithTerminalPortSet(ApmTask apmTask) {
        String msg = apmTask.getMessageContent();
        LogUtil.debug("dealWithTerminalPortSet msg:" + msg);
        // An empty or null port is not forwarded, but the task is still acknowledged as
        // successful.
        if (msg != null && !msg.isEmpty()) {
            DeviceControl.getInstance().setTerminalPort(msg);
        }
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), null);
    }

    // 调音量
    public void dealWithSoundSet(ApmTask apmTask) {
        String msg = apmTask.getMessageContent();
        LogUtil.debug("dealWithSoundSetFromWeb msg:" + msg);
        // Same pattern as the port setting: only a non-empty value reaches setSound, and the
        // acknowledgement is always sent.
        if (msg != null && !msg.isEmpty()) {
            DeviceControl.getInstance().setSound(msg);
        }
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), null);
    }

    public void dealWithTerminalPowerSet(ApmTask apmTask) {
        String strValue = apmTask.getMessageContent();
        LogUtil.debug("dealWithTerminalPowerSet msg:" + strValue);
        // Only a non-empty value is passed to setTerminalPower, and the task is always
        // acknowledged.
        if (strValue != null && !strValue.isEmpty()) {
            DeviceControl.getInstance().setTerminalPower(strValue);
        }
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), null);
    }

    public void setBrightness(String msg) {
        try {
            int brightness = Integer.parseInt(msg);
            final int MAX_LIGHT = 100;
            // The value is clamped to 0..100. For example, 150 becomes 100 and -5 becomes 0. A
            // non-numeric value is printed and the backlight is left as it was.
            brightness = brightness > MAX_LIGHT ? MAX_LIGHT : brightness;
            brightness = brightness < 0 ? 0 : brightness;
            DeviceSettingsManager.getInstance().setBackLight(brightness);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setRotation(String msg) {
        // The message comes from Android's pool and is posted through EventBus. Its "what" value
        // and a refresh event go out before the rotation itself is applied.
        Message m = Message.obtain();
        m.what = 10102;
        EventBus.getDefault().post(m);
        EventBus.getDefault().post(new RefreshEvent());
        DeviceSettingsManager.getInstance().setRotation(msg);
    }

    public final void setScreenState(boolean openScreen) {
        EventBus.getDefault().post(new ScreenStateEvent(openScreen));
        // Only opening the screen triggers a refresh.
        if (openScreen) {
            EventBus.getDefault().post(new RefreshEvent());
        }
        // The flag stored under "stateKey" is what dealWithBatchSetting reads back for its state
        // echo, so it must be written before that echo.
        SettingStore.getInstance().putBatchSetting("stateKey", openScreen);
    }

    public final void saveTerminalName(String name) {
        // The name is written to three places: the message database, the stored settings and the
        // device. The display-name broadcast only happens when settings exist.
        new MessageDatabase(BaseApplication.instance).updateSettingName(name);
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        if (settings != null) {
            settings.setName(name);
            ActivityUtils.broadcastDisplayName(BaseApplication.instance, name);
        }
        DataCenterManager.getInstance().saveSettings(settings);
        DeviceSettingsManager.getInstance().setDeviceName(name);
    }

    /**
     * Type 49 lands here and is consumed with no action and no callback.
     */
    public final void handleNoOpTask(final ApmTask apmTask) {
    }

    /**
     * Type 103 lands here and is likewise consumed with no action and no callback.
     */
    public final void handleIgnoredTask(final ApmTask apmTask) {
    }

    @Override
    public void handle(final ApmTask apmTask) {
        // Unlisted types fall to default and are dropped. Several listed types act without calling
        // the task's callback at all: 7, 8, 11, 14, 17, 18, 35, 51, 52, 69 and 21/39.
        switch (apmTask.getMessageType()) {
            case 7:
                // Closing the connection comes before power action 2, the same order used by batch
                // power value "0".
                APMManager.getInstance().closeConnection();
                DeviceSettingsManager.getInstance().setPowerActions(2);
                break;
            case 8:
                dealWithReboot();
                break;
            case 11:
                String str = apmTask.getMessageContent();
                setSystemTime(str);
                break;
            case 12:
                dealWithTerminalPowerSet(apmTask);
                break;
            case 14:
                setBrightness(apmTask.getMessageContent());
                break;
            case 15:
                dealWithTerminalPortSet(apmTask);
                break;
            case 16:
                dealWithPlayLogFeedback(apmTask);
                break;
            case 17:
                wakeScreen();
                break;
            case 18:
                DeviceSettingsManager.getInstance().setPowerActions(4);
                break;
            case 19:
                dealWithSleepModeQuery(apmTask);
                break;
            case 20:
                dealWithTimeSchedule(apmTask);
                break;
            // Types 21 and 39 are handled the same way: the content is passed to the download
            // manager as a program to add.
            case 21:
            case 39:
                DownloadManager.getInstance().addProgram(apmTask.getMessageContent());
                break;
            case 23:
                dealWithBindOrganization(apmTask);
                break;
            case 26:
                dealWithSoundSet(apmTask);
                break;
            case 29:
                dealWithSendMobileProgramList(apmTask);
                break;
            case 33:
                dealWithGetCaptureSet(apmTask);
                break;
            case 34:
                dealWithTerminalNameSet(apmTask);
                break;
            case 35:
                setRotation(apmTask.getMessageContent());
                break;
            case 36:
                dealWithGetTerminalInfo(apmTask);
                break;
            case 48:
                dealWithGetMessages(apmTask);
                break;
            case 49:
                handleNoOpTask(apmTask);
                break;
            case 51:
                setScreenState(true);
                break;
            case 52:
                setScreenState(false);
                break;
            case 62:
                clearCacheDir(apmTask);
                break;
            case 69:
                LogUtil.info("dealPlayStatistics type is:69");
                dealWithPlayStatistics();
                break;
            case 74:
                dealWithBatchSetting(apmTask);
                break;
            case 76:
                dealWithKeyValues(apmTask);
                break;
            case 103:
                handleIgnoredTask(apmTask);
                break;
            case 104:
                dealWithGroupAction(apmTask);
                break;
            case 105:
                dealWithGroupInfo(apmTask);
                break;
            case 106:
                dealWithAskRequest(apmTask);
                break;
            case 222:
                dealWithSourceChange(apmTask);
                break;
            default:
                break;
        }
    }

    public final void clearCacheDir(ApmTask apmTask) {
        File cacheDir = new File(DataCenterManager.getInstance().getCachePath());
        // The directory is deleted with its contents and then recreated empty, so later writers
        // still find the cache path in place. Success is reported even though the delete result is
        // not checked.
        FileUtils2.deleteRecursively(cacheDir);
        FileUtils2.createDirectory(DataCenterManager.getInstance().getCachePath());
        apmTask.getCallback().onResult(true, apmTask.getMessageType(), null);
    }
}
