/*
 * Builds a GET HttpCall by folding the parameters inherited from BaseRecord into the URL as a
 * query string, then passing that URL with the payload, parameters and headers to a GetRequest.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class GetRequestBuilder extends BaseRecord {

    public HttpCall build() {
        if (params != null) {
            // Overwrites key with the full query URL, which the GetRequest below receives.
            key = buildQueryUrl(key, params);
        }
        return new GetRequest(key, payload,
                params, headers).build();
    }

    public final String buildQueryUrl(String key, Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(key + "?");

        if (params != null && !params.isEmpty()) {
            for (String k : params.keySet()) {
                stringBuilder.append(k).append("=")
                        .append(encodeValue(params.get(k))).append("&");
            }
        }

        // Drops the trailing "&", or the "?" when there are no parameters.
        return stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
    }

    private static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms are required to support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public GetRequestBuilder setUrl(String url) {
        this.key = url;
        return this;
    }
}
