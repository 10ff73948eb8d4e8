package unnamed;

/**
 * Usage events: the result of a self-upgrade (1 success / 0 failure, the reason, the server's task
 * ids) and the panel's source list. They are written to the log under the tag "Analytics".
 */
public class Analytics {

    public static final String TAG = "Analytics";

    public static final class InstanceHolder {
        public static final Analytics INSTANCE = new Analytics();
    }

    public static Analytics getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void report(String result, String reason, String teid) {
        LogUtil.i(TAG, "upgrade result=" + result + " reason=" + reason + " teid=" + teid);
    }

    public void reportSources(String sources) {
        LogUtil.i(TAG, "sources " + sources);
    }
}
