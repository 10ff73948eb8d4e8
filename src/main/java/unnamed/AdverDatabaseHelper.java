/*
 * Opens and versions the SQLite file adver.db in a directory chosen for each device. The static
 * get method builds one shared helper under a class lock. It uses external storage when the chip
 * property matches and the app's internal files directory otherwise, and on matching chips it
 * first moves an existing internal databases directory across. The nested wrapper makes
 * SQLiteOpenHelper resolve the file inside that directory. Schema changes are numbered steps: a
 * fresh database replays steps 1 to 15, and an upgrade replays only the steps above the stored
 * version.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class AdverDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set once by get under the class lock; volatile so that a thread that sees it non-null also
     * sees the fully built helper.
     */
    public static volatile AdverDatabaseHelper instance;

    public Context context;

    public static String TAG = "SqliteProcess";

    public AdverDatabaseHelper(Context context, String dir) {
        // Version 15 must match the highest step handled in upgradeVersion and the target passed
        // by onCreate; raising it makes SQLiteOpenHelper call onUpgrade on existing files.
        super(new DirectoryContextWrapper(context, dir), "adver.db", null, 15);
        this.context = context;
    }

    /**
     * Redirects SQLiteOpenHelper's file lookups to databaseDir instead of the app's default
     * databases directory.
     */
    public static class DirectoryContextWrapper extends ContextWrapper {
        public String databaseDir;

        public DirectoryContextWrapper(Context base, String databaseDir) {
            super(base);
            this.databaseDir = databaseDir;
        }

        @Override
        public File getDatabasePath(String name) {
            // Plain concatenation with no separator, so databaseDir must end with "/", as both
            // directory getters below do; missing parent directories are created before the file
            // is returned.
            File file = new File(databaseDir + name);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            return file;
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
            // The mode flags are ignored here; the file is opened or created at the redirected
            // path.
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The step for oldVersion has already been applied.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            // Steps run in ascending order, so each step can rely on tables made by earlier ones;
            // for example going from 12 to 15 runs steps 13, 14 and 15, and a number with no case
            // does nothing.
            upgradeVersion(db, i);
        }
        Log.d(TAG, "onUpgrade: upgrade database33==========");
    }

    public final void upgradeVersion(SQLiteDatabase db, int version) {
        switch(version) {
            case 0:
                createSettingsTables(db);
                break;

            case 8:
                createSaveMessageTable(db);
                break;

            case 9:
                createTimeCaptureTable(db);
                break;

            case 10:
                // The settings tables are created before the ALTER statements because ALTER TABLE
                // needs SaveHttpDownInfo and SaveHttpDownContent to exist; where they already
                // exist, IF NOT EXISTS makes the create a no-op.
                createSettingsTables(db);
                addDownloadColumns(db);
                break;

            case 11:
                addIsBindColumn(db);
                break;

            case 13:
                createMessageTables(db);
                break;

            case 14:
                // Needs msg_todo from step 13, which the ascending loop guarantees has already
                // run.
                recreateMsgTodoTable(db);
                break;

            case 15:
                createPlaysTable(db);
                break;
        }
    }

    public final void createMessageTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS server_resend_msg" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msg_id TEXT NOT NULL UNIQUE," +
                " login_duration INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS msg_todo(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " msg_id TEXT NOT NULL UNIQUE, msg_type INTEGER NOT NULL CHECK(msg_type >= 0), msg_content TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS terminal_msg" +
                "(_id  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  msg_id TEXT NOT NULL UNIQUE, " +
                "msg_type INTEGER NOT NULL CHECK(msg_type >= 0), resend_times INTEGER, msg_content TEXT)");
    }

    public final void createPlaysTable(SQLiteDatabase db) {
        // The composite key allows one row per program name and date, and the CHECK keeps the play
        // count from going negative.
        db.execSQL("CREATE TABLE IF NOT EXISTS plays_data" +
                "(program_name  TEXT,  date INTEGER NOT NULL, times INTEGER NOT NULL CHECK(times >= 0), " +
                "PRIMARY KEY(program_name,date))");
    }

    /**
     * Left empty so that opening a file with a higher stored version keeps its schema, instead of
     * the SQLiteOpenHelper default, which throws.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final void createSettingsTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS settings(_id INTEGER PRIMARY KEY AUTOINCREMENT, ip VARCHAR, name VARCHAR,devId VARCHAR,orgid VARCHAR,path VARCHAR,pathIndex INTEGER,ipSettingMode VARCHAR,isReboot INTEGER,isFirstBoot INTEGER,ftpUser VARCHAR,ftpPasswd VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS fileproperty(name VARCHAR PRIMARY KEY UNIQUE, type VARCHAR,downloaded Integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS lastProMemory(_id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, CurProName VARCHAR,VideoIndex INTEGER,VideoProgress INTEGER,HadMemory INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ProNameDownLoaded(proName VARCHAR PRIMARY KEY UNIQUE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS CaptureTiming(_id INTEGER PRIMARY KEY AUTOINCREMENT,timing0 VARCHAR,timing1 VARCHAR,timing2 VARCHAR,timing3 VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SaveHttpDownInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,md5value VARCHAR,urlvalue VARCHAR,filesavedir VARCHAR,programname VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SaveHttpDownContent(_id INTEGER PRIMARY KEY AUTOINCREMENT,programname VARCHAR, contentvalue TEXT)");
    }

    public void createSaveMessageTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS SaveMessage(_id INTEGER PRIMARY KEY AUTOINCREMENT,type VARCHAR,messageid VARCHAR,messagename VARCHAR,starttime VARCHAR,endtime VARCHAR,position INTEGER,rollspeed INTEGER,fontstyle VARCHAR,fontcolor INTEGER,fontbgcolor INTEGER,fontsize INTEGER,bgsize INTEGER,durtime INTEGER,bold INTEGER,text TEXT)");
    }

    public void createTimeCaptureTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists timecapture(time char(6))");
    }

    public final void recreateMsgTodoTable(SQLiteDatabase db) {
        // DROP without IF EXISTS requires msg_todo to exist; all of its rows are lost, and the new
        // table no longer requires msg_id to be NOT NULL or UNIQUE.
        db.execSQL("DROP TABLE msg_todo");
        db.execSQL("CREATE TABLE IF NOT EXISTS msg_todo(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " msg_id TEXT, msg_type INTEGER NOT NULL CHECK(msg_type >= 0), msg_content TEXT )");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate: create database========");
        // A fresh file counts as version 0, so onUpgrade runs steps 1 through 15 and a new
        // database ends up with the step 14 form of msg_todo.
        onUpgrade(db, 0, 15);
    }

    public static SQLiteDatabase get(Context context) {
        if (instance == null) {
            synchronized (AdverDatabaseHelper.class) {
                if (instance == null) {
                    // The directory is chosen only on the first call; later calls return the same
                    // helper whatever context they pass.
                    String dir = getDatabaseDir(context);
                    if (isSpecialChip() && !new File(dir + "adver.db").exists()) {
                        // Runs only on matching chips, before the database is first opened.
                        copyLegacyDatabase(context);
                    }
                    instance = new AdverDatabaseHelper(context, dir);
                }
            }
        }

        // getReadableDatabase opens the file and, on first use, runs onCreate or onUpgrade as
        // SQLiteOpenHelper does.
        return instance.getReadableDatabase();
    }

    public void addIsBindColumn(SQLiteDatabase db) {
        // Rows that already exist read '0' in the new isbind column.
        db.execSQL("alter table settings add column isbind char(2) default '0'");
    }

    public void addDownloadColumns(SQLiteDatabase db) {
        db.execSQL("alter table SaveHttpDownInfo add column filesize_receive varchar");
        db.execSQL("alter table SaveHttpDownInfo add column isdownloaded varchar");
        db.execSQL("alter table SaveHttpDownContent add column totalfilesize_receive varchar");
        db.execSQL("alter table SaveHttpDownContent add column totalfilecount_receive varchar");
    }

    public static boolean isSpecialChip() {
        // Reads the chip type property with an empty default and tests it for the substring "811";
        // when that empty default is returned, the result is false.
        return SystemProperties2.get("ro.product.chip.type", "").contains("811");
    }

    public static String getExternalDatabaseDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" +
                "com.example.player" + "/databases/";
    }

    public static String getInternalDatabaseDir(Context context) {
        // Both directory getters end in "/" because getDatabasePath appends the file name
        // directly.
        return context.getFilesDir() + "/databases/";
    }

    public static String getDatabaseDir(Context context) {
        if (isSpecialChip()) {
            return getExternalDatabaseDir();
        }

        return getInternalDatabaseDir(context);
    }

    public static void copyLegacyDatabase(Context context) {
        // Copies the whole internal databases directory, not only adver.db, and deletes the source
        // only when the copy reports success, so a failed copy leaves the internal data in place.
        File sourceFile = new File(getInternalDatabaseDir(context));
        File targetFile = new File(getExternalDatabaseDir());
        Log.d(TAG, "sourceFile exist=" + sourceFile.exists());
        if (sourceFile.exists()) {
            boolean copy_result = FileHelper.copy(sourceFile, targetFile);
            Log.d(TAG, "copy result=" + copy_result);
            if (copy_result) {
                boolean delete_result = FileHelper.delete(sourceFile);
                Log.d(TAG, "delete result=" + delete_result);
            }
        }
    }

}
