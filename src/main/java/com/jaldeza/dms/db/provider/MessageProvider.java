/*
 * Exposes stored DMS messages through a content provider that works through the DmsMsgDao from the
 * DmsDbHelper singleton. onCreate captures the context and initializes the helper. Each data call
 * then asks the helper for the DAO and returns null or 0 when it is unavailable. query lists all
 * messages newest first, delete removes one row by the id in the first selection argument, and
 * update writes a new state for an id taken from the ContentValues. getType and insert return
 * null.
 */
package com.jaldeza.dms.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.jaldeza.dms.db.dao.DmsDbHelper;
import com.jaldeza.dms.db.dao.DmsMsgDao;

import androidx.sqlite.db.SimpleSQLiteQuery;

public class MessageProvider extends ContentProvider {

    private final String TAG = MessageProvider.class.getSimpleName();

    private static final String AUTHORITY = "com.jaldeza.dms.msg.provider";
    public static final String CONTENT_AUTHORITY = "content://" + AUTHORITY;

    /**
     * Maps "msg" to MSG_DIR and "msg/#" (a numeric last segment such as msg/42) to MSG_ITEM; other
     * URIs resolve to NO_MATCH.
     */
    private static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    //匹配码
    private static final int MSG_DIR = 0;
    private static final int MSG_ITEM = 1;

    static {
        //使用addURI方法
        mUriMatcher.addURI(AUTHORITY, "msg", MSG_DIR);
        //使用 # 通配符匹配数字形式
        mUriMatcher.addURI(AUTHORITY, "msg/#", MSG_ITEM);
    }

    private Context mContext;

    @Override
    public boolean onCreate() {
        LogUtils.d(TAG, "onCreate");
        // The context is kept for every later DAO lookup; returning true reports the provider as
        // loaded even when the context is null.
        mContext = getContext();
        if (mContext != null) {
            LogUtils.d(TAG, "context hashCode " + mContext.hashCode());
            DmsDbHelper.getInstance(mContext);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LogUtils.d("query: " + uri);
        DmsMsgDao msgDao = DmsDbHelper.getInstance(mContext).getDmsMsgDao();
        if (msgDao == null) {
            return null;
        }
        // The arguments passed to query do not shape this SQL: it always returns every column of
        // every dms_msg_entity row, sorted by sendTime from newest to oldest.
        SimpleSQLiteQuery sqlQuery = new SimpleSQLiteQuery("SELECT * FROM dms_msg_entity ORDER BY sendTime DESC");
        return msgDao.getAllMsg(sqlQuery);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri,String s,String[] strings){
        LogUtils.d("delete: " + uri);
        // Only strings[0] is read, as the row id; the selection string s is not consulted.
        if (strings != null && strings.length > 0) {
            String id = strings[0];
            LogUtils.d("delete: id = " + id);
            if (TextUtils.isEmpty(id)) {
                return 0;
            }

            DmsMsgDao msgDao = DmsDbHelper.getInstance(mContext).getDmsMsgDao();
            if (msgDao != null) {
                // Integer.parseInt throws NumberFormatException for a non-numeric id such as
                // "abc"; otherwise the DAO's result is returned.
                return msgDao.deleteMsgById(Integer.parseInt(id));
            }
        }

        return 0;
    }
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        int num = 0;
        if (values != null) {
            // ContentValues.getAsInteger returns null for a missing key, and unboxing that to int
            // throws NullPointerException, so callers must supply both "id" and "state".
            int id = values.getAsInteger("id");
            int state = values.getAsInteger("state");
            LogUtils.d(id,state);
            // An id of 0 is treated as no target, and num stays 0.
            if (id != 0) {
                DmsMsgDao msgDao = DmsDbHelper.getInstance(mContext).getDmsMsgDao();
                if (msgDao != null) {
                    num = msgDao.updateMsgStateById(id, state);
                }
            }
        }

        return num;
    }

}
