/*
 * Report of one download step, fixed at construction: speed and progress strings plus a state code
 * from the four constants.
 */
package com.jaldeza.cms.server.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DownloadProgressEvent {
    public static final int DOWNLOADING = 0;
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_ERROR = 2;
    public static final int DOWNLOAD_CANCEL = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadType {
    }

    private String mSpeed;
    private String mProgress;
    private
    @DownloadType
    int mState;

    /**
     * State is taken as given; a value outside 0 to 3 is stored as is.
     */
    public DownloadProgressEvent(String speed, String progress, int state) {
        mSpeed = speed;
        mProgress = progress;
        mState = state;
    }

    public String getProgress() {
        return mProgress;
    }

    public String getSpeed() {
        return mSpeed;
    }

    /**
     * DOWNLOAD_ERROR, DOWNLOAD_CANCEL and any other code make both predicates false.
     */
    public boolean isDownloadSuccess() {
        return mState == DOWNLOAD_SUCCESS;
    }

    public boolean isDownloading() {
        return mState == DOWNLOADING;
    }
}
