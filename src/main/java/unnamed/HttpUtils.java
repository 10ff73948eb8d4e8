/*
 * Sends HTTP calls asynchronously through one shared HttpClient held in a lazily created
 * singleton, and delivers each result to a RequestCallback on the main thread. request enqueues
 * the call. Status codes 400–599 and parse errors go to notifyFailure, and parsed results go to
 * notifySuccess. Both post to a main-looper Handler and call onStart after the outcome callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile HttpUtils instance;
    public boolean debug;
    public String logTag;
    public Handler handler;
    public HttpClient client;

    /**
     * The client gets an HttpInterceptor and the platform's default HTTPS hostname verifier. The
     * handler posts callbacks to the main thread.
     */
    public HttpUtils() {
        HttpClient.HttpClientBuilder builder = new HttpClient.HttpClientBuilder();
        builder.addInterceptor(new HttpInterceptor());
        handler = new Handler(Looper.getMainLooper());
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        client = builder.build();
    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }


    public void request(HttpCall call, RequestCallback callback) {
        if (debug && TextUtils.isEmpty(logTag)) {
            logTag = "OkHttpUtils";
        }

        // A null callback is replaced by RequestCallback.NO_OP, so the inner code never checks for
        // null.
        final RequestCallback actualCallback = callback != null ? callback : RequestCallback.NO_OP;

        call.getCall().enqueue(new HttpCallback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtils.this.notifyFailure(call, e, actualCallback);
            }

            @Override
            public void onResponse(Call call, HttpResponse response) {

                // HTTP error status codes are reported as failures
                if (response.getCode() >= 400 && response.getCode() <= 599) {
                    try {
                        // The int and the body string are concatenated. For example, 404 with body
                        // "Not Found" gives the message "404Not Found".
                        HttpUtils.this.notifyFailure(call, new RuntimeException(response.getCode() + response.getBody().string()), actualCallback);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Reading the error body can throw, and that exception is reported
                        // instead.
                        HttpUtils.this.notifyFailure(call, e, actualCallback);
                    }
                    return;
                }

                try {
                    // parseResponse runs on the thread that delivers onResponse, before anything
                    // is posted to the main thread.
                    final Object object = actualCallback.parseResponse(response);
                    HttpUtils.this.notifySuccess(object, actualCallback);
                } catch (final Exception e) {
                    HttpUtils.this.notifyFailure(call, e, actualCallback);
                }
            }
        });
    }

    public static GetRequestBuilder newRequestBuilder() {
        return new GetRequestBuilder();
    }


    public Handler getHandler() {
        return handler;
    }

    public HttpClient getClient() {
        return client;
    }

    public void notifyFailure(final Call call, final Exception e, final RequestCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // onStart always runs after onFailure, in the same posted task.
                callback.onFailure(call, e);
                callback.onStart();
            }
        });
    }

    public void notifySuccess(final Object object, final RequestCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(object);
                callback.onStart();
            }
        });
    }
}
