/*
 * Holds one process-wide instance that wires a CmdManager, a NetHelper that uses it as its
 * callback, a TaskRunner with five handlers, and an ApmTaskCallback. Each send goes either
 * straight to NetHelper or first through messenger.sendMessage, whose bean NetHelper then writes,
 * so every send is dropped while NetHelper is not logged in. start() must run before reconnect or
 * restart, because NetHelper creates its socket only then.
 */
package com.jaldeza.cms;

import android.content.Context;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.jaldeza.cms.entity.CmdTerminalBean;
import com.jaldeza.cms.entity.EmptyEntity;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApmTaskCallback;
import unnamed.ApmTaskDispatcher;
import unnamed.ApmTaskExecutor;
import unnamed.CaptureTask;
import unnamed.DeviceCommandHandler;
import unnamed.LogUtil;
import unnamed.TaskProcessor;
import unnamed.SyncTaskExecutor;
import unnamed.TaskRunner;

public class APMManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile APMManager instance;


    public final ApmTaskCallback eventHandler;
    public final NetHelper netHelper;
    public final CmdManager messenger;
    /**
     * Core size 0, at most one thread and a SynchronousQueue with no capacity: while one
     * CaptureTask runs, a second execute finds neither a free thread nor a queue slot and is
     * rejected instead of waiting.
     */
    public static final Executor executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.SECONDS, new SynchronousQueue());
    public boolean connected = true;
    public boolean started = false;
    public final Context context;
    public final TaskRunner taskRunner;

    public APMManager() {
        context = BaseApplication.instance.getApplicationContext();
        // Built before netHelper because NetHelper takes it as its NetHelperCallback, which
        // receives socket messages and login events and supplies pending commands.
        messenger = new CmdManager(context);
        netHelper = new NetHelper(messenger, context);
        eventHandler = new ApmTaskCallback();
        taskRunner = new TaskRunner();
        // Each handler's own switch takes the codes it carries out and ignores the rest.
        taskRunner.addHandler(new ApmTaskExecutor());
        taskRunner.addHandler(new ApmTaskDispatcher());
        taskRunner.addHandler(new TaskProcessor());
        taskRunner.addHandler(new DeviceCommandHandler());
        taskRunner.addHandler(new SyncTaskExecutor());
    }

    public static APMManager getInstance() {
        if (instance == null) {
            synchronized (APMManager.class) {
                if (instance == null) {
                    instance = new APMManager();
                }
            }
        }
        return instance;
    }


    public void release() {

    }

    public void closeConnection() {
        if (netHelper != null) {
            netHelper.closeSocket();
        }
    }

    public void onEvent(String route, String json) {

    }

    public void onReport(String route, String json) {

    }

    /**
     * Acknowledges a server message: an EmptyEntity carrying only msgID is serialized and sent
     * with code 98 under the same id, bypassing messenger, and is dropped unless logged in.
     */
    public void sendFeedback(String msgID) {
        EmptyEntity emptyEntity = new EmptyEntity();
        emptyEntity.setId(msgID);
        Gson gson = new Gson();
        String jsonMessage = gson.toJson(emptyEntity);
        LogUtil.d("APMManager", "feedBack:====>feedBack msg to server, msg = " + jsonMessage);
        netHelper.sendMsgDirect(98, jsonMessage, msgID);
    }

    public ApmTaskCallback getEventHandler() {
        return eventHandler;
    }

    public String getAppVersion() {
        return netHelper.getAppVersion();
    }

    public String getDeviceId() {
        return netHelper.getDeviceId();
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        netHelper.start();
        taskRunner.start();
        started = true;
    }

    public boolean isLoggedIn() {
        return netHelper.isLoggedIn();
    }

    public void reconnect() {
        netHelper.reconnect();
    }

    public void sendBytes(final int clickTerminalRequest, final byte[] bytes) {
        netHelper.sendBytes(clickTerminalRequest, bytes);
    }

    /**
     * Sends {"type": type, "onlySign": message} with code 50 through the messenger path; a
     * JSONException is only printed and the object is sent with whatever keys were set.
     */
    public void sendTypedMessage(int type, String message) {
        LogUtil.d("APMManager", "type = " + type + " content = " + message);
        JSONObject messageJson = new JSONObject();
        try {
            messageJson.put("type", type);
            messageJson.put("onlySign", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToServer(50, messageJson.toString());
    }

    public void sendFile(final int msgCode, File file) {
        netHelper.sendFile(msgCode, file);
    }

    public void sendToServer(int msgCode, String msg) {
        LogUtil.i("sendMsgToServer msgType: " + msgCode + " content: " + msg);
        sendToServerWithID(msgCode, msg, false);
    }

    /**
     * A null bean from messenger.sendMessage means nothing is sent. The bean's own type, content
     * and id reach the socket, and isRequest is passed unchanged as dispatchMessage's last
     * argument.
     */
    public void sendToServerWithID(int msgCode, String msg, boolean isRequest) {
        final CmdTerminalBean entity = messenger.sendMessage(msgCode, msg, isRequest);
        if (entity != null) {
            netHelper.dispatchMessage(entity.getMsgType(), entity.getContent(), entity.getMsgId(), isRequest);
        }
    }

    /**
     * Group play (104-106): what the server said of the group this panel joined (groupInfo,
     * mainDevice, sonDeviceList); empty when it is in none.
     */
    public final Map<String, String> groupData = new ConcurrentHashMap<>();

    /**
     * Overwrites only these two keys; keys such as sonDeviceList set through updateGroupData stay
     * until leaveGroup. ConcurrentHashMap rejects null, so a null mainDevice throws after
     * groupInfo is already stored.
     */
    public void joinGroup(String groupInfo, String mainDevice) {
        groupData.put("groupInfo", groupInfo);
        groupData.put("mainDevice", mainDevice);
    }

    public void leaveGroup() {
        groupData.clear();
    }

    public void updateGroupData(String key, String value) {
        groupData.put(key, value);
    }

    /**
     * Same effect as reconnect(): settings are reread and the socket reconnects to the possibly
     * changed server address.
     */
    public void restart() {
        netHelper.reconnect();
    }

    /**
     * A rejection means a capture already occupies the single executor thread; the new request is
     * logged and dropped, not retried.
     */
    public void startCaptureTask(boolean stream) {
        try {
            executor.execute(new CaptureTask(stream));
        } catch (RejectedExecutionException e) {
            LogUtil.w("APMManager", "CaptureTask is running, this task has rejected");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
