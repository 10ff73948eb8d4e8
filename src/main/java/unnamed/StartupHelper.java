package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * What the player starts from: the program (and video position) it remembers in lastProMemory
 * from the last run. Clearing the device data (code 5) resets it, as the programs are gone.
 */
public class StartupHelper {
    private static volatile StartupHelper instance;
    private final SQLiteDatabase database;

    private StartupHelper(Context context) {
        database = AdverDatabaseHelper.get(context);
    }

    public static StartupHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (StartupHelper.class) {
                if (instance == null) {
                    instance = new StartupHelper(context);
                }
            }
        }
        return instance;
    }

    public void reset() {
        database.delete("lastProMemory", null, null);
    }
}
