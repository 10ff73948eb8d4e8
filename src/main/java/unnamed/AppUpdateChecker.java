package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.jaldeza.apm.R$string;
import com.jaldeza.dms.bean.AppVersionResponseBean;
import com.jaldeza.dms.bean.BaseResponseBean;
import com.jaldeza.dms.bean.CheckVersionRequestBean;

import java.util.List;

public class AppUpdateChecker {

    public final HttpClient requestFactory = new HttpClient();

    public static final class SingletonHolder {
        public static final AppUpdateChecker INSTANCE = new AppUpdateChecker();

        public static AppUpdateChecker getInstance() {
            return INSTANCE;
        }
    }

    public static AppUpdateChecker getInstance() {
        return AppUpdateChecker.SingletonHolder.getInstance();
    }

    public Disposable checkAppVersion(CheckVersionRequestBean bean, final ResultCallback<List<AppVersionResponseBean.AppDetailBean>> callback) {
        Log.d("OkHttpHelper", "checkAppVersion");
        return createRequestObservable(bean)
                .n(Schedulers.b())
                .i(AndroidSchedulers.a())
                .o(new Scheduler() {// 不明白作用
                    @Override
                    public Worker createWorker() {
                        Log.i("OkHttpHelper", "unsubscribeOn getMacAccount");
                        return null;
                    }
                }).k(new Consumer<List<AppVersionResponseBean.AppDetailBean>>() {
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

    public static void notifySuccess(ResultCallback callback, List list) throws Exception {
        if (callback != null) {
            callback.a(list);
        }
    }

    public static void notifyError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.b(throwable);
        }
    }

    private void requestAppVersion(CheckVersionRequestBean bean, Emitter<List<AppVersionResponseBean.AppDetailBean>> emitter) throws Exception {
        try {
            String url = "http://" + getServerHost() + "/dms-api/commonTool/dmsAppUpdateDetection";
            String json = JsonTools.toJson2(bean);
            LogUtil.d("OkHttpHelper", url);
            LogUtil.j("OkHttpHelper", json);
            RequestBody requestBody = RequestBody.d(MediaType.d("application/json; charset=utf-8"), json);
            Request request = new Request.Builder()
                    .f("POST", requestBody)
                    .l(url)
                    .a("source", "DEVICE")
                    .b();
            HttpResponse response = requestFactory.s(request).execute();
            // 判断请求状态
            if(response.F() == 200) {
                String RequestResponse = response.f().string();
                LogUtil.d("OkHttpHelper", "checkAppVersion RequestResponse: " + RequestResponse);
                AppVersionResponseBean mResult = new Gson().fromJson(RequestResponse, AppVersionResponseBean.class);
                if(mResult.isSuccess()) {
                    emitter.onNext(mResult.getData());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AppUpdateChecker.ResponseException(mResult, null));
                }
            } else {
                if(response.f() != null) {
                    LogUtil.l("OkHttpHelper", response.f().string());
                }
                Log.w("OkHttpHelper", "checkAppVersion Http Request failed code is:" + response.F());
                String message = BaseApplication.instance.getString(R$string.no_network_hint);
                emitter.onError(new AppUpdateChecker.ResponseException(null, message));
            }
        } catch (Exception e) {
            // 网络请求错误或者JSON解析错误
            e.printStackTrace();
            Log.w("OkHttpHelper", "checkAppVersion Http Request failed "
                    + e.getMessage());
            String message = BaseApplication.instance.getString(R$string.no_network_hint);
            emitter.onError(new AppUpdateChecker.ResponseException(null, message));
        }
    }

    public final Observable<List<AppVersionResponseBean.AppDetailBean>> createRequestObservable(CheckVersionRequestBean bean) {
        return Observable.c(emitter -> requestAppVersion(bean, emitter));
    }

    public static class ResponseException extends Exception {

        public BaseResponseBean response;

        public ResponseException(BaseResponseBean responseBean, String message) {
            super(message);
            response = responseBean;
        }

        @Override
        public String getMessage() {
            if (response != null) {
                if (TextUtils.equals(response.getCode(), "USER_ORG_PAST_DUE")) {//合同过期时特殊处理
                    return BaseApplication.instance.getString(R$string.user_org_past_due);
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
        String defaultHost = DataCenterManager.j().e().getIp();
        if (TextUtils.isEmpty(DataCenterManager.j().e().getIp())) {
            return new HostResolver().b();
        }
        return defaultHost;
    }

}
