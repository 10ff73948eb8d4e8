/*
 * Upgrades the message table from schema version 1 to 2 by adding the nullable canClose text
 * column, leaving existing rows null.
 */
package com.jaldeza.dms.db.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class DmsDatabase_AutoMigration_1_2_Impl extends Migration {
    public DmsDatabase_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `dms_msg_entity` ADD COLUMN `canClose` TEXT DEFAULT NULL");
    }
}
