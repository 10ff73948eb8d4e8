package unnamed;

import java.util.TimeZone;

/**
 * Day numbers for the play statistics.
 */
public class DateUtil {

    /**
     * Today as a count of days since 1970-01-01, in the local time zone.
     */
    public static long getCurrentDay() {
        long now = System.currentTimeMillis();
        return (now + TimeZone.getDefault().getOffset(now)) / (24L * 60 * 60 * 1000);
    }
}
