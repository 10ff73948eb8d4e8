/*
 * A serializable holder for a program's audio and image paths plus a flag marking the program as
 * 4K.
 */
package com.welrolia.adver.version2.entity;

import java.io.Serializable;

public class Program4kEntity implements Serializable{
    /**
     * Public, so these fields can also be assigned directly without the setters.
     */
    public String mMp3Path;
    public String mImgPath;
    private boolean programIs4k;

    public String getImgPath() {
        return mImgPath;
    }

    public String getMp3Path() {
        return mMp3Path;
    }

    public boolean isProgramIs4k() {
        return programIs4k;
    }

    public void setImgPath(String imgPath) {
        mImgPath = imgPath;
    }

    public void setMp3Path(String mp3Path) {
        mMp3Path = mp3Path;
    }

    public void setProgramIs4k(boolean programIs4k) {
        this.programIs4k = programIs4k;
    }
}
