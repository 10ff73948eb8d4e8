/*
 * Implements the message DAO over a RoomDatabase with prepared statements: one insertion adapter,
 * one deletion adapter and three shared statements are built once in the constructor and reused.
 * Each write first asserts it is not inside a suspending transaction, then opens a Room
 * transaction, runs its statement and ends the transaction in finally, so a thrown error rolls
 * back. Shared statements are acquired before use and released afterwards, so concurrent callers
 * do not bind over one another. queryAllMsg maps every row into a new entity, while getAllMsg
 * hands the raw cursor to the caller.
 */
package com.jaldeza.dms.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaldeza.dms.bean.DmsMsgEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DmsMsgDao_Impl implements DmsMsgDao {
    private final RoomDatabase __db;

    // Writes whole entities with INSERT OR REPLACE, so an entity whose id already exists
    // overwrites the old row.
    private final EntityInsertionAdapter<DmsMsgEntity> __insertionAdapterOfDmsMsgEntity;

    // Deletes the single row whose id matches the given entity.
    private final EntityDeletionOrUpdateAdapter<DmsMsgEntity> __deletionAdapterOfDmsMsgEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

    private final SharedSQLiteStatement __preparedStmtOfDeleteMsgById;

    private final SharedSQLiteStatement __preparedStmtOfUpdateMsgStateById;

    public DmsMsgDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDmsMsgEntity = new EntityInsertionAdapter<DmsMsgEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign the next
                // AUTOINCREMENT id; any other id is used as given. For example, an entity with id
                // 0 gets a new id, while one with id 5 replaces row 5.
                return "INSERT OR REPLACE INTO `dms_msg_entity` (`id`,`state`,`content`,`sendTime`,`showTime`,`showStyle`,`autoClose`,`canClose`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DmsMsgEntity value) {
                // Bind positions 1 to 8 follow the column order in the query. id and state are
                // bound directly, and each of the other six is bound as NULL when its getter
                // returns null.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getState());
                if (value.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getContent());
                }
                if (value.getSendTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getSendTime());
                }
                if (value.getShowTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getShowTime());
                }
                if (value.getShowStyle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getShowStyle());
                }
                if (value.getAutoClose() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getAutoClose());
                }
                if (value.getCanClose() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getCanClose());
                }
            }
        };
        this.__deletionAdapterOfDmsMsgEntity = new EntityDeletionOrUpdateAdapter<DmsMsgEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `dms_msg_entity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DmsMsgEntity value) {
                // Only the id is bound, so the other fields of the passed entity play no part in
                // the delete.
                statement.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM dms_msg_entity";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteMsgById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM dms_msg_entity WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMsgStateById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new state and parameter 2 is the id; updateMsgStateById binds
                // them in that order.
                final String _query = "UPDATE dms_msg_entity SET state = ? WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertMsg(final DmsMsgEntity dmsMsgEntity) {
        // Throws if called from inside a suspending (coroutine) transaction, where blocking DAO
        // calls are not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only if the insert did not throw; otherwise
            // endTransaction rolls the insert back.
            __insertionAdapterOfDmsMsgEntity.insert(dmsMsgEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteMsg(final DmsMsgEntity dmsMsgEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the id and deletes; an entity whose id matches no row changes nothing
            // and does not throw, and the returned count is discarded.
            __deletionAdapterOfDmsMsgEntity.handle(dmsMsgEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllData() {
        __db.assertNotSuspendingTransaction();
        // acquire returns the cached statement, or a new one if another caller holds it; release
        // in finally gives it back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; unlike clearAllTables, it runs no checkpoint or VACUUM
            // afterwards.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllData.release(_stmt);
        }
    }

    @Override
    public int deleteMsgById(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgById.acquire();
        int _argIndex = 1;
        // Bind positions start at 1, as SQLite parameter indices do.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Number of rows removed: 1 when the id exists and 0 when it does not, since id is the
            // primary key.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteMsgById.release(_stmt);
        }
    }

    @Override
    public int updateMsgStateById(final int id, final int msgState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgStateById.acquire();
        int _argIndex = 1;
        // msgState fills position 1 (SET state = ?) and id fills position 2 (WHERE id = ?);
        // swapping them would write the id as the state of whichever row has the state value as
        // its id.
        _stmt.bindLong(_argIndex, msgState);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Number of rows changed: 0 if no row has that id. The state value itself is not
            // checked.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMsgStateById.release(_stmt);
        }
    }

    @Override
    public List<DmsMsgEntity> queryAllMsg() {
        // Newest sendTime first; SQLite treats NULL as the smallest value, so rows with a NULL
        // sendTime come last in descending order.
        final String _sql = "SELECT * FROM dms_msg_entity ORDER BY sendTime DESC";
        // The query takes no bind arguments; the pooled query object is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up once by name, so the mapping does not depend on the
            // table's column order; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
            final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
            final int _cursorIndexOfShowStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "showStyle");
            final int _cursorIndexOfAutoClose = CursorUtil.getColumnIndexOrThrow(_cursor, "autoClose");
            final int _cursorIndexOfCanClose = CursorUtil.getColumnIndexOrThrow(_cursor, "canClose");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<DmsMsgEntity> _result = new ArrayList<DmsMsgEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DmsMsgEntity _item;
                _item = new DmsMsgEntity();
                final int _tmpId;
                // id and state are NOT NULL in the schema, so they are read directly. The other
                // six columns check isNull first, so a NULL time stays null instead of becoming 0.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _item.setContent(_tmpContent);
                final Long _tmpSendTime;
                if (_cursor.isNull(_cursorIndexOfSendTime)) {
                    _tmpSendTime = null;
                } else {
                    _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
                }
                _item.setSendTime(_tmpSendTime);
                final Long _tmpShowTime;
                if (_cursor.isNull(_cursorIndexOfShowTime)) {
                    _tmpShowTime = null;
                } else {
                    _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
                }
                _item.setShowTime(_tmpShowTime);
                final String _tmpShowStyle;
                if (_cursor.isNull(_cursorIndexOfShowStyle)) {
                    _tmpShowStyle = null;
                } else {
                    _tmpShowStyle = _cursor.getString(_cursorIndexOfShowStyle);
                }
                _item.setShowStyle(_tmpShowStyle);
                final String _tmpAutoClose;
                if (_cursor.isNull(_cursorIndexOfAutoClose)) {
                    _tmpAutoClose = null;
                } else {
                    _tmpAutoClose = _cursor.getString(_cursorIndexOfAutoClose);
                }
                _item.setAutoClose(_tmpAutoClose);
                final String _tmpCanClose;
                if (_cursor.isNull(_cursorIndexOfCanClose)) {
                    _tmpCanClose = null;
                } else {
                    _tmpCanClose = _cursor.getString(_cursorIndexOfCanClose);
                }
                _item.setCanClose(_tmpCanClose);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Cursor getAllMsg(final SupportSQLiteQuery query) {
        // The query is passed to the database unchanged, and the caller owns the returned cursor
        // and must close it.
        final Cursor _cursor = __db.query(query);
        return _cursor;
    }

    public static List<Class<?>> getRequiredConverters() {
        // This DAO uses no type converters.
        return Collections.emptyList();
    }
}
