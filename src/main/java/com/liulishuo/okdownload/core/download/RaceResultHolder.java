/*
 * Keeps the last race winner for the whole process, with synchronized access, so later downloads
 * skip racing and reuse it.
 */
package com.liulishuo.okdownload.core.download;

import com.jaldeza.libbase.Protocol_Types;

/**
 * save last race result.
 */
public class RaceResultHolder {

    private static Protocol_Types mRaceResult = null;

    public static synchronized Protocol_Types getRaceResult(){
        return mRaceResult;
    }

    public static synchronized void setRaceResult(Protocol_Types result){
        mRaceResult = result;
    }
}
