package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldeza.cms.APMManager;
import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.dms.R;
import com.jaldeza.dms.bean.BaseResponseBean;
import com.welrolia.BaseApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The panel's DMS account. An administrator account logs in on the DMS server's HTTP API (as
 * AppUpdateChecker does: POST JSON to http://server/dms-api/..., header source: DEVICE); the server
 * answers the organization of the account and binds this panel's MAC to it. The account is kept
 * in DataCenterManager (the main screen shows it); the organization goes into the settings, which
 * the CMS login sends.
 */
public class AccountRepository {

    public static final String TAG = "AccountRepository";
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    /** The organization of the last login, until setOrganization applies it. */
    public volatile String organization;

    public static final class InstanceHolder {
        public static final AccountRepository INSTANCE = new AccountRepository();
    }

    public static AccountRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** The callback gets the organization id, or the error, on the main thread. */
    public void login(String account, ResultCallback<String> callback) {
        deliver(loginByAccount(account), callback);
    }

    public Observable<String> loginByAccount(String account) {
        return Observable.fromCallable(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("account", account);
            body.addProperty("soleId", DeviceSettingsManager.getInstance().getMacAddress());
            String orgId = post("/dms-api/commonTool/dmsAccountLogin", body);
            // kept under dms_account, which getDmsAccount reads
            DataCenterManager.getInstance().setDmsAccount(account);
            organization = orgId;
            return orgId;
        });
    }

    /** Puts the organization of the last login into the settings; the CMS link logs in again with it. */
    public void setOrganization(ResultCallback<String> callback) {
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setDevOrgaid(organization);
        DataCenterManager.getInstance().saveSettings(settings);
        if (APMManager.getInstance().isStarted()) {
            APMManager.getInstance().reconnect();
        }
        if (callback != null) {
            callback.onSuccess(organization);
        }
    }

    /** An account found for this panel: logged in with, its organization applied. */
    public void saveAccount(String account, ResultCallback<String> callback) {
        login(account, new ResultCallback<String>() {
            @Override
            public void onSuccess(String orgId) {
                setOrganization(callback);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.w(TAG, "saveAccount " + account + ": " + e.getMessage());
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /** The saved account; with none yet, the MAC auto-login loop starts. */
    public void syncAccount(ResultCallback<String> callback) {
        String account = DataCenterManager.getInstance().getDmsAccount();
        if (TextUtils.isEmpty(account)) {
            AccountFirstLoginUtil.getInstance().startLoop();
        } else if (callback != null) {
            callback.onSuccess(account);
        }
    }

    /** The account that the server binds to this panel's MAC, "" for none. */
    public void getMacAccount(ResultCallback<String> callback) {
        deliver(Observable.fromCallable(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("soleId", DeviceSettingsManager.getInstance().getMacAddress());
            String account = post("/dms-api/commonTool/dmsMacAccount", body);
            return account == null ? "" : account;
        }), callback);
    }

    private static <T> void deliver(Observable<T> request, ResultCallback<T> callback) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError);
    }

    /** The data of the server's answer; a refused request or no answer throws AccountException. */
    public final String post(String path, JsonObject body) throws AccountException {
        String url = "http://" + IpSettings.getServerIp() + path;
        LogUtil.logRequest(TAG, url + " " + body);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString()))
                .addHeader("source", "DEVICE")
                .build();
        try (Response response = client.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            LogUtil.logResponse(TAG, response.code() + " " + text);
            if (response.code() == 200) {
                AccountResponse result = new Gson().fromJson(text, AccountResponse.class);
                if (!result.isSuccess()) {
                    throw new AccountException(result.getMessage());
                }
                return result.data;
            }
        } catch (IOException e) {
            LogUtil.w(TAG, url + " failed: " + e);
        }
        throw new AccountException(BaseApplication.instance.getString(R.string.no_network_hint));
    }

    public static class AccountResponse extends BaseResponseBean {
        public String data;
    }

    public static class AccountException extends Exception {
        public AccountException(String message) {
            super(message);
        }
    }
}
