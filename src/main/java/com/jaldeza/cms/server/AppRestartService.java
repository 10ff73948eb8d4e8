/*
 * Counts down once per second from 60 and, on reaching zero, cancels its own timer and task and
 * calls ApkUtils.forceStopApp with the service context and restartTarget. Each onStartCommand
 * cancels any running countdown and schedules a new one, so repeated start commands push the stop
 * back, while onDestroy cancels it outright. The TimerTask runs on the Timer's own thread and
 * reaches the count, the timer and the task through the static accessors.
 */
package com.jaldeza.cms.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApkUtils;

public class AppRestartService extends Service {
    public static String logTag = "AppRestartService";
    /**
     * Set and cleared together with countdownTask; both null means no countdown is scheduled.
     */
    public Timer timer;
    public TimerTask countdownTask;
    /**
     * Assigned the service itself in onCreate, which Android runs before any onStartCommand can
     * schedule the task that reads it.
     */
    public static Context appContext;
    /**
     * Static, so every instance shares the count and it outlives a service restart. Each start
     * command resets it before scheduling the countdown.
     */
    public static int countdownSeconds = 60;
    public static String restartTarget;

    public static int getCountdownSeconds() {
        return countdownSeconds;
    }

    public static int decrementCountdown() {
        // Post-decrement: a count of 60 returns 60 and leaves 59; the task ignores the return and
        // reads the new value next.
        return countdownSeconds--;
    }

    public static Timer getTimer(AppRestartService service) {
        return service.timer;
    }

    public static Timer setTimer(AppRestartService service, Timer timer) {
        service.timer = timer;
        return service.timer;
    }

    public static TimerTask getCountdownTask(AppRestartService service) {
        return service.countdownTask;
    }

    public static TimerTask setCountdownTask(AppRestartService service, TimerTask countdownTask) {
        service.countdownTask = countdownTask;
        return countdownTask;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getRestartTarget() {
        return restartTarget;
    }

    /**
     * 初始化成员变量
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        Log.d(logTag, "AppRestartService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
        Log.d(logTag, "AppRestartService onDestory");
    }

    /**
     * Each step is skipped when its field is already null, so calling this with nothing scheduled
     * does nothing.
     */
    private void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * 启动每秒一次的倒计时，归零后调用 ApkUtils.forceStopApp
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("xbh.intent.action.start_ltvmanageservice");
        filter.addAction("xbh.intent.action.touch");
        filter.addAction("xbh.event.USER_ACTION");
        Log.d(logTag, "AppRestartService onStartCommand");
        // Without this, a second start command would leave the old Timer running, and two tasks
        // would each decrement the shared count every second.
        cancelCountdown();

        countdownSeconds = 60;
        timer = new Timer();
        countdownTask = new RestartCountdownTask();
        // Zero delay, so the first run takes the count to 59 at once; the 60th run, about 59
        // seconds later, takes it to 0 and calls forceStopApp.
        timer.scheduleAtFixedRate(countdownTask, 0, 1000);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 重启计时任务
     */
    private class RestartCountdownTask extends TimerTask {

        @Override
        public void run() {
            decrementCountdown();
            if (getCountdownSeconds() <= 0) {
                // Cancelling from inside the task lets this run finish but prevents any later run,
                // so forceStopApp is reached once per countdown.
                if (getTimer(AppRestartService.this) != null) {
                    getTimer(AppRestartService.this).cancel();
                    setTimer(AppRestartService.this, null);
                }

                if (getCountdownTask(AppRestartService.this) != null) {
                    getCountdownTask(AppRestartService.this).cancel();
                    setCountdownTask(AppRestartService.this, null);
                }

                ApkUtils.forceStopApp(AppRestartService.getAppContext(), getRestartTarget());

            }
        }
    }
}
