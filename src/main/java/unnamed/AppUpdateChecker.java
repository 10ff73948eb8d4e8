/*
 * Asks the update server which app versions are available and passes the answer to a
 * ResultCallback. checkAppVersion wraps requestAppVersion in an Observable, runs the blocking
 * OkHttp POST on the io scheduler and delivers the list or the error on the Android main thread
 * through notifySuccess or notifyError. Every failure reaches the callback as a ResponseException.
 * Its message comes either from the server's response bean or from a localized no-network text.
 * The server host is read from stored settings on every request.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.jaldeza.apm.R;
import com.jaldeza.dms.bean.AppVersionResponseBean;
import com.jaldeza.dms.bean.BaseResponseBean;
import com.jaldeza.dms.bean.CheckVersionRequestBean;

import java.util.List;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AppUpdateChecker {

    /**
     * One OkHttpClient serves the singleton, so all checks share its connection pool and threads.
     */
    public final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Holder-class singleton: INSTANCE is built when the JVM first initialises this nested class,
     * on the first getInstance call, and class initialisation creates it only once.
     */
    public static final class SingletonHolder {
        public static final AppUpdateChecker INSTANCE = new AppUpdateChecker();

        public static AppUpdateChecker getInstance() {
            return INSTANCE;
        }
    }

    public static AppUpdateChecker getInstance() {
        return AppUpdateChecker.SingletonHolder.getInstance();
    }

    /**
     * No request is sent until this subscribe call. The returned Disposable lets the caller stop
     * delivery to the callback.
     */
    public Disposable checkAppVersion(CheckVersionRequestBean bean, final ResultCallback<List<AppVersionResponseBean.AppDetailBean>> callback) {
        Log.d("OkHttpHelper", "checkAppVersion");
        return createRequestObservable(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(new Scheduler() {// 不明白作用
                    @Override
                    public Worker createWorker() {
                        // Called whenever disposal needs a worker: it logs, then hands out an io
                        // worker, so unsubscription runs on the io pool.
                        Log.i("OkHttpHelper", "unsubscribeOn getMacAccount");
                        return Schedulers.io().createWorker();
                    }
                }).subscribe(new Consumer<List<AppVersionResponseBean.AppDetailBean>>() {
                    @Override
                    public void accept(List<AppVersionResponseBean.AppDetailBean> appDetailBeans) throws Exception {
                    notifySuccess(callback, appDetailBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    notifyError(callback, throwable);
                    }


                });
    }

    /**
     * Both notify helpers do nothing for a null callback, so a caller that does not need the
     * result may pass null.
     */
    public static void notifySuccess(ResultCallback callback, List list) throws Exception {
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    public static void notifyError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable);
        }
    }

    /**
     * Runs on the subscribing io thread and blocks it for the whole HTTP exchange. It reports
     * through the emitter either the data list followed by onComplete, or an error.
     */
    private void requestAppVersion(CheckVersionRequestBean bean, Emitter<List<AppVersionResponseBean.AppDetailBean>> emitter) throws Exception {
        try {
            // The URL is rebuilt on every call from getServerHost, so a changed host setting
            // applies to the next check.
            String url = "http://" + getServerHost() + "/dms-api/commonTool/dmsAppUpdateDetection";
            String json = JsonEncoder.toJson(bean);
            LogUtil.d("OkHttpHelper", url);
            LogUtil.logRequest("OkHttpHelper", json);
            RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
            Request request = new Request.Builder()
                    .method("POST", requestBody)
                    .url(url)
                    .addHeader("source", "DEVICE")
                    .build();
            // A synchronous call; it blocks the io thread chosen in checkAppVersion, not the main
            // thread.
            Response response = httpClient.newCall(request).execute();
            // 判断请求状态
            if(response.code() == 200) {
                String responseBody = response.body().string();
                LogUtil.d("OkHttpHelper", "checkAppVersion responseBody: " + responseBody);
                AppVersionResponseBean result = new Gson().fromJson(responseBody, AppVersionResponseBean.class);
                // A 200 reply can still carry an application-level failure. In that case the
                // parsed bean travels inside ResponseException, so its code and message reach the
                // callback.
                if(result.isSuccess()) {
                    emitter.onNext(result.getData());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AppUpdateChecker.ResponseException(result, null));
                }
            } else {
                // On a non-200 reply the body is only logged. The callback gets the generic
                // localized no-network text, not the server's own text.
                if(response.body() != null) {
                    LogUtil.logResponse("OkHttpHelper", response.body().string());
                }
                Log.w("OkHttpHelper", "checkAppVersion Http Request failed code is:" + response.code());
                String message = BaseApplication.instance.getString(R.string.no_network_hint);
                emitter.onError(new AppUpdateChecker.ResponseException(null, message));
            }
        } catch (Exception e) {
            // 网络请求错误或者JSON解析错误
            e.printStackTrace();
            // Any exception in the try block, including an I/O error or a body that Gson cannot
            // map, is reported the same way as a non-200 reply.
            Log.w("OkHttpHelper", "checkAppVersion Http Request failed "
                    + e.getMessage());
            String message = BaseApplication.instance.getString(R.string.no_network_hint);
            emitter.onError(new AppUpdateChecker.ResponseException(null, message));
        }
    }

    /**
     * Observable.create defers the work: requestAppVersion runs once per subscription, so two
     * subscriptions send two POSTs.
     */
    public final Observable<List<AppVersionResponseBean.AppDetailBean>> createRequestObservable(CheckVersionRequestBean bean) {
        return Observable.create(emitter -> requestAppVersion(bean, emitter));
    }

    /**
     * Carries either the server's response bean for an application-level failure, or a plain
     * message for a transport failure.
     */
    public static class ResponseException extends Exception {

        public BaseResponseBean response;

        public ResponseException(BaseResponseBean responseBean, String message) {
            super(message);
            response = responseBean;
        }

        /**
         * Example: a bean with code USER_ORG_PAST_DUE yields the localized past-due text, whatever
         * the server said. Any other bean yields its own message, and without a bean the
         * constructor message is returned.
         */
        @Override
        public String getMessage() {
            if (response != null) {
                if (TextUtils.equals(response.getCode(), "USER_ORG_PAST_DUE")) {//合同过期时特殊处理
                    return BaseApplication.instance.getString(R.string.user_org_past_due);
                }
                return response.getMessage();
            }
            return super.getMessage();
        }
    }

    /**
     * 自定义Host地址
     */
    public final String getServerHost() {
        // A null or empty stored IP means no host is configured, so HostResolver supplies the
        // default. Otherwise the stored value is used unchanged.
        String defaultHost = DataCenterManager.getInstance().getDataBaseSettings().getIp();
        if (TextUtils.isEmpty(DataCenterManager.getInstance().getDataBaseSettings().getIp())) {
            return new HostResolver().getDefaultIp();
        }
        return defaultHost;
    }

}
