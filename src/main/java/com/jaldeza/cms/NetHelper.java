/*
 * Maintains one socket to the server at serverIp on a fixed port, logs in over it, and lets
 * outgoing messages through only after login succeeds. start() rereads settings and creates the
 * socket; a successful connect triggers tryLogin, which tries a JSON version 2 login and falls
 * back to a star-joined version 1 login when the 8-second timeout posted on the main-thread
 * handler fires first. A code 2 reply carries the device id: a changed id is stored and the socket
 * reconnects, a matching one completes login and starts the heartbeat. A closed socket clears all
 * timers and returns loginStatus to Init.
 */
package com.jaldeza.cms;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldeza.cms.entity.MsgDefine;
import com.welrolia.BaseApplication;
import com.jaldeza.cms.entity.CmdTerminalBean;
import com.jaldeza.cms.server.entity.LoginEntity;
import com.jaldeza.datacenter.bean.DataBaseSettings;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApkUtils;
import unnamed.DataCenterManager;
import unnamed.DeviceSettingsManager;
import unnamed.DownloadManager;
import unnamed.DownloadManager3;
import unnamed.GetDeviceInfo;
import unnamed.LogUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.NetUtil;
import unnamed.PreferenceUtil;
import unnamed.SocketFacade;
import unnamed.SocketRequest;
import unnamed.SystemProperties2;

public class NetHelper {
    /**
     * Gates sends through isLoggedIn, tryLogin through isLoginActive, and picks the protocol in
     * loginWithEntity; it is written both from socket callbacks and from runnables on the main
     * looper.
     */
    public volatile LoginStatus loginStatus = LoginStatus.Init;
    //server port
    private final static int port = 19527;

    /**
     * Codes handled inside the socket listener instead of being forwarded: 99 polls pending
     * commands and 101 carries the server's protocol version.
     */
    private interface messageCode {
        int MSG_HEART_TIME = 99;
        int MSG_VERSION = 101;
    }


    public interface NetHelperCallback {
        void onMessage(int msgCode, String msg);

        void sendRequest(int msgCode, String id, boolean isJson);

        void onVersionReceived(String versionCode);

        void onLoginSucceeded(String versionCode);

        void onReset();

        void onReconnectNeeded();

        List<CmdTerminalBean> getPendingCommands();
    }

    /**
     * Null until initSocket runs, so connectSocket, startHeartbeat and the login senders need
     * start() first.
     */
    public SocketFacade socket;

    // string值为客户端版本号
    public static enum LoginStatus {
        // app启动后的初始化状态
        Init("-1"),
        // 旧版本登录协议请求中
        LoginV1Ing("1.0"),
        // 新版本登录协议请求中
        LoginV2Ing("2.0"),
        // 旧版本登录协议请求失败
        LoginV1Failure("1.0"),
        // 新版本登录协议请求失败
        LoginV2Failure("2.0"),
        // 旧版本登录协议请求成功
        LoginV1Success("1.0"),
        // 新版本登录协议请求成功
        LoginV2Success("2.0");
        private final String mVersion;

        LoginStatus(String version) {
            mVersion = version;
        }

        /**
         * Passed to onLoginSucceeded; failure and success states of one protocol share a version,
         * and Init yields -1.
         */
        public String getVersion() {
            return mVersion;
        }
    }

    public final NetHelperCallback callback;
    public Context context;

    public String serverIp = "";
    public String deviceId = "no data";
    public String screenRatio = "1920x1080";
    public String appVersion = "1.0";
    public String location = "";
    public final GetDeviceInfo deviceInfo;
    /**
     * Runs login timeouts and delayed retries; resetLoginState and handleLoginSuccess cancel
     * everything posted on it at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetHelper(NetHelperCallback callback, Context context) {
        this.context = context;
        this.callback = callback;
        deviceInfo = new GetDeviceInfo();
    }

    /**
     * Sent as Gson JSON with code 8. teid is replaced by the MAC before serializing, so the
     * deviceId set in buildLoginEntity is not what goes out. If the socket is not connected
     * nothing is sent, but LoginV2Ing and the timeout are already set, so the retry cycle still
     * advances.
     */
    public final void sendLoginV2(LoginEntity loginEntity) {
        if (socket.isConnected() && loginEntity.getId() != null && !loginEntity.getId().isEmpty()) {
            Gson gson = new Gson();
            loginEntity.getContent().setTeid(loginEntity.getContent().getMac());
            String loginJsonMsg = gson.toJson(loginEntity, LoginEntity.class);
            LogUtil.d("NetHelper", "LoginMsgJsonFormat = " + loginJsonMsg);
            socket.sendString(8, loginJsonMsg);
        }
    }

