/*
 * Reports which device model the app runs on by matching the model name from the application
 * instance. Each check is an exact, case-sensitive comparison with one fixed name, except isMw5,
 * which accepts any name containing "mw5" in any letter case.
 */
package unnamed;

import android.text.TextUtils;

import com.welrolia.BaseApplication;

/**
 * 判断当前的dms类型
 */

public class DmsModelChecker {

    public static boolean isMw3LiveEdition() {
        return TextUtils.equals(BaseApplication.instance.getModelName(), "dmsMW3DigitalLive");
    }

    public static boolean isMw3PartnerEdition() {
        return TextUtils.equals(BaseApplication.instance.getModelName(), "dmsMW3JiRui");
    }

    public static boolean isMw4DarkEdition() {
        return TextUtils.equals(BaseApplication.instance.getModelName(), "dmsMW4HeiJin");
    }

    public static boolean isMw4ProEdition() {
        return TextUtils.equals(BaseApplication.instance.getModelName(), "dmsMW4Promark");
    }

    /**
     * Unlike the exact checks here, a name such as "dmsMW5IIyama" also passes, so this is true for
     * every model that isMw5DisplayEdition accepts.
     */
    public static boolean isMw5() {
        return BaseApplication.instance.getModelName().toLowerCase().contains("mw5");
    }

    public static boolean isMw5DisplayEdition() {
        return TextUtils.equals(BaseApplication.instance.getModelName(), "dmsMW5IIyama");
    }

}
