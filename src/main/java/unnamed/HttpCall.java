/*
 * Turns a request from a CallFactory into a NetCall and passes it to HttpUtils to run. enqueue
 * builds the call, hands the request to the callback's onResponse, then dispatches. If no timeout
 * is set, the shared client is used; otherwise any unset timeout becomes 10000 ms and a client is
 * derived with those values.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class HttpCall {

    public NetRequest request;
    public NetCall call;
    public CallFactory factory;
    public long  connectTimeout;
    public long  readTimeout;
    public long  writeTimeout;
    public NetClient client;

    public HttpCall(CallFactory factory) {
        this.factory = factory;
    }

    public void enqueue(RequestCallback callback) {
        buildCall(callback);
        if (callback != null)
            callback.onResponse(request);
        HttpUtils.getInstance().request(this, callback);
    }

    public NetCall buildCall(RequestCallback callback) {
        request = createRequest(callback);
        // no custom timeouts: use the shared client as is
        if (connectTimeout <= 0 && readTimeout <= 0 && writeTimeout <= 0) {
            call = HttpUtils.getInstance().getClient().newCall(request);
        } else {
            // Example: connectTimeout 5000 with the others at 0 gives 5000/10000/10000 ms; the
            // defaults are written back into the fields, so a later buildCall reuses them.
            connectTimeout = connectTimeout <= 0 ? 10000 : connectTimeout;
            readTimeout = readTimeout <= 0 ? 10000 : readTimeout;
            writeTimeout = writeTimeout <= 0 ? 10000 : writeTimeout;
            client = HttpUtils.getInstance().getClient().newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS).build();
            call = client.newCall(request);
        }
        return call;
    }

    public final NetRequest createRequest(RequestCallback callback) {
        NetRequest request = factory.createRequest(callback);
        return request;
    }

    public NetCall getCall() {
        return call;
    }

}
