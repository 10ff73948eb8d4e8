/*
 * Wraps a block download chain with timing hooks, so one block's speed over one protocol can be
 * measured during a race. readResponseBodyStart records when body reading begins. Each
 * refreshTransferDataLength stores the byte total and a timestamp, and setFailure stamps the end
 * time as well. getTransferSpeed divides the bytes by the elapsed milliseconds. Instances come
 * only from createRaceDownChain, which fixes the protocol type.
 */
package com.liulishuo.okdownload.core.download;

import android.os.SystemClock;

import com.jaldeza.libbase.ConstValue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.DownloadStore;

import unnamed.Logger;

public class RaceDownloadChain extends DownloadChain
    implements IRaceHook {

    private final String TAG = "RaceDownloadChain";

    private long mTransferDataLength = 0l;

    private long mTransferTime = 0l;

    /**
     * Set at construction, so a speed can still be computed if readResponseBodyStart is never
     * called.
     */
    private long mResponseBodyStartReadTime = SystemClock.uptimeMillis();

    private ConstValue.Protocol_Types mProtocolType;

    private RaceDownloadChain(int blockIndex, DownloadTask task,
        BreakpointInfo info, DownloadCache cache,
        DownloadStore store) {
        super(blockIndex, task, info, cache, store);
    }

    public static RaceDownloadChain createRaceDownChain(
        int blockIndex, DownloadTask task,
        BreakpointInfo info, DownloadCache cache,
        DownloadStore store, ConstValue.Protocol_Types protocolType) {

        RaceDownloadChain raceDownloadChain = new RaceDownloadChain(
            blockIndex, task, info, cache, store);
        raceDownloadChain.mProtocolType = protocolType;
        return raceDownloadChain;
    }

    @Override
    public ConstValue.Protocol_Types getProtocolType() {
        return mProtocolType;
    }

    @Override
    public long getTransferSpeed() {

        // Zero until a refresh or a failure has stamped an end time.
        if(mTransferTime == 0){//need divide the time; so we could not return directly
            return 0;
        }

        long diff = mTransferTime - mResponseBodyStartReadTime;//compute the time from read body data to transfer finish
        if(diff <= 0){//less than 1 ms measured; count it as 1 ms rather than dividing by zero
            diff = 1;
        }


        // Example: 3,000,000 bytes over 1,500 ms gives 3,000,000 / 1,500 = 2,000, then × 1,000 =
        // 2,000,000 bytes per second.
        return mTransferDataLength/diff * 1000;//byte/second

    }

    @Override
    public void connectStart() {

    }

    @Override
    public void connectEnd(){

    }

    @Override
    public void readResponseBodyStart(){

        mResponseBodyStartReadTime = SystemClock.uptimeMillis();
    }

    @Override
    public void refreshTransferDataLength(long length) {
        // The value is stored as given, not added, so callers pass the running total.
        mTransferDataLength = length;
        mTransferTime = SystemClock.uptimeMillis();
    }

    @Override
    public void setFailure(Exception e) {
        // A failed chain still gets an end time, so its speed is measured up to the failure.
        mTransferTime = SystemClock.uptimeMillis();
        Logger.d(TAG, mProtocolType.getValue() +
            " race failure : " + e.getMessage());
    }

    @Override
    public long transferDataLength() {
        return mTransferDataLength;
    }

    @Override
    public void readResponseBodyEnd(){
    }

    @Override
    public IRaceHook getRaceHook() {
        // The chain is its own hook, so the timing callbacks update these fields.
        return this;
    }
}
