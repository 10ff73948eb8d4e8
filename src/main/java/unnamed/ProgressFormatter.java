package unnamed;

/**
 * Download percentage for the progress reports: two decimals, truncated, and below 100 until the
 * completion report says "100" (as DownloadTask2.reportProgress does).
 */
public class ProgressFormatter {
    public static String format(float percent) {
        float pro = (int) (percent * 100) / 100f;
        return String.valueOf(pro >= 100 ? 99.99f : pro);
    }
}
