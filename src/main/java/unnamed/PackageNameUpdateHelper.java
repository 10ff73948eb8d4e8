/*
 * Checks whether the old package is installed and, if its app label matches this app's label,
 * uninstalls it silently through DeviceSettingsManager. After that, if an account string is given
 * and APMManager reports no login, it logs in with that account. The login request runs on
 * RxJava's io scheduler, and the returned organisation id is logged on the main thread, where
 * errors are printed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.welrolia.BaseApplication;
import com.jaldeza.cms.APMManager;
import com.jaldeza.dms.R;

/**
 *  旧包com.welrolia.adver与当前应用同名时，静默卸载旧包，未登录时再用账号登录
 */
public class PackageNameUpdateHelper {

    public void handleAdverUpgrade(String account) {
        boolean appInstalled = ApkUtils.isPackageInstalled(BaseApplication.instance, OLD_APP_PACKAGE);
        Log.d(TAG, "check com.welrolia.adver  appInstalled:" + appInstalled);
        if (!appInstalled) {
            return;
        }

        String pkgAppName = ApkUtils.getAppLabel(BaseApplication.instance, OLD_APP_PACKAGE);
        String appName = getAppLabel();
        Log.d(TAG, "check old pkgAppName: " + pkgAppName + "  curr appName:" + appName);
        // Proceeds only when the old label is non-empty and equal to the current label, which
        // means the current label is non-empty as well.
        if (TextUtils.isEmpty(pkgAppName) || TextUtils.isEmpty(pkgAppName) || !TextUtils.equals(pkgAppName, appName)) {
            return;
        }

        // The uninstall runs before the login check, and its result is only logged, so a failed
        // uninstall still goes on to the login.
        silentUninstallAdver();

        if (!TextUtils.isEmpty(account)) {
            if (!APMManager.getInstance().isLoggedIn()) {
                loginWithAccount(account);
            }
        }
    }

    public final void silentUninstallAdver() {
        Log.d(TAG, "doUninstallAction silentUninstallApp: " + DeviceSettingsManager.getInstance().silentUninstall(OLD_APP_PACKAGE));
    }

    public final String getAppLabel() {
        return BaseApplication.instance.getString(R.string.applabel_dms);
    }


    private static final String TAG = "PackageNameUpdateHelper";
    private static final String OLD_APP_PACKAGE = "com.welrolia.adver";
    @SuppressLint("CheckResult")
    public final void loginWithAccount(String account) {
        Log.d(TAG, "loginByAccount account: " + account);
        AccountRepository.getInstance()
            .loginByAccount(account)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(orgId -> logOrgId(orgId), Throwable::printStackTrace);
    }

    public static void logOrgId(String orgId) throws Exception {
        Log.d(TAG, "loginByAccount orgId: " + orgId);
    }

}
