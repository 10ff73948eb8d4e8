/*
 * Passes an id to android.app.XbhManager through reflection, calling its static getDefault and
 * then setAuthId on the result. Only the id's length is logged. Any failure, such as the class
 * being absent, is logged and swallowed.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Method;

public class AuthCodeUtils {

    public static String TAG = "AuthCodeUtils";
    public static void setAuthCode(String id) {
        Log.d(TAG, "id length = " + (id == null ? 0 : id.length()));
        try {
            Class<?> clz = Class.forName("android.app.XbhManager");
            Method getDefault = clz.getMethod("getDefault");
            Object instance = getDefault.invoke(null);

            Method setAuthId = clz.getMethod("setAuthId",String.class);
            setAuthId.invoke(instance,id);
        } catch (Exception e) {
            Log.d(TAG, "exception = " + e.getMessage());
            e.printStackTrace();
        }
    }
}
