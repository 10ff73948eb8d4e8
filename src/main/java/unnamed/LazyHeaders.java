/*
 * Stores an unmodifiable map from header name to a list of LazyHeaderFactory objects. It turns
 * that map into a name-to-string map only when getHeaders is first called, then caches the result.
 * Each name's factory outputs are joined with commas, empty outputs are skipped, and names that
 * end up empty are dropped. Builder starts from a shared default map whose only possible entry is
 * a User-Agent built from the http.agent system property. StringHeaderFactory wraps one fixed
 * string and compares by that string.
 */
package unnamed;

import android.text.TextUtils;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaderFactory;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily combines header factories into a map of header values.
 */
public final class LazyHeaders implements Headers {
    public final Map<String, List<LazyHeaderFactory>> headers;
    /**
     * Volatile so that the double-checked locking in getHeaders publishes a fully built map to
     * other threads.
     */
    public volatile Map<String, String> combinedHeaders;

    /**
     * A concrete {@link LazyHeaderFactory} that just wraps a single String which will be used for its
     * headers.
     */
    public static final class StringHeaderFactory implements LazyHeaderFactory {
        public final String value;

        public StringHeaderFactory(String value) {
            this.value = value;
        }

        @Override
        public String buildHeader() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof StringHeaderFactory) {
                StringHeaderFactory other = (StringHeaderFactory) o;
                return value.equals(other.value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return "StringHeaderFactory{"
                    + "value='" + value + '\'' + '}';
        }
    }

    /**
     * A builder class for constructing instances of {@link LazyHeaders}.
     */
    public static final class Builder {
        /**
         * Declared before the static block, so it is already set when the block reads it.
         */
        public static final String DEFAULT_USER_AGENT = getDefaultUserAgent();
        public static final Map<String, List<LazyHeaderFactory>> DEFAULT_HEADERS;

        static {
            Map<String, List<LazyHeaderFactory>> result = new HashMap<>(2);
            // A null or empty http.agent leaves DEFAULT_HEADERS empty.
            if (!TextUtils.isEmpty(DEFAULT_USER_AGENT)) {
                result.put(
                        "User-Agent", Collections.<LazyHeaderFactory>singletonList(new StringHeaderFactory(DEFAULT_USER_AGENT)));
            }
            DEFAULT_HEADERS = Collections.unmodifiableMap(result);
        }

        public static String getDefaultUserAgent() {
            String defaultUserAgent = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(defaultUserAgent)) {
                int length = defaultUserAgent.length();
                StringBuilder sb = new StringBuilder(defaultUserAgent.length());
                for (int i = 0; i < length; i++) {
                    char c = defaultUserAgent.charAt(i);
                    // Keeps tab and printable ASCII from space to tilde; any other character
                    // becomes '?'. For example, "a", an e-acute and a newline turn into "a??".
                    if ((c > '\u001f' || c == '\t') && c < '\u007f') {
                        sb.append(c);
                    } else {
                        sb.append('?');
                    }
                }
                defaultUserAgent = sb.toString();
            }
            // Null or empty property values are returned unchanged.
            return defaultUserAgent;
        }

        public boolean copyOnModify = true;
        public Map<String, List<LazyHeaderFactory>> headers = DEFAULT_HEADERS;
        public boolean isUserAgentDefault = true;

        public LazyHeaders build() {
            copyOnModify = true;
            return new LazyHeaders(headers);
        }
    }

    public LazyHeaders(Map<String, List<LazyHeaderFactory>> headers) {
        // This is a read-only view, not a copy: later changes to the caller's map show through
        // here, though getHeaders keeps its first result.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        if (combinedHeaders == null) {
            synchronized (this) {
                // The second check under the lock stops two threads from both building the map.
                if (combinedHeaders == null) {
                    combinedHeaders = Collections.unmodifiableMap(generateHeaders());
                }
            }
        }

        return combinedHeaders;
    }

    public final String getHeaderValue(List<LazyHeaderFactory> factories) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = factories.size(); i < size; i++) {
            String value = factories.get(i).buildHeader();
            if (!TextUtils.isEmpty(value)) {
                sb.append(value);
                // For factories giving "a", "" and "b", the result is "a,b".
                if (i != factories.size() - 1) {
                    sb.append(',');
                }
            }
        }
        return sb.toString();
    }

    public final Map<String, String> generateHeaders() {
        Map<String, String> combinedHeaders = new HashMap<>();
        for (Map.Entry<String, List<LazyHeaderFactory>> entry : headers.entrySet()) {
            String value = getHeaderValue(entry.getValue());
            if (!TextUtils.isEmpty(value)) {
                combinedHeaders.put(entry.getKey(), value);
            }
        }

        return combinedHeaders;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders other = (LazyHeaders) o;
            // Compares only the factory map; the cached combined map plays no part.
            return headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }

    @Override
    public String toString() {
        return "LazyHeaders{" + "headers=" + headers + '}';
    }
}
