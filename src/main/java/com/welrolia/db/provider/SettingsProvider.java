/*
 * Exposes the "settings" table through a ContentProvider: queries read that table directly, while
 * updates go through DataCenterManager instead of SQL. onCreate stores the database from
 * AdverDatabaseHelper in mDatabase, which query then reads. No operation looks at the Uri, and
 * insert, delete and getType do nothing.
 */
package com.welrolia.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.jaldeza.cms.APMManager;

import unnamed.AdverDatabaseHelper;
import unnamed.DataCenterManager;

public class SettingsProvider extends ContentProvider {
    public SQLiteDatabase mDatabase;

    @Override
    public boolean onCreate() {
        synchronized (this) {
            mDatabase = AdverDatabaseHelper.get(getContext());
        }
        return true;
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
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("settings");
        // Only the "settings" table is ever read, whatever the Uri; selection, arguments and
        // sortOrder go straight to SQLite with no grouping or having clause.
        return builder.query(mDatabase, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // The values are passed whole to DataCenterManager; selection and selectionArgs are
        // ignored, and 1 is returned whether or not anything changed. If APM is running, it
        // reconnects afterwards.
        DataCenterManager.getInstance().updateSettingsFromValues(values);

        if (APMManager.getInstance().isStarted())
            APMManager.getInstance().reconnect();
        return 1;
    }
}
