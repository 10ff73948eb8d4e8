package com.jaldeza.dms.advance.event;

/**
 * 高级消息文件下载事件的种类
 */
public enum EventType {
    TYPE_DOWNLOAD_PROGRESS,
    TYPE_DOWNLOAD_COMPLETED,
    TYPE_DOWNLOAD_PAUSE,
    TYPE_DOWNLOAD_ERROR
}
