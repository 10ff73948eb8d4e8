/*
 * Routes server messages to a per-version command processor and keeps a database-backed to-do
 * queue of commands that a background handler thread drains. Network callbacks set the protocol
 * version (1 or 2), and the version picks the processor. parseCmd turns raw payloads into a
 * CmdBean, saveCmd queues it, and scheduleTodoCheck wakes CmdHandler, which pops the oldest to-do
 * and passes it to processTodo until none is runnable. Under version 2, the in-memory msgIds list
 * mirrors the resend table so repeated commands are dropped; it is reloaded at login and trimmed
 * by refreshMsgIds. Outgoing messages go through the processor, or are cached in the terminal
 * table while no processor exists.
 */
package com.jaldeza.cms;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.jaldeza.cms.cmd.CmdBean;
import com.jaldeza.cms.cmd.CmdTodoBean;
import com.jaldeza.cms.entity.CmdTerminalBean;
import com.jaldeza.cms.entity.CommonEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageDatabase;
import unnamed.LegacyCmdProcessor;
import unnamed.CmdProcessorV2;
import unnamed.MessageTypes;
import unnamed.DataCenterManager;
import unnamed.LogUtil;
import unnamed.CodeTables;
import unnamed.CmdProcessor;
import unnamed.AlertDataScheduler;
import unnamed.ContentCodec;

public class CmdManager implements NetHelper.NetHelperCallback {
    public final Context context;
    public CmdHandler cmdHandler;

    /**
     * -1 means no version is known yet, so parseCmd returns null and saveCmd stores nothing. It is
     * volatile so that a change made by a callback is seen by the handler thread.
     */
    public volatile byte agreementVer = -1;
    /**
     * Null until a version is set, and again after onReset. While it is null, sendMessage caches
     * instead of sending and CmdHandler stops draining.
     */
    public volatile CmdProcessor processor;

    /**
     * Version 2 message ids already accepted, which onNewServerMsg uses to skip repeats.
     * loadMsgIds and refreshMsgIds keep it in step with the resend table and may swap in a new
     * list.
     */
    public List<String> msgIds = new ArrayList<>();
    /**
     * Held only by processTodo, so two callers cannot remove and process to-dos at the same time.
     */
    public final Object lock = new Object();
    /**
     * Counts refreshMsgIds calls and goes back to 0 on the seventh.
     */
    public int heartbeatCount = 0;

    public CmdManager(Context context){
        this.context = context;
    }

