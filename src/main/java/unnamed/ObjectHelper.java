package unnamed;

import io.reactivex.functions.Function;
import java.util.Objects;

/**
 * Helper methods related to objects.
 */
public final class ObjectHelper {

    /**
     * A singleton identity function.
     */
    public static final Function<Object, Object> IDENTITY = new IdentityFunction();

    /**
     * Checks if the two objects are equal (if not null).
     * @param o1 the first object, may be {@code null}
     * @param o2 the second object, may be {@code null}
     * @return true if the two objects are equal.
     */
    public static boolean equalsNullable(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * Verifies that the given argument is a valid positive integer number.
     * @param number the number to check
     * @param name the name of the parameter
     * @throws IllegalArgumentException if number <= 0
     * @return the positive number
     */
    public static int checkPositive(int number, String name) {
        if (number <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + number);
        }
        return number;
    }

    /**
     * Verifies that the given object reference is not null and returns it if not
     * or throws a NullPointerException with the given message.
     * @param object the object reference to check for nullity
     * @param paramName the message of the NPE
     * @param <T> the type of the object
     * @return the object if not null
     * @throws NullPointerException if object is null
     */
    public static <T> T requireNonNull(final T object, String paramName) {
        Objects.requireNonNull(object, paramName);
        return object;
    }

    /**
     * Returns zero if lhs equals rhs, a positive integer if lhs is greater than rhs or a negative integer
     * if lhs is less than rhs.
     * @param lhs long to compare.
     * @param rhs long to compare.
     * @return an int describing the result of comparison.
     */
    public static int compareLongs(long lhs, long rhs) {
        return lhs < rhs ? -1 : (lhs > rhs ? 1 : 0);
    }

    /**
     * Returns zero if lhs equals rhs, a positive integer if lhs is greater than rhs or a negative integer
     * if lhs is less than rhs.
     * @param lhs int to compare.
     * @param rhs int to compare.
     * @return an int describing the result of comparison.
     */
    public static int compareInts(int lhs, int rhs) {
        return lhs < rhs ? -1 : (lhs > rhs ? 1 : 0);
    }


    public static final class IdentityFunction implements Function<Object, Object> {
        @Override
        public Object apply(final Object o) {
            return o;
        }
    }
}
