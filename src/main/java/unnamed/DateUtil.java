package unnamed;

import java.util.Calendar;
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

    /** Yesterday 00:00, local time: the start of the first statistics day. */
    public static long getFirstDayStart() {
        return getSecondDayStart() - 24L * 60 * 60 * 1000;
    }

    /** The last millisecond of yesterday. */
    public static long getFirstDayEnd() {
        return getSecondDayStart() - 1;
    }

    /** Today 00:00, local time: the start of the second statistics day. */
    public static long getSecondDayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
