/*
 * A Callable that sleeps for a fixed time and then returns true. In a completion service it serves
 * as the race deadline, even when its sleep is interrupted.
 */
package com.liulishuo.okdownload.core.download;

import java.util.concurrent.Callable;

import unnamed.LogUtil;

public class RaceTimeChain implements Callable<Boolean> {

    private final String TAG = "RaceTimeChain";

    private final long mSleepTime;

    private volatile Thread mCurrentThread;

    public RaceTimeChain(long sleepTime) {
        this.mSleepTime = sleepTime;
    }

    public synchronized void cancel(){
        if(mCurrentThread != null){
            mCurrentThread.interrupt();
        }
    }
    @Override
    public Boolean call() throws Exception {

        try{
            mCurrentThread = Thread.currentThread();
            Thread.sleep(mSleepTime);
        }catch (InterruptedException e){
            LogUtil.d(TAG, "RaceTimeChain is interrupted");
        }finally {
            // Cleared under the same lock as cancel, so cancel cannot interrupt this pool thread
            // after it has moved on to other work.
            synchronized (this) {
                mCurrentThread = null;
            }
        }

        return true;
    }
}
