/*
 * Chooses a transfer protocol for a download by racing a TCP chain against a QUIC chain on two
 * different blocks and comparing their speeds. startRace first tries shortcuts: no QUIC support,
 * an earlier result in RaceResultHolder, an already-set protocol, a chunked download, or one with
 * fewer than three blocks. Otherwise it finds two blocks with at least 5 MiB left.
 * startRaceInternal then repeats the race up to three times while neither side moves any bytes.
 * startRaceBlocks runs both chains and a 38-second timer on a shared pool and ends the race when
 * the first of them finishes. cancel may come from another thread.
 */
package com.liulishuo.okdownload.core.download;

import com.jaldeza.libbase.ConstValue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.DownloadStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.Logger;

public class RaceHelper {

    private final String TAG = "RaceHelper";

    private final DownloadTask mTask;

    private final DownloadStore mStore;
    private DownloadCache mCache;

    /**
     * No core threads, no size limit, and idle threads end after 60 s. The SynchronousQueue hands
     * each task straight to a thread, so both chains and the timer run at the same time.
     */
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(0,
        Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
        Util.threadFactory("Block Race", false)
    );

    /**
     * Chains currently racing, read by cancelChain on the cancelling thread; startRaceBlocks adds
     * them and its finally block removes them.
     */
    private final ArrayList<DownloadChain> mBlockChainList = new ArrayList<>();
    private final Object mChainLock;
    private RaceTimeChain mRaceTimeChain;
    private volatile boolean mCanceled = false;

    public RaceHelper(DownloadTask task , DownloadStore downloadStore) {
        this.mTask = task;
        this.mStore = downloadStore;
        mChainLock = new Object();
    }

    private void cancelChain(){

        // Copied to an array first, so the loop does not fail if the race thread changes the list
        // meanwhile.
        Object[] chains = mBlockChainList.toArray();
        if(chains != null && chains.length > 0){
            for(Object chain : chains){
                if(chain instanceof DownloadChain){
                    ((DownloadChain) chain).cancel();
                }
            }
        }

        if(mRaceTimeChain != null){
            synchronized(mChainLock){
                // Checked again under the lock because the finally block may set the field to null
                // between the first check and cancel.
                if(mRaceTimeChain != null){
                    mRaceTimeChain.cancel();
                }
            }
        }

    }

    private boolean getResultAndAssignStatues(RaceDownloadChain tcpChain, RaceDownloadChain quicChain){

        // Bytes moved decide the plain cases: a side that moved nothing loses, and if both moved
        // nothing there is no result and false is returned.
        if(tcpChain.transferDataLength() == 0
            && quicChain.transferDataLength() == 0){
            return false;
        }

        if(tcpChain.transferDataLength() == 0){
            setRaceResult(ConstValue.Protocol_Types.QUIC);
            return true;
        }

        if (quicChain.transferDataLength() == 0){
            setRaceResult(ConstValue.Protocol_Types.TCP);
            return true;
        }

        // Speeds are in bytes per second. Example: TCP at 600,000 and QUIC at 250,000 are both
        // under 1,048,576, and TCP is not under 102,400; 250,000 × 2 = 500,000 < 600,000, so TCP
        // wins.
        long tcpSpeed = tcpChain.getTransferSpeed();
        long quicSpeed = quicChain.getTransferSpeed();
        Logger.d(TAG, "tcpSpeed is "
            + tcpSpeed + "; quicSpeed is " + quicSpeed);
        /**
         * judge follow the priority
         * 1. if either speed is above 1MB/s, set as TCP
         * 2. if tcp speed is less than 100KB/s, set as QUIC
         * 3. if quic speed is less than 1/2 of tcp speed, set as TCP
         * 4. set as quic
         */
        if(tcpSpeed > 1048576 || quicSpeed > 1048576){
            // Above 1 MiB/s on either side, TCP is chosen even when QUIC is the faster one.
            setRaceResult(ConstValue.Protocol_Types.TCP);
        }else if(tcpSpeed < 102400){
            setRaceResult(ConstValue.Protocol_Types.QUIC);
        }else if(quicSpeed * 2 < tcpSpeed){
            setRaceResult(ConstValue.Protocol_Types.TCP);
            return true;
        }else{
            // Reached when QUIC runs at least half the TCP speed, so equal speeds also pick QUIC.
            setRaceResult(ConstValue.Protocol_Types.QUIC);
        }
        return true;
    }

