/*
 * Lists the five advanced message kinds, each with the string code used in message data, and maps
 * a code back to its constant.
 */
package com.jaldeza.dms.advance;

import android.text.TextUtils;

/**
 * 高级消息种类：图片、视频、文字、流媒体、网页
 */
public enum AdvanceMsgType {
    /**
     * 图片
     */
    IMAGE("image"),
    /**
     * 音视频
     */
    MEDIA("media"),
    /**
     * 流媒体
     */
    STREAM("stream"),
    /**
     * 网页
     */
    WEB("webpage"),
    /**
     * 文字
     */
    TEXT("text");

    public final String type;

    AdvanceMsgType(String type) {
        this.type = type;
    }

    /**
     * Linear search using TextUtils.equals, which accepts null. "webpage" gives WEB, while null or
     * an unknown code such as "web" gives null, which the caller must handle.
     */
    public static AdvanceMsgType convert(String msgType) {
        for (AdvanceMsgType amt : values()) {
            if (TextUtils.equals(amt.type, msgType)) {
                return amt;
            }
        }
        return null;
    }
}
