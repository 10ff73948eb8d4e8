/*
 * Base callback for OkHttp requests. onStart and onResponse do nothing by default, and subclasses
 * supply response parsing into T and the success and failure handlers. NO_OP is a raw-typed
 * instance that ignores every call and parses to null.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class RequestCallback<T> {
    public void onStart() {
    }

    public void onResponse(Request request) {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Call call, Exception exception);

    public abstract T parseResponse(Response response) throws Exception;

    public static RequestCallback NO_OP = new RequestCallback() {
        @Override
        public Object parseResponse(Response response) throws Exception {
            return null;
        }

        @Override
        public void onSuccess(Object obj) {
        }

        @Override
        public void onFailure(Call call, Exception exception) {
        }
    };
}
