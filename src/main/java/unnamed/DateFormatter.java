package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Today's date in the forms the program schedules compare against.
 */
public class DateFormatter {

    /** today as the number yyyyMMdd, e.g. 20240131 */
    public static int getCurrentDate() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime()));
    }

    /** yyyy-MM-dd */
    public static String formatDate(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** Calendar.DAY_OF_WEEK of today: 1 = Sunday ... 7 = Saturday */
    public static int getDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    public static String getYear(Calendar calendar) {
        return String.format(Locale.US, "%04d", calendar.get(Calendar.YEAR));
    }

    public static String getMonth(Calendar calendar) {
        return String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1);
    }

    public static String getDay(Calendar calendar) {
        return String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Now in the given pattern; null gives yyyy-MM-dd HH:mm:ss. */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.US).format(Calendar.getInstance().getTime());
    }

    /** the hour of the day now, 0-23 */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /** the minute of the hour now */
    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
