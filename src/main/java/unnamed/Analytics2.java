package unnamed;

/**
 * Records what the panel did with a downloaded file (event name and its value) in the app's log.
 */
public class Analytics2 {

    public static void record(String event, String value) {
        LogUtil.i("Analytics2", event + ": " + value);
    }
}
