package unnamed;

import java.util.TimeZone;

public class TimeZoneUtils {


    /**
     * 判断字符串是否是一个时区对象
     */
    public static boolean isValidTimeZoneId(String timeZoneId) {
        // Create an array with all valid TimeZone IDs
        String[] availableIds = TimeZone.getAvailableIDs();
        // Iterate over all IDs and check if the target ID matches any of them
        for (String id : availableIds) {
            // Exact, case-sensitive match; a null id returns false.
            if (id.equals(timeZoneId)) {
                return true;
            }
        }
        return false;
    }
}