    /**
     * Version 2 payloads must be JSON with a non-empty "id", and "content" defaults to "". For
     * example, {"id":"a1","content":"x"} gives msgId a1 and content x. A missing id throws
     * JSONException, which is printed, and the method returns null. Version 1 wraps the whole
     * string as content with an empty id. Null input or no version set returns null.
     */
    public final CmdBean parseCmd(int type, String recMsgContents) {
        CmdBean cmdBean = null;
        if (recMsgContents != null) {
            //2.0 协议
            if (agreementVer == AGREEMENT_VER_2) {
                try {
                    JSONObject jsonObject = new JSONObject(recMsgContents);
                    String id = jsonObject.getString("id");
                    String content = "";
                    if (jsonObject.has("content"))
                        content = jsonObject.getString("content");
                    if (id != null && !id.isEmpty()) {
                        cmdBean = new CmdBean();
                        cmdBean.setMsgType(type);
                        cmdBean.setMsgId(id);
                        cmdBean.setContent(content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //1.0 协议
            else if (agreementVer == AGREEMENT_VER_1) {
                cmdBean = new CmdBean();
                cmdBean.setMsgType(type);
                cmdBean.setMsgId("");
                cmdBean.setContent(recMsgContents);
            }
        }
        return cmdBean;
    }

    @Override
    public void onVersionReceived(String serverVersion) {
        // Only "2.0" changes anything here; other values leave the current version.
        // handleLoginVersion differs and falls back to version 1.
        if (serverVersion != null) {
            if (serverVersion.equals("2.0")) {
                setAgreementVersion(AGREEMENT_VER_2);
            }
        }
    }

    @Override
    public void onLoginSucceeded(String versionCode) {
        // The version must be set first, because the version 2 check below depends on it.
        handleLoginVersion(versionCode);

        String oldIp = DataCenterManager.getInstance().getLastServerIp();
        String newIp = DataCenterManager.getInstance().getDataBaseSettings().getIp();
        Log.d(TAG, "sendLoginSuccess: oldIp = " + oldIp + "  newIp = " + newIp);
        // A first login (no stored IP) or a different configured IP wipes the resend, to-do and
        // terminal tables with their sequences, plus the in-memory ids. A null new IP with a
        // stored old one counts as unchanged.
        if (oldIp == null || oldIp.isEmpty() || (newIp != null && !newIp.equals(oldIp))) {
            Log.d(TAG, "sendLoginSuccess: server ip was changed, clear three tables!!");
            MessageDatabase dbManager = new MessageDatabase(context);
            dbManager.clearResendMsg();
            dbManager.clearResendSequence();
            if (msgIds != null) {
                msgIds.clear();
            }
            dbManager.clearMsgTodo();
            dbManager.clearMsgTodoSequence();
            dbManager.clearTerminalMsg();
            dbManager.clearTerminalMsgSequence();
        } else {
            // Same server: reload the dedup ids, then resume any to-dos left in the table.
            if (agreementVer == AGREEMENT_VER_2) //2.0 协议
                loadMsgIds();
            scheduleTodoCheck();
        }

        // Stored only when non-null, so a null IP keeps the previous value for the next
        // comparison.
        if (newIp != null)
            DataCenterManager.getInstance().setLastServerIp(newIp);
        AlertDataScheduler.getInstance().startSchedule();
    }

    @Override
    public void onReset() {
        // Clearing both makes the next setAgreementVersion call build a fresh processor even for
        // the same version, since that method only acts when the version differs.
        processor = null;
        agreementVer = -1;
    }

    @Override
    public void onReconnectNeeded() {
        Log.d("CmdManager", "NetService fiveHeartBeat: ======");
        // Dedup ids are only kept under version 2.
        if (agreementVer == AGREEMENT_VER_2) //2.0 协议
            refreshMsgIds();
    }

    @Override
    public List<CmdTerminalBean> getPendingCommands() {
        MessageDatabase dbManager = new MessageDatabase(context);
        return dbManager.getAllTerminalMsgs();
    }

    @Override
    public void onMessage(int msgType, String msgContent) {
        onNewServerMsg(msgType, msgContent);
    }

    @Override
    public void sendRequest(int msgType, String msgId, boolean result) {
        // Version 1 ignores send results. Under version 2, feedback types or any successful send
        // add 1 to that message's resend count, and then deleteByType(9) runs.
        if (agreementVer == AGREEMENT_VER_2) {
            if (MessageTypes.isFeedbackType(msgType) || result) {
                updateMsgStatus(msgId,1);
                deleteByType(9);
            }
        }
    }

    public final void onNewServerMsg(int type, String recMsgContents) {
        Log.d("CmdManager", "NetService newServerMsg: agreementVer = " + agreementVer + " type = " + type + " recMsgContents = " + recMsgContents);
        // Under version 2, type 98 removes the terminal message whose id it carries, and type 96
        // is answered by handleServerFeedback. Neither is queued as a command.
        if (agreementVer == AGREEMENT_VER_2 && type == 98) {
            CmdBean cmdBean = parseCmd(type, recMsgContents);
            if (cmdBean != null) {
                Log.d("CmdManager", "newServerMsg: ==================>Get feedBack from server,  id = " + cmdBean.getMsgId());
                markReceived(context, cmdBean.getMsgId());
            }
        } else if (agreementVer == AGREEMENT_VER_2 && type == 96) {
            handleServerFeedback(recMsgContents);
        } else {
            CmdBean cmdBean = parseCmd(type, recMsgContents);
            if (cmdBean != null) {
                if (agreementVer == AGREEMENT_VER_2) {//2.0 协议
                    // Types that need a receipt are acknowledged every time, repeats included, but
                    // are stored only on first sight. The id goes into the resend table and msgIds
                    // before saveCmd, so a later resend of the same id is only logged.
                    if (CodeTables.needsReceipt(type)) {
                        APMManager.getInstance().sendFeedback(cmdBean.getMsgId());
                        if (!msgIds.contains(cmdBean.getMsgId())) {
                            new MessageDatabase(context).insertResendMsg(cmdBean.getMsgId());
                            msgIds.add(cmdBean.getMsgId());
                            saveCmd(context, cmdBean);
                        } else {
                            Log.d(TAG, "newServerMsg: ==========>ResendCmd,  id = " + cmdBean.getMsgId());
                        }
                    } else {
                        saveCmd(context, cmdBean);
                    }
                } else if (agreementVer == AGREEMENT_VER_1) {//1.0 协议
                    saveCmd(context, cmdBean);
                }
            }
        }
    }

    public final void handleServerFeedback(String content) {
        // Null or empty content is ignored, and malformed JSON is printed with nothing sent. The
        // reply sent as type 96 is the encoded device id.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String contentE = jsonObject.optString("content");
                String id = jsonObject.optString("id");

                ContentCodec.decode(contentE);

                JSONObject jsonObjectB = new JSONObject();
                jsonObjectB.put("id", id);
                jsonObjectB.put("content", ContentCodec.encode(APMManager.getInstance().getDeviceId()));
                APMManager.getInstance().sendToServer(96, ContentCodec.encode(APMManager.getInstance().getDeviceId()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void markReceived(Context context, String msgId) {
        // A null context or null id does nothing.
        if (context != null && msgId != null) {
            new MessageDatabase(context).deleteTerminalMsg(msgId);
        }
    }

    public CmdTerminalBean sendMessage(int type, String content, boolean failedSend) {
        CmdTerminalBean bean = null;

        // Returns null for a non-positive type, null content or no processor. In the last case,
        // cacheUnsentMessage may keep the message for later.
        if (type > 0 && content != null) {
            if (processor != null) {
                bean = processor.send(type, content, failedSend);
            } else {
                cacheUnsentMessage(type, content, failedSend);
                LogUtil.e("CmdManager", "the processor is null, when process send message");
            }
        }

        return bean;
    }

    public final void saveCmd(Context context, CmdBean cmdBean) {
        MessageDatabase db = new MessageDatabase(context);

        //2.0 协议
        if (agreementVer == AGREEMENT_VER_2 && !db.hasTodoMsg(cmdBean.getMsgId())) {
            if (CodeTables.replacesSameType(cmdBean.getMsgType())) {
                db.deleteTodoByType(cmdBean.getMsgType());
            }
            db.insertTodoMsg(cmdBean.getMsgId(), cmdBean.getMsgType(), cmdBean.getContent());
            scheduleTodoCheck();
            //1.0 协议
        } else if (agreementVer == AGREEMENT_VER_1) {
            if (CodeTables.replacesSameType(cmdBean.getMsgType())) {
                db.deleteTodoByType(cmdBean.getMsgType());
            }
            db.insertTodoMsg(cmdBean.getMsgId(), cmdBean.getMsgType(), cmdBean.getContent());
            scheduleTodoCheck();
        }
    }

    public final void updateMsgStatus(String id, int times) {
        // A null id or a negative count is ignored.
        if (id != null && times >= 0) {
            new MessageDatabase(context).addResendTimes(id, times);
        }
    }

    public final void deleteByType(int type) {
        // Non-positive values are ignored; the value is passed on as the argument of
        // deleteTerminalMsgByResendTimes.
        if (type > 0) {
            new MessageDatabase(context).deleteTerminalMsgByResendTimes(type);
        }
    }

    public final void removeTodo(long id, String msgId) {
        // Deletes the row first, then the file in the app files directory named by msgId. The file
        // is removed only if its canonical path lies strictly inside that directory. An empty
        // msgId resolves to the directory itself and "../x" resolves outside it, so neither
        // deletes anything.
        new MessageDatabase(context).deleteTodoById(id);
        File filesDir = BaseApplication.instance.getFilesDir();
        File file = new File(filesDir + File.separator + msgId);
        if (isInsideDir(filesDir, file) && file.exists()) {
            file.delete();
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so a sibling such as files2 does not
     * match files. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public final void refreshMsgIds() {
        MessageDatabase dbManager = new MessageDatabase(context);
        // On calls 1 to 6 nothing happens here. On the 7th call the counter returns to 0 and
        // addLoginDuration(5) runs.
        if (++heartbeatCount > 6) {
            heartbeatCount = 0;
            dbManager.addLoginDuration(5); //5分钟的心跳+5分钟发一次登录
        }
        // Ids the table reports as expired for 1440 leave the in-memory list. The table is then
        // trimmed to 500, and its remaining ids replace the list; if none remain, the pruned list
        // is kept.
        List<String> needRemove = dbManager.popExpiredResendMsgs(1440);
        msgIds.removeAll(needRemove);
        List<String> remains = dbManager.trimResendMsg(500);
        if (remains.size() > 0) {
            msgIds = remains;
        }
    }

    public final void handleLoginVersion(String serverVersion) {
        // Anything but "2.0", including null, selects version 1.
        if ("2.0".equals(serverVersion)) {
            setAgreementVersion(AGREEMENT_VER_2);
        } else {
            setAgreementVersion(AGREEMENT_VER_1);
        }
    }

    public final CmdTodoBean getTodoBean() {
        MessageDatabase db = new MessageDatabase(context);
        return db.getOldestTodoMsg();
    }

    public final void cacheUnsentMessage(int cmd, String msgContent, boolean isSync) {
        // Only feedback types or sync sends are kept, and all others are dropped. Each kept
        // message is stored under a fresh UUID, with its content wrapped in a CommonEntity
        // serialized to JSON.
        if (MessageTypes.isFeedbackType(cmd) || isSync) {
            String uuid = UUID.randomUUID().toString();
            MessageDatabase msgDbManager = new MessageDatabase(BaseApplication.instance.getApplicationContext());
            CommonEntity commonEntity = new CommonEntity();
            commonEntity.setId(uuid);
            commonEntity.setContent(msgContent);
            msgDbManager.insertTerminalMsg(uuid, cmd, 0, new Gson().toJson(commonEntity, CommonEntity.class));
        }
    }

    public final void startHandlerThread() {
        // A dedicated looper thread keeps to-do processing and its database work off the calling
        // thread.
        HandlerThread cmdProcessHandlerHandlerThread = new HandlerThread("cmdProcessHandler");
        cmdProcessHandlerHandlerThread.start();
        cmdHandler = new CmdHandler(cmdProcessHandlerHandlerThread.getLooper());
    }

    public final void loadMsgIds(){
        MessageDatabase messageDatabase = new MessageDatabase(context);
        // Replaces the list with the ids currently in the resend table instead of merging.
        msgIds = messageDatabase.getResendMsgIds();
    }

    public final void processTodo(CmdTodoBean bean) {
        // The row and its file are removed before processing, so the handler's next loadTodo
        // returns the next to-do rather than this one again. If the processor is null, nothing is
        // removed and the to-do stays queued.
        synchronized (lock) {
            LogUtil.d(TAG, bean.toString());
            if (processor != null) {
                removeTodo(bean.getId(), bean.getMsgId());
                processor.process(bean.getMsgId(), bean.getMsgType(), bean.getContent());
            }
        }
    }

    public final void scheduleTodoCheck() {
        // Creates the thread on first use. Removing pending wake-ups before posting one collapses
        // a burst of calls into a single drain pass.
        if (cmdHandler == null)
            startHandlerThread();

        cmdHandler.removeMessages(CmdHandler.MSG_NEW_TODO_SERVER_MSG);
        cmdHandler.sendEmptyMessage(CmdHandler.MSG_NEW_TODO_SERVER_MSG);
    }

    public final void setAgreementVersion(byte newAgreementVer) {
        // Only a change of version builds a new processor. Any value other than version 2 selects
        // version 1.
        if (agreementVer != newAgreementVer) {
            if (newAgreementVer == AGREEMENT_VER_2) {
                agreementVer = AGREEMENT_VER_2;
                processor = new CmdProcessorV2(context);
            } else {
                agreementVer = AGREEMENT_VER_1;
                processor = new LegacyCmdProcessor(context);
            }
        }
    }

    private static String TAG = "CmdManager";
    private static final byte AGREEMENT_VER_2 = 0x02;
    private static final byte AGREEMENT_VER_1 = 0x01;

    /**
     * Static bridges that CmdHandler uses to reach the owning instance.
     */
    public static CmdTodoBean loadTodo(CmdManager mService) {
        return mService.getTodoBean();
    }

    public static void dispatchTodo(CmdManager mService, CmdTodoBean client) {
        mService.processTodo(client);
    }

    public static CmdHandler getHandler(CmdManager mService) {
        return mService.cmdHandler;
    }

    /**
     * Runs on the handler thread. Each message handles at most one to-do and then posts another,
     * so the queue drains one command per message until none is runnable.
     */
    public final class CmdHandler extends Handler {
        public CmdHandler(Looper looper) {
            super(looper);
        }

        static final int MSG_NEW_TODO_SERVER_MSG = 1;

        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_NEW_TODO_SERVER_MSG) {
                LogUtil.d(TAG, "handleMessage: MSG_NEW_TODO_SERVER_MSG===");
                CmdTodoBean client = CmdManager.loadTodo(CmdManager.this);
                // Commands run only after login, unless their type may run before it
                if (client == null || processor == null || (!APMManager.getInstance().isLoggedIn() && !CodeTables.allowedBeforeLogin(client.getMsgType()))) {
                    LogUtil.w(TAG, "MSG_NEW_TODO_SERVER_MSG: cmdTodoBean is null... exit");
                    // A skipped to-do stays in the table and waits for the next scheduleTodoCheck.
                    return;
                }
                CmdManager.dispatchTodo(CmdManager.this, client);
                if (getHandler(CmdManager.this) != null) {
                    getHandler(CmdManager.this).sendEmptyMessage(MSG_NEW_TODO_SERVER_MSG);
                }
            }
        }
    }
}