    private boolean satisfyRaceCondition(BlockInfo blockInfo) {

        // Only blocks with at least 5,242,880 bytes left may race; for example, an 8 MiB block at
        // a 4 MiB offset has 4 MiB left and is skipped.
        long range = blockInfo.getContentLength() - blockInfo.getCurrentOffset();

        return range >= 5242880L;
    }

    private void setRaceResult(ConstValue.Protocol_Types raceResult){
        // Stored for the whole process, so later startRace calls reuse it instead of racing;
        // mCache must already be set by startRace.
        RaceResultHolder.setRaceResult(raceResult);
        mCache.setProtocolType(raceResult);
    }

    private boolean startRaceBlocks(final RaceDownloadChain tcpChain, final RaceDownloadChain quicChain)
        throws InterruptedException{

        try {
            CompletionService<Boolean> completionService =
                new ExecutorCompletionService<Boolean>(EXECUTOR);

            // Each chain runs as a Runnable with the fixed result true, so completing the future
            // only signals that the chain ended.
            Future tcpFuture = completionService.submit(tcpChain, true);
            mBlockChainList.add(tcpChain);

            Future quicFuture = completionService.submit(quicChain, true);
            mBlockChainList.add(quicChain);

            // 38,000 ms deadline: if neither chain ends first, the timer finishing ends the race.
            mRaceTimeChain = new RaceTimeChain(38000L);
            Future timeFuture = completionService.submit(mRaceTimeChain);

            // A cancel that came earlier makes this return false; the finally block still
            // unregisters the chains.
            if(mCanceled){
                return false;
            }

            try {
                // Blocks until the first of the three tasks completes, whichever one it is.
                completionService.take();
            }catch (InterruptedException e){
                Logger.d(TAG, "current thread is interrupted: " + e.getMessage());
                // All three futures are interrupted before the interrupt is rethrown to the
                // caller.
                tcpFuture.cancel(true);
                quicFuture.cancel(true);
                timeFuture.cancel(true);
                throw e;
            }

            // Tasks still running have lost the race and are stopped.
            if(!tcpFuture.isDone()){
                tcpChain.cancel();
            }

            if(!quicFuture.isDone()){
                quicChain.cancel();
            }

            if(!timeFuture.isDone()){
                timeFuture.cancel(true);
            }

            try {
                // get waits for each chain to end, so the byte counts read below are final;
                // failures and cancellations are only logged.
                tcpFuture.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
                Logger.d(TAG, "RaceHelp, tcpFuture exception : " + e.getMessage());
            } catch (CancellationException e){
                e.printStackTrace();
                Logger.d(TAG, "RaceHelp, tcpFuture exception : " + e.getMessage());
            }

            try {
                quicFuture.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
                Logger.d(TAG, "RaceHelp, quicFuture exception : " + e.getMessage());
            } catch (CancellationException e){
                e.printStackTrace();
                Logger.d(TAG, "RaceHelp, quicFuture exception : " + e.getMessage());
            }

        } catch (RuntimeException e){
            e.printStackTrace();
            Logger.d(TAG, "RaceHelper startRaceBlocks : " + e.getMessage());
        }catch (InterruptedException e){
            Logger.d(TAG, "RaceHelper startRaceBlocks : " + e.getMessage());
            throw e;
        }finally {
            // Runs on every exit, so a later cancel does not touch a finished race.
            mBlockChainList.remove(tcpChain);
            mBlockChainList.remove(quicChain);
            synchronized(mChainLock){
                mRaceTimeChain = null;
            }
        }

        Logger.d(TAG, "tcpChain transferDataLength is " + tcpChain.transferDataLength());
        Logger.d(TAG, "quicChain transferDataLength is " + quicChain.transferDataLength());

        Logger.d(TAG, "RaceHelper mCache Exception : " + mCache.getRealCause());

        return getResultAndAssignStatues(tcpChain, quicChain);
    }

