/*
 * Maps 1 through 6 to the following number and 7 back to 1; next returns null for any other input.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class NextValueMap {
    public static Map<Integer, Integer> nextValues = new HashMap<>();

    static {
        nextValues.put(1, 2);
        nextValues.put(2, 3);
        nextValues.put(3, 4);
        nextValues.put(4, 5);
        nextValues.put(5, 6);
        nextValues.put(6, 7);
        nextValues.put(7, 1);
    }

    public static Integer next(int current) {
        return nextValues.get(current);
    }
}
