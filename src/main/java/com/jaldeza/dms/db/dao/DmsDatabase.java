/*
 * Room database type that exposes one accessor for the message DAO.
 */
package com.jaldeza.dms.db.dao;

import androidx.room.RoomDatabase;

public abstract class DmsDatabase extends RoomDatabase {
    public abstract DmsMsgDao getDmsMsgDao();

}