    /**
     * Marking version 2 failed lets tryLogin pass isLoginActive, and loginWithEntity then takes
     * the version 1 branch immediately.
     */
    public final void onLoginV2Timeout() {
        loginStatus = LoginStatus.LoginV2Failure;
        tryLogin();
    }

    /**
     * Dropping every pending timeout and delayed retry stops the retry cycle until the next
     * successful connect calls tryLogin; Init makes that attempt start with version 2.
     * heartbeatCount is not reset here.
     */
    public final void resetLoginState() {
        loginStatus = LoginStatus.Init;
        mainHandler.removeCallbacksAndMessages(null);
        retryRound = 0;
        loginAttempts = 0;
        callback.onReset();
    }

    /**
     * Always persists id, even when unchanged. Returns true only when it equals the previously
     * stored id; otherwise settings are reread, the socket reconnects and false tells
     * handleLoginSuccess to stop. A null stored id makes equals throw NullPointerException.
     */
    public final boolean updateDeviceId(String id) {
        DataCenterManager dataCenterManager = DataCenterManager.getInstance();
        DataBaseSettings dataBaseSettings = dataCenterManager.getDataBaseSettings();
        String oldDeviceId = dataBaseSettings.getDevId();
        DeviceSettingsManager.getInstance().setDeviceID(id);
        dataBaseSettings.setDevId(id);
        dataCenterManager.saveSettings(dataBaseSettings);
        deviceId = id;
        boolean sameServerId = oldDeviceId.equals(id);
        if (!sameServerId) {
            refreshDeviceInfo();
            connectSocket();
            return false;
        }
        return true;
    }

    public void sendBytes(final int msgCode, final byte[] bytes) {
        if (isLoggedIn()) {
            socket.sendBytes(msgCode, bytes);
        }
    }

    public void sendFile(final int msgCode, File file) {
        if (isLoggedIn()) {
            socket.sendFile(msgCode, file);
        }
    }

    /**
     * Runs on every code 99 message. Calls one to five only count; the sixth resets the count to 0
     * and asks the callback to reconnect, so this repeats every sixth heartbeat whatever the login
     * state. Pending commands are then resent with their own type, content and id, each dropped
     * unless logged in.
     */
    public final void pollPendingCommands() {
        heartbeatCount++;
        if (heartbeatCount > 5) {
            heartbeatCount = 0;
            callback.onReconnectNeeded();
        }
        List<CmdTerminalBean> cmdTerminalBeans = callback.getPendingCommands();
        if (cmdTerminalBeans == null) {
            return;
        }
        for (CmdTerminalBean cmdTerminalBean : cmdTerminalBeans) {
            sendMsgDirect(cmdTerminalBean.getMsgType(), cmdTerminalBean.getContent(), cmdTerminalBean.getMsgId());
        }
    }

    /**
     * Sends {id, content} with code 49, using a millisecond timestamp as id and reading it back
     * with optString as the message id. The JSON is parsed into a Gson JsonObject and serialized
     * again, so the text sent is Gson's rendering of the same two fields.
     */
    public void sendJsonContent(String content) {
        String jsonMessage = "";

        Gson gson = new Gson();
        JSONObject messageJson = new JSONObject();
        try {
            messageJson.put("id", System.currentTimeMillis());
            messageJson.put("content", content);
            JsonObject jsonObject = gson.fromJson(messageJson.toString(), JsonObject.class);
            jsonMessage = gson.toJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMsgDirect(49, jsonMessage, messageJson.optString("id"));

    }

    public void sendMsgDirect(int msgCode, String msg, String msgId) {
        dispatchMessage(msgCode, msg, msgId, false);
    }

    /**
     * Socket write and callback.sendRequest both happen only when logged in; otherwise the message
     * vanishes and the callback never hears of it.
     */
    public void dispatchMessage(int msgCode, String msg, String msgId, boolean isSendFailure) {
        if (isLoggedIn()) {
            socket.sendString(msgCode, msg);
            callback.sendRequest(msgCode, msgId, isSendFailure);
        }
    }

    /**
     * Posts a bare android.os.Message on the default EventBus; subscribers receive it by the
     * Message type and tell events apart by what.
     */
    public final void postHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        message.arg1 = 0;
        EventBus.getDefault().post(message);
    }