    private boolean startRaceInternal(DownloadCache cache, BreakpointInfo info,
                                      int raceBlock1, int raceBlock2) throws InterruptedException{

        int tryCount = 0;
        boolean raceResult;
        long tcpRawFlow;
        long quicRawFlow;

        do {

            cache.resetAllFailure();
            // New chains for each attempt: TCP downloads the first eligible block and QUIC the
            // second.
            RaceDownloadChain tcpTask = RaceDownloadChain.createRaceDownChain(raceBlock1,
                mTask, info, cache, mStore, ConstValue.Protocol_Types.TCP);

            RaceDownloadChain quicTask = RaceDownloadChain.createRaceDownChain(raceBlock2,
                mTask, info, cache, mStore, ConstValue.Protocol_Types.QUIC);

            List<Integer> requireStreamBlocks = new ArrayList<>();
            requireStreamBlocks.add(raceBlock1);
            requireStreamBlocks.add(raceBlock2);

            if(mCanceled){
                return false;
            }
            // Hands the two raced block indices to the output stream before the chains start.
            cache.getOutputStream().setRequireStreamBlocks(requireStreamBlocks);
            raceResult = startRaceBlocks(tcpTask, quicTask);
            tcpRawFlow = tcpTask.transferDataLength();
            quicRawFlow = quicTask.transferDataLength();
            tryCount++;
        }while ((tcpRawFlow == 0 && quicRawFlow == 0) && !mCanceled && (tryCount < 3));

        return raceResult;
    }

    public void cancel() {
        // Locked and flag-checked, so repeated or concurrent cancels act only once.
        synchronized(this){
            if(mCanceled){
                return;
            }

            mCanceled = true;
            // mCache is still null if startRace has not run yet.
            if(this.mCache != null){
                this.mCache.setUserCanceled();
            }
           cancelChain();
        }
    }

    /**
     * Returns false only when cancelled or when the race found no winner; every shortcut chooses
     * or keeps a protocol and returns true.
     */
    public boolean startRace(DownloadCache downloadCache,
            final BreakpointInfo info) throws InterruptedException{

        if(mCanceled){
            return false;
        }

        // Needed by setRaceResult and cancel, so it is set before any race step.
        mCache = downloadCache;

        if(!mCache.isSupportQUIC()){
            mCache.setProtocolType(ConstValue.Protocol_Types.AUTO);
            return true;
        }

        if(RaceResultHolder.getRaceResult() != null) {
            Logger.h(TAG, "use last time race result : " + RaceResultHolder.getRaceResult());
            mCache.setProtocolType(RaceResultHolder.getRaceResult());
            return true;
        }

        // INVALID means no protocol has been chosen yet; any other value is kept.
        if(mCache.getProtocolType() != ConstValue.Protocol_Types.INVALID){
            return true;
        }

        if(info.isChunked()){
            mCache.setProtocolType(ConstValue.Protocol_Types.AUTO);
            return true;
        }

        if(info.getBlockCount() < 3){
            mCache.setProtocolType(ConstValue.Protocol_Types.AUTO);
            return true;
        }

        boolean canRace = false;
        int raceBlock1 = -1;
        int raceBlock2 = -1;

        // Scans blocks in order and keeps the first two with enough bytes left; the second match
        // ends the loop. Example: remaining sizes of 2, 6, 1 and 7 MiB give raceBlock1 = 1 and
        // raceBlock2 = 3.
        for(int i=0; i<info.getBlockCount(); i++){

            BlockInfo blockInfo = info.getBlock(i);

            if(satisfyRaceCondition(blockInfo)){
                if(raceBlock1 < 0){
                    raceBlock1 = i;
                } else {
                    raceBlock2 = i;
                }
            }

            if(raceBlock1 >= 0 && raceBlock2 >= 0){
                canRace = true;
                break;
            }
        }

        // Fewer than two eligible blocks means there is no race and AUTO is used.
        if(!canRace){
            mCache.setProtocolType(ConstValue.Protocol_Types.AUTO);
            return true;
        }

        Logger.d(TAG, "raceBlock1 = " + raceBlock1 + " raceBlock2 = " + raceBlock2);

        if(mCanceled){
            return false;
        }

        return startRaceInternal(mCache, info, raceBlock1, raceBlock2);
    }

}
