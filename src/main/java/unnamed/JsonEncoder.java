/*
 * Static Gson helpers that turn JSON text into objects and back; a parse failure is logged and
 * returns null instead of throwing.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;

public class JsonEncoder {
    public static <T> T fromJson(String str, Class<T> type) {
        try {
            return new Gson().fromJson(str, type);
        }
        catch (Exception e) {
            Log.e("JsonTools", "--> fromJson(String) Exception: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object data) {
        return new Gson().toJson(data);
    }
}
