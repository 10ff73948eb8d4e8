/*
 * Concrete Room database backing the single dms_msg_entity table. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops, opens and validates the version 2 schema, then
 * hands that callback to the configured SQLite open-helper factory. The DAO is built lazily, once
 * per database instance, and uses this object's transactions and invalidation tracking. The only
 * auto-migration, from version 1 to 2, is returned by getAutoMigrations, so older files are
 * upgraded rather than failing validation.
 */
package com.jaldeza.dms.db.dao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DmsDatabase_Impl extends DmsDatabase {
    // Cached DAO; volatile so the unlocked first read in getDmsMsgDao sees a fully constructed
    // instance.
    private volatile DmsMsgDao _dmsMsgDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate version 2 must agree with the schema created and validated below. The first
        // hash string passed after the delegate must equal the one written to room_master_table in
        // createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // This column list must stay in step with onValidateSchema and with the insert
                // statement in DmsMsgDao_Impl. Because id is AUTOINCREMENT, ids of deleted rows
                // are not reused.
                db.execSQL("CREATE TABLE IF NOT EXISTS `dms_msg_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `content` TEXT, `sendTime` INTEGER, `showTime` INTEGER, `showStyle` TEXT, `autoClose` TEXT, `canClose` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema's identity hash so a later open can tell whether the file
                // matches this schema; INSERT OR REPLACE keeps the table to a single row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'add499330f24b5f89ee520e2d12dd7f7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the entity table is dropped, and each registered callback then receives
                // onDestructiveMigration for the wiped database.
                db.execSQL("DROP TABLE IF EXISTS `dms_msg_entity`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database reference is set and the invalidation tracker initialised before
                // any user onOpen callback runs, so callbacks see a database that is ready to use.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before a migration; no FTS table is
                // declared here, so there are no such triggers to find.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected columns, each given by name, SQL type, not-null flag, primary-key
                // position (1 for id, 0 for every other column) and default value; the capacity of
                // 8 matches the eight columns.
                final HashMap<String, TableInfo.Column> _columnsDmsMsgEntity = new HashMap<String, TableInfo.Column>(8);
                _columnsDmsMsgEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDmsMsgEntity.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                _columnsDmsMsgEntity.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsDmsMsgEntity.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", false, 0, null, 1));
                _columnsDmsMsgEntity.put("showTime", new TableInfo.Column("showTime", "INTEGER", false, 0, null, 1));
                _columnsDmsMsgEntity.put("showStyle", new TableInfo.Column("showStyle", "TEXT", false, 0, null, 1));
                _columnsDmsMsgEntity.put("autoClose", new TableInfo.Column("autoClose", "TEXT", false, 0, null, 1));
                _columnsDmsMsgEntity.put("canClose", new TableInfo.Column("canClose", "TEXT", false, 0, null, 1));
                // Empty sets mean no foreign keys and no indices are expected on the table.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDmsMsgEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDmsMsgEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDmsMsgEntity = new TableInfo("dms_msg_entity", _columnsDmsMsgEntity, _foreignKeysDmsMsgEntity, _indicesDmsMsgEntity);
                // Reads the table as it exists on disk; any difference from the expected
                // description fails validation, and the message includes both descriptions.
                final TableInfo _existingDmsMsgEntity = TableInfo.read(db, "dms_msg_entity");
                if (!_infoDmsMsgEntity.equals(_existingDmsMsgEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "dms_msg_entity(com.jaldeza.dms.bean.DmsMsgEntity).\n"
                            + " Expected:\n" + _infoDmsMsgEntity + "\n"
                            + " Found:\n" + _existingDmsMsgEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "add499330f24b5f89ee520e2d12dd7f7", "89242a74df7e55272674b08bb08ad9eb");
        // The open callback is attached here, so the delegate steps above run only when the
        // factory's helper opens the database file named in config.
        final SupportSQLiteOpenHelper.Configuration _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_builder);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty and only dms_msg_entity
        // is tracked for change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dms_msg_entity");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, because it deletes, checkpoints and vacuums
        // synchronously.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a Room transaction, so it either commits fully or rolls back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `dms_msg_entity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the log into the main file
            // and VACUUM reclaims space. VACUUM cannot run inside a transaction, so it is skipped
            // while the caller still holds an outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DmsMsgDao getDmsMsgDao() {
        // Double-checked locking: once the DAO exists, the fast path skips the lock, and the
        // second null check inside the lock stops two threads from creating separate instances.
        if (_dmsMsgDao != null) {
            return _dmsMsgDao;
        } else {
            synchronized(this) {
                if(_dmsMsgDao == null) {
                    _dmsMsgDao = new DmsMsgDao_Impl(this);
                }
                return _dmsMsgDao;
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // DmsMsgDao_Impl needs no type converters, so the map holds a single empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DmsMsgDao.class, DmsMsgDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are needed, because the 1-to-2 migration only adds a column.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Returns a new migration object on each call; it is the only auto-migration and covers
        // version 1 to 2.
        return Arrays.asList(new Migration[]{new DmsDatabase_AutoMigration_1_2_Impl()});
    }
}
