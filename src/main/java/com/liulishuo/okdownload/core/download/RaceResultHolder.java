package com.liulishuo.okdownload.core.download;

import com.jaldeza.libbase.ConstValue;

/**
 * save last race result.
 */
public class RaceResultHolder {

    /**
     * Shared across the whole process. Null means no race has finished yet.
     */
    private static ConstValue.Protocol_Types mRaceResult = null;

    public static synchronized ConstValue.Protocol_Types getRaceResult(){
        return mRaceResult;
    }

    public static synchronized void setRaceResult(ConstValue.Protocol_Types result){
        mRaceResult = result;
    }
}
