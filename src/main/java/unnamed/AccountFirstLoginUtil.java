/*
 * Polls AccountRepository.getMacAccount every 3 seconds on the main thread until an account is
 * found or APMManager reports a login. startLoop queues a delayed message, which the handler turns
 * into loopLogin. loopLogin runs one request through loginMacAccount and queues the next round
 * while still logged out. A non-empty account reaching autoLogin in loop mode ends the polling, is
 * saved and is posted on EventBus with MSG_AUTO_LOGIN. Each request first posts a
 * MSG_UPDATE_SERVER_ADDRESS message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jaldeza.cms.APMManager;

import com.jaldeza.cms.entity.MsgDefine;
import org.greenrobot.eventbus.EventBus;

/**
 * 通过mac获取账号登录
 */
public class AccountFirstLoginUtil {

    public final int loopMessageWhat = 1;
    public final long loopIntervalMillis = 3000;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == loopMessageWhat) {
                loopLogin();
            }
        }
    };

    public static final class InstanceHolder {
        public static final AccountFirstLoginUtil INSTANCE = new AccountFirstLoginUtil();

        public static AccountFirstLoginUtil getInstance() {
            return INSTANCE;
        }
    }

    public static AccountFirstLoginUtil getInstance() {
        return AccountFirstLoginUtil.InstanceHolder.getInstance();
    }

    /**
     * Acts only on loop-mode results with a non-empty account. cancelLoop runs first, removing any
     * retry that is still queued at that moment, and only then is the account saved and announced.
     */
    private void autoLogin(boolean loop,String account){
           if (!loop){
               return;
           }
            if (TextUtils.isEmpty(account)){
                return;
            }
           cancelLoop();
            LogUtil.i("autoLogin = "+loop);
            AccountRepository.getInstance().saveAccount(account,null);
            Message msg = new Message();
            // account updated event
            msg.what = MsgDefine.MSG_AUTO_LOGIN;
            msg.obj = account;
            EventBus.getDefault().post(msg);

    }
    public void cancelLoop() {
        LogUtil.log("cancelLoop");
        handler.removeMessages(loopMessageWhat);
    }

    public void loopLogin() {
      loginMacAccount(true,null);
      // Asks again until an account comes (autoLogin), typing cancels it or the CMS link logs in.
      if (!APMManager.getInstance().isLoggedIn()) {
          startLoop();
      }
    }

    public void startLoop() {
        handler.sendEmptyMessageDelayed(loopMessageWhat, loopIntervalMillis);
    }

    /**
     * The stop message is posted even when already logged in. With a callback, the account goes
     * straight to the caller and is neither saved nor posted. Without one, it goes to autoLogin
     * with the given loop flag, so a loop of false makes the result be ignored.
     */
    public void loginMacAccount(boolean loop, ResultCallback<String> callback) {
        notifyLoopStopped();
       if (APMManager.getInstance().isLoggedIn()) return;

        LogUtil.i("AccoutFirstLoginUtil getMacAccount");
        handler.removeMessages(loopMessageWhat);

        if (callback==null){
            AccountRepository.getInstance().getMacAccount(account -> autoLogin(loop,account));
        }else {
            AccountRepository.getInstance().getMacAccount(callback);
        }

    }

    public final void notifyLoopStopped(){
        Message msg= new Message();
        // loop login stopped event
        msg.what = MsgDefine.MSG_UPDATE_SERVER_ADDRESS;
        EventBus.getDefault().post(msg);

    }
}
