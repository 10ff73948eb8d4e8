/*
 * Reads and writes per-user screen-lock settings in Settings.System through hidden per-user
 * accessors reached by reflection. The current user is derived from the process uid.
 * getKeyGuardEntity reads the lock status string into an entity. updateStatus always writes the
 * status first. It then either stores the password in hashed and plain form with its length and a
 * PASSWORD_LOCK type, or clears the hashed value and sets NO_LOCK. Reflection failures are logged
 * and never thrown, so callers cannot tell whether a write took effect.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.welrolia.BaseApplication;
import com.welrolia.bean.KeyGuardEntity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyGuardUtils {

    public static KeyGuardEntity getKeyGuardEntity() {
        // Android gives each user a block of 100000 uids, so uid 1010123 maps to user 10.
        int currentUserId = Process.myUid() / 100000;
        String usePassword = getStringForUser(BaseApplication.instance.getContentResolver(), "xbh_setting_screen_lock_status", currentUserId);
        String pwd = getStringForUser(BaseApplication.instance.getContentResolver(), "xbh_screen_lock_password", currentUserId);
        // the stored password is masked so it never reaches the log
        LogUtil.d("KeyGuardUtils", usePassword + " " + (TextUtils.isEmpty(pwd) ? "" : "******"));

        KeyGuardEntity entity = new KeyGuardEntity();
        // updateStatus stores the flag with String.valueOf, so only the exact text "true" enables
        // it. A missing value, or the "" returned on reflection failure, gives false.
        entity.enableFlag = "true".equals(usePassword);
        // The password field is returned empty; the stored value only decides whether the log
        // shows the mask.
        entity.pwd = "";
        return entity;
    }

    // Settings.System.getStringForUser is hidden, so it is called through reflection
    public static String getStringForUser(ContentResolver cr, String name, int userId) {
        // Any reflection failure is logged and turned into "" instead of being thrown.
        try {
            Method m = Settings.System.class.getMethod("getStringForUser", ContentResolver.class, String.class, int.class);
            return (String) m.invoke(null, cr, name, userId);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.w("KeyGuardUtils", "getStringForUser userHandle: " + userId + e.getMessage());
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the same reflection pattern as getStringForUser, with putIntForUser. Failures are only
     * logged.
     */
    public static void setIntForUser(ContentResolver cr, String name, int value, int userId) {
        try {
            Method m = Settings.System.class.getMethod("putIntForUser", ContentResolver.class, String.class, int.class, int.class);
            m.invoke(null, cr, name, value, userId);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.d("KeyGuardUtils", "setIntForUser userHandle: " + userId + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void setStringForUser(ContentResolver cr, String name, String value, int userId) {
        try {
            Method m = Settings.System.class.getMethod("putStringForUser", ContentResolver.class, String.class, String.class, int.class);
            m.invoke(null, cr, name, value, userId);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.d("KeyGuardUtils", "setStringForUser userHandle: " + userId + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Uses the same uid-derived user as getKeyGuardEntity, so the values it writes are the ones
     * that method reads.
     */
    public static void updateStatusForCurrentUser(boolean usePassword, String pwd) {
        int currentUserId = Process.myUid() / 100000;
        KeyGuardUtils.updateStatus(usePassword, pwd, currentUserId);
    }

    public static void updateStatus(boolean usePassword, String pwd, int userId) {
        Log.d("KeyGuardUtils", "updateStatus enable: " + usePassword + " userHandle:" + userId);
        Context context = BaseApplication.instance;
        ContentResolver cr = context.getContentResolver();

        KeyGuardUtils.setStringForUser(cr, "xbh_setting_screen_lock_status", String.valueOf(usePassword), userId);
        // With usePassword true and an empty or null pwd, the else branch runs. The status becomes
        // "true" while the type becomes NO_LOCK and the hashed value "".
        if (usePassword && !TextUtils.isEmpty(pwd)) {
            // The Md5Util.encrypt result goes under the password key, the raw text under the
            // no_encrypt key, and the length as an int.
            String pwdEncrypt = Md5Util.encrypt(pwd);
            KeyGuardUtils.setStringForUser(cr, "xbh_screen_lock_password", pwdEncrypt, userId);
            KeyGuardUtils.setStringForUser(cr, "xbh_screen_lock_password_no_encrypt", pwd, userId);
            KeyGuardUtils.setIntForUser(cr, "xbh_screen_lock_password_length", pwd.length(), userId);
            KeyGuardUtils.setStringForUser(cr, "xbh_setting_screen_lock_type", "PASSWORD_LOCK", userId);

        } else {
            // Disabling writes an empty hashed password and the NO_LOCK type.
            KeyGuardUtils.setStringForUser(cr, "xbh_screen_lock_password", "", userId);
            KeyGuardUtils.setStringForUser(cr, "xbh_setting_screen_lock_type", "NO_LOCK", userId);
        }
    }
}
