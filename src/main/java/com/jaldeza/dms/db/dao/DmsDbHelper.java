/*
 * Process-wide holder of the Room database file named dms, built on the first getInstance call.
 * Callers reach the DAO through it. insertDmsMsgEntity moves the write onto an IO thread and then
 * notifies content observers of the message provider URI, so readers can reload.
 */
package com.jaldeza.dms.db.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welrolia.BaseApplication;
import com.jaldeza.dms.bean.DmsMsgEntity;

import androidx.room.Room;

public class DmsDbHelper {

    private final String TAG = DmsDbHelper.class.getSimpleName();
    private static final String DMS_DATABASE_NAME = "dms";

    private DmsDatabase dmsDb = null;

    @SuppressLint("StaticFieldLeak")
    private static volatile DmsDbHelper sInstance = null;

    private DmsDbHelper(Context context) {
        LogUtils.d("init dms database");
        dmsDb = Room.databaseBuilder(context, DmsDatabase.class, DMS_DATABASE_NAME).build();
    }

    /**
     * Double-checked locking on the class; only the first call's context builds the database, and
     * contexts passed to later calls are ignored.
     */
    public static DmsDbHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DmsDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new DmsDbHelper(context);
                }
            }
        }

        return sInstance;
    }

    public DmsMsgDao getDmsMsgDao() {
        return dmsDb.getDmsMsgDao();
    }

    public void insertDmsMsgEntity(final DmsMsgEntity entity) {
        // The insert and the change notification run on a background IO thread, so this method
        // returns before the row is written. onSuccess is empty, so completion is not reported
        // back to the caller.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                LogUtils.d(TAG, "insertMsg " + entity.getContent());
                DmsMsgDao msgDao = getDmsMsgDao();
                if (msgDao != null) {
                    msgDao.insertMsg(entity);
                }
                // Let observers of the message provider know the data changed
                BaseApplication.instance.getContentResolver()
                        .notifyChange(Uri.parse("content://com.jaldeza.dms.msg.provider"),
                                null);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }
}