    public final void setAppVersion(String version) {
        appVersion = version;
    }

    public final void startHeartbeat(int delay, int delta) {
        socket.sendCommand(delay, delta, 0, deviceId);
    }

    public final void connectSocket() {
        socket.reconnect(serverIp, port);
    }

    public void reconnect() {
        refreshDeviceInfo();
        connectSocket();
    }

    /**
     * Joins the parts with U+2600 and keeps the result for the login entity. The send goes through
     * sendJsonContent, so when called from start(), before login, it is dropped while location
     * still reaches the login.
     */
    public void sendLocation(String lontitude, String latitude, String address) {
        location = lontitude + "\u2600" + latitude + "\u2600" + address;
        sendJsonContent(location);
    }

    /**
     * In-progress and success states make tryLogin a no-op; Init and both failure states let it
     * proceed.
     */
    public final boolean isLoginActive() {
        return loginStatus == LoginStatus.LoginV1Ing || loginStatus == LoginStatus.LoginV2Ing || loginStatus == LoginStatus.LoginV1Success || loginStatus == LoginStatus.LoginV2Success;
    }

    public void closeSocket() {
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Tid -99 skips login: status is left as it was and no timeout is posted, so nothing retries
     * until tryLogin is called again. A version 2 failure leads to version 1; Init or V1Failure
     * leads to version 2. Example: V2 times out, V1 is sent; V1 times out, loginAttempts becomes 1
     * and V2 is sent again.
     */
    public final void loginWithEntity(LoginEntity loginEntity) {
        LogUtil.d("NetHelper", "handleMessage in login: loginStatus = " + loginStatus);
        if (TextUtils.equals(loginEntity.getContent().getTid(), "-99")) {
            LogUtil.d("NetHelper", "DMS 默认以及解除状态 不登录");
            return;
        }
        if (loginStatus == LoginStatus.LoginV2Failure) {
            loginStatus = LoginStatus.LoginV1Ing;
            sendLoginV1(loginEntity);
            mainHandler.postDelayed(() -> onLoginV1Timeout(), 8000);
        } else {
            loginStatus = LoginStatus.LoginV2Ing;
            sendLoginV2(loginEntity);
            mainHandler.postDelayed(() -> onLoginV2Timeout(), 8000);
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    public final String getAppId() {
        return BaseApplication.instance.getVersionName();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isLoggedIn() {
        LogUtil.d("NetHelper", "is LoginSuccess : " + (loginStatus == LoginStatus.LoginV1Success || loginStatus == LoginStatus.LoginV2Success));
        return loginStatus == LoginStatus.LoginV1Success || loginStatus == LoginStatus.LoginV2Success;
    }

    /**
     * Each attempt gets a fresh random UUID id, which the senders require to be non-empty. The
     * name always ends up equal to realDeviceName, since a stored name is kept only when it
     * already matches. tid falls back from the stored org id to the default device id.
     */
    public final LoginEntity buildLoginEntity() {
        LoginEntity loginEntity = new LoginEntity();
        String terminalName = DataCenterManager.getInstance().getDataBaseSettings().getName();
        Log.d("NetHelper", "getLoginEntity getDataBaseSettings getName: " + terminalName);
        String realDeviceName = deviceInfo.getRealDeviceName();
        Log.d("NetHelper", "realDeviceName: " + realDeviceName);
        if (TextUtils.isEmpty(terminalName) || !terminalName.equals(realDeviceName)) {
            terminalName = realDeviceName;
            Log.d("NetHelper", "getLoginEntity getTerminalName: " + terminalName);
        }

        String terminalId = DataCenterManager.getInstance().getDataBaseSettings().getDevOrgaid();
        if (TextUtils.isEmpty(terminalId)) {
            terminalId = deviceInfo.getDefaultDeviceId();
        }
        loginEntity.setId(UUID.randomUUID().toString());
        LoginEntity.ContentBean contentBean = new LoginEntity.ContentBean();
        contentBean.setTeid(deviceId);
        contentBean.setName(terminalName);
        contentBean.setRatio(screenRatio);
        contentBean.setIp(NetUtil.getDevIp());
        contentBean.setAppVer(appVersion);
        contentBean.setTid(terminalId);
        contentBean.setIsSleep(getSleepState() + "");
        contentBean.setSysVer(ApkUtils.getBuildVersionInfo());
        contentBean.setSettingVer("");
        contentBean.setPlatform("Gen");
        contentBean.setLocation(location);
        contentBean.setMac(DeviceSettingsManager.getInstance().getMacAddress());
        contentBean.setBoard(SystemProperties2.get("ro.product.board.type", ""));
        contentBean.setAgreementVer("2.0");
        contentBean.setScreenParameter(String.valueOf(DeviceSettingsManager.getInstance().getCurPanelIndex()));

        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] dis = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        // 1 when no presentation display exists, 2 when at least one does.
        if (dis.length == 0) {
            contentBean.setScreenState("1");
        } else {
            contentBean.setScreenState("2");
        }
        loginEntity.setContent(contentBean);
        LogUtil.d("NetHelper", "getLoginEntity: loginEntity = " + loginEntity);
        return loginEntity;
    }

    /**
     * Power status 2 maps to 1; any other value, or an exception, gives 0.
     */
    public final int getSleepState() {
        int sleepState = 0;
        try {
            if (DeviceSettingsManager.getInstance().getPowerStatus() == 2) {
                sleepState = 1;
            } else {
                sleepState = 0;
            }
        } catch (Exception e) {
            sleepState = 0;
            e.printStackTrace();
        }
        return sleepState;
    }

    /**
     * refreshDeviceInfo must precede initSocket because the socket connects to the serverIp it
     * loads.
     */
    public void start() {
        refreshDeviceInfo();
        initSocket();
        DownloadManager.getInstance().start();
        DownloadManager3.getInstance().startNextAsync();
    }

    public final void refreshDeviceInfo() {
        DataCenterManager dataCenterManager = DataCenterManager.getInstance();
        DataBaseSettings dataBaseSettings = dataCenterManager.getDataBaseSettings();
        deviceId = dataBaseSettings.getDevId();
        setAppVersion(getAppId());

        String lontitude = PreferenceUtil.getString(context, "lontitude");
        String latitude = PreferenceUtil.getString(context, "latitude");
        String address = PreferenceUtil.getString(context, "address");
        LogUtil.d("NetHelper", "lontitude = " + lontitude + " latitude =" + latitude + " address = " + address);
        // All three preferences must be present; otherwise location is cleared rather than keeping
        // an older value.
        if (lontitude != null && latitude != null && address != null) {
            sendLocation(lontitude, latitude, address);
        } else {
            location = "";
        }
        serverIp = dataCenterManager.getDataBaseSettings().getIp();
        if (TextUtils.isEmpty(serverIp)) {
            serverIp = deviceInfo.getLocalIp();
        }
        // For example 1920*1080 becomes 1920X1080; a lower-case x is upper-cased as well.
        screenRatio = DeviceSettingsManager.getInstance().getPanelResolution().replace("*", "X").toUpperCase();
        LogUtil.d("NetHelper", "middleware ratio = " + screenRatio);
    }

    public final void initSocket() {
        socket = new SocketFacade();
        socket.sendRequest(new SocketRequest() {
            @Override
            public void onMessage(int command, String data, InetSocketAddress address) {
                if (command == messageCode.MSG_HEART_TIME) {
                    pollPendingCommands();
                } else if (command == 2) {
                    // login reply carrying the device id
                    handleLoginSuccess(data);
                } else if (command == messageCode.MSG_VERSION) {
                    // Exactly 2.0 starts the heartbeat with (10, 30); any other value, null
                    // included, gets (20, 60).
                    if (data != null && data.equals("2.0")) {
                        startHeartbeat(10, 30);
                    } else {
                        startHeartbeat(20, 60);
                    }
                    callback.onVersionReceived(data);
                } else {
                    callback.onMessage(command, data);
                }
            }

            @Override
            public void onClosed(Integer errorCode) {
                LogUtil.d("NetHelper", "Socket Closed");
                // MSG_SOCKETCLOSE is posted on close and MSG_SOCKETCONNECT on login success.
                postHandlerMessage(MsgDefine.MSG_SOCKETCLOSE);
                resetLoginState();
            }

            @Override
            public void onFailure() {
                LogUtil.d("NetHelper", "Socket Failure");
            }

            @Override
            public void onConnectResult(boolean isSucceed, Integer errorCode) {
                LogUtil.d("NetHelper", "Socket Connect " + isSucceed + " ,port: " + errorCode);
                // A failed connect is only logged; nothing here schedules another attempt.
                if (isSucceed) {
                    tryLogin();
                }
            }
        }, false);
        socket.connect(serverIp, port);
    }

    /**
     * On a changed id this returns early, leaving the status and the pending login timeout
     * untouched.
     */
    public final void handleLoginSuccess(String id) {
        boolean sameServerId = updateDeviceId(id);
        if (!sameServerId) {
            return;
        }
        // Cancels the pending timeout and retries so they cannot mark a completed login as failed.
        mainHandler.removeCallbacksAndMessages(null);
        loginAttempts = 0;
        retryRound = 0;

        // An in-progress or failure status moves to success, so a reply that arrives after a
        // timeout still completes the login.
        if (loginStatus == LoginStatus.LoginV1Ing || loginStatus == LoginStatus.LoginV1Failure) {
            loginStatus = LoginStatus.LoginV1Success;
            startHeartbeat(20, 60);
        }
        if (loginStatus == LoginStatus.LoginV2Ing || loginStatus == LoginStatus.LoginV2Failure) {
            loginStatus = LoginStatus.LoginV2Success;
            startHeartbeat(10, 30);
        }
        // If the reply arrives while Init, such as after a close reset, neither branch matched:
        // status stays Init and no heartbeat starts, yet MSG_SOCKETCONNECT is posted and
        // onLoginSucceeded receives -1.
        LogUtil.d("NetHelper", "loginSuccess ID from server = " + id);
        postHandlerMessage(MsgDefine.MSG_SOCKETCONNECT);
        callback.onLoginSucceeded(loginStatus.getVersion());
    }

    public final void tryLogin() {
        if (isLoginActive()) {
            LogUtil.d("NetHelper", "is loginIng or has login");
            return;
        }
        loginWithEntity(buildLoginEntity());
    }

    /**
     * The content fields are joined with * in a fixed order with the platform hard-coded and sent
     * with code 8; a null field becomes the text null.
     */
    public final void sendLoginV1(LoginEntity loginEntity) {
        if (socket.isConnected() && loginEntity != null && loginEntity.getId() != null && !loginEntity.getId().isEmpty()) {
            LoginEntity.ContentBean contentBean = loginEntity.getContent();
            String loginMsg = contentBean.getMac() + "*" +
                    contentBean.getName() + "*" +
                    contentBean.getRatio() + "*" +
                    contentBean.getIp() + "*" +
                    contentBean.getAppVer() + "*" +
                    contentBean.getTid() + "*" +
                    contentBean.getIsSleep() + "*" +
                    contentBean.getSysVer() + "*" +
                    contentBean.getSettingVer() + "*" +
                    "Gen" + "*" +
                    contentBean.getLocation() + "*" +
                    contentBean.getAccessKey();
            LogUtil.d("NetHelper", "LoginMsg = " + loginMsg);
            socket.sendString(8, loginMsg);
        }
    }

    /**
     * retryRound counts finished rounds of three version 1 timeouts and sets the pause before the
     * next round; loginAttempts counts timeouts within a round.
     */
    public int retryRound = 0;
    public int loginAttempts = 0;
    public int heartbeatCount = 0;

    /**
     * Three V1 timeouts end a round and delay tryLogin by 180000 ms times retryRound: 3, 6, 9
     * minutes and so on. After the round-20 delay of 3600000 ms is posted, retryRound resets, so
     * the next pause is 3 minutes again. Fewer than three retry at once, and since the status is
     * V1Failure that retry uses version 2.
     */
    public final void onLoginV1Timeout() {
        loginStatus = LoginStatus.LoginV1Failure;
        loginAttempts++;
        if (loginAttempts >= 3) {
            loginAttempts = 0;
            retryRound++;
            mainHandler.postDelayed(() -> tryLogin(), 180000 * retryRound);

            if (180000 * retryRound >= 3600000) {
                retryRound = 0;
            }
        } else {
            tryLogin();
        }
    }

}
