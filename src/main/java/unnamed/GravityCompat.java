package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;

/**
 * Helper for accessing features in {@link Gravity}.
 */
public final class GravityCompat {
    /**
     * Apply a gravity constant to an object.
     *
     * When {@link android.os.Build.VERSION_CODES#JELLY_BEAN_MR1} or later, {@link Gravity#START} or
     * {@link Gravity#END} are resolved against the layout direction and the appropriate
     * {@link Gravity#LEFT} or {@link Gravity#RIGHT} flag is applied to the parameter objects.
     *
     * @param gravity    The desired placement of the object, as defined by the
     *                   constants in this class.
     * @param w          The horizontal size of the object.
     * @param h          The vertical size of the object.
     * @param container  The frame of the containing space, in which the object
     *                   will be placed.  Should be large enough to contain the
     *                   width and height of the object.
     * @param layoutDirection The layout direction; either left-to-right or right-to-left
     * @param outRect    Receives the computed frame of the object in its
     *                   container.
     */
    public static void apply(int gravity, int w, int h, Rect container,
                             Rect outRect, int layoutDirection) {
        // API 17 is JELLY_BEAN_MR1. Below it, layoutDirection is ignored and START/END are not
        // resolved against it.
        if (Build.VERSION.SDK_INT >= 17) {
            GravityImpl.applyInRect(gravity, w, h, container, outRect, layoutDirection);
        } else {
            Gravity.apply(gravity, w, h, container, outRect);
        }
    }

    /**
     * Convert script specific gravity to absolute horizontal value.
     *
     * When {@link android.os.Build.VERSION_CODES#JELLY_BEAN_MR1} or later, {@code gravity} is
     * resolved to absolute value using {@code layoutDirection}.
     * Otherwise, just clears the relative layout direction flag from {@code gravity}.
     *
     * <p>
     * This is helpful in case where the view is using "start" / "end" layout_gravity,
     * layout_toStartOf etc. To avoid checking RTL every time, this is useful to normalize
     * those script specific gravity to absolute one.
     * </p>
     *
     * This doesn't affect the vertical gravities e.g. {@link Gravity#CENTER_VERTICAL} and
     * {@link Gravity#BOTTOM}.
     *
     * @param gravity The gravity to be normalized based on the given {@code layoutDirection}.
     * @param layoutDirection The layout direction; either left-to-right or right-to-left
     * @return gravity converted to absolute value (left or right).
     */
    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        // Below API 17, left-to-right is assumed by stripping the relative flag (0x800000). START
        // (0x800003) becomes LEFT (0x3), and END (0x800005) becomes RIGHT (0x5). Vertical bits are
        // untouched.
        if (Build.VERSION.SDK_INT >= 17) {
            return Gravity.getAbsoluteGravity(gravity, layoutDirection);
        }
        // Clears the relative layout direction flag.
        return gravity & ~0x800000;
    }

    /**
     * Inner class for call APIs in {@link Gravity} with JELLY_BEAN_MR1 or later.
     */
    public static class GravityImpl {

        /**
         * Applies a gravity with the given offsets and layout direction.
         */
        public static void applyWithSize(int gravity, int w, int h, Rect container,
                                  int xAdj, int yAdj, Rect outRect, int layoutDirection) {
            // These methods call API 17 Gravity overloads directly. Only apply() checks the
            // version first, so other callers must check SDK_INT >= 17 themselves.
            Gravity.apply(gravity, w, h, container, xAdj, yAdj, outRect, layoutDirection);
        }

        /**
         * Applies a gravity with the given layout direction.
         */
        public static void applyInRect(int gravity, int w, int h, Rect container,
                                Rect outRect, int layoutDirection) {
            Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
        }

        /**
         * Applies a display gravity with the given layout direction.
         */
        public static void applyDisplayGravity(int gravity, Rect container, Rect inoutObj,
                                        int layoutDirection) {
            // inoutObj is both input and output: it is moved, and may be clipped, to fit
            // container.
            Gravity.applyDisplay(gravity, container, inoutObj, layoutDirection);
        }
    }
}
