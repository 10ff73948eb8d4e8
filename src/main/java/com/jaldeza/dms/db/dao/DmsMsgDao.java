/*
 * Data-access contract for the message table, implemented by DmsMsgDao_Impl with Room statements;
 * the id-based methods return the number of rows they affected.
 */
package com.jaldeza.dms.db.dao;

import android.database.Cursor;

import com.jaldeza.dms.bean.DmsMsgEntity;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteQuery;

public interface DmsMsgDao {

    Cursor getAllMsg(final SupportSQLiteQuery query);

    void deleteAllData();

    int deleteMsgById(int id);

    List<DmsMsgEntity> queryAllMsg();

    void insertMsg(DmsMsgEntity dmsMsgEntity);

    void deleteMsg(DmsMsgEntity dmsMsgEntity);

    int updateMsgStateById(int id, int msgState);
}
