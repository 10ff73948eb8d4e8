/*
 * Gives transition code one entry point for view operations whose implementation depends on the
 * Android version. A static initializer picks a single IMPL by SDK level when the class loads, and
 * most static methods forward to it. The overlay and window id helpers instead choose their class
 * on each call. Two Property objects expose transition alpha and clip bounds so that animators can
 * drive them by name.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public class ViewUtils {

    public static ViewUtilsBase IMPL;

    public static final Property<View, Float> TRANSLATION_ALPHA;

    public static final Property<View, Rect> CLIP_BOUNDS;

    static {
        // The checks run from newest to oldest, so the first match wins; for example SDK 26 fails
        // the 29 test and gets ViewUtilsApi23, and anything below 19 gets ViewUtilsBase.
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewUtilsApi29();
        } else if (Build.VERSION.SDK_INT >= 23) {
            IMPL = new ViewUtilsApi23();
        } else if (Build.VERSION.SDK_INT >= 22) {
            IMPL = new ViewUtilsApi22();
        } else if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new ViewUtilsApi21();
        } else if (Build.VERSION.SDK_INT >= 19) {
            IMPL = new ViewUtilsApi19();
        } else {
            IMPL = new ViewUtilsBase();
        }

        // Reads and writes go through getTransitionAlpha and setTransitionAlpha and so through
        // IMPL, which is already set because this code runs after the choice above.
        TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public Float get(View object) {
                return getTransitionAlpha(object);
            }

            @Override
            public void set(View object, Float value) {
                setTransitionAlpha(object, value);
            }
        };

        CLIP_BOUNDS = new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View object) {
                // Clip bounds are handled by ViewCompat rather than IMPL.
                return ViewCompat.getClipBounds(object);
            }

            @Override
            public void set(View object, Rect value) {
                ViewCompat.setClipBounds(object, value);
            }
        };
    }

    public static void clearNonTransitionAlpha(View v) {
        IMPL.clearNonTransitionAlpha(v);
    }

    public static ViewOverlayImpl getOverlay(View view) {
        // At SDK 18 or above a new ViewOverlayApi18 is made on each call; below that,
        // ViewOverlayApi14.createFrom supplies the overlay.
        if (Build.VERSION.SDK_INT >= 18) {
            return new ViewOverlayApi18(view);
        }
        else {
            return ViewOverlayApi14.createFrom(view);
        }
    }

    public static float getTransitionAlpha(View view) {
        return IMPL.getTransitionAlpha(view);
    }

    public static WindowIdImpl getWindowProxy(View view) {
        if (Build.VERSION.SDK_INT >= 18) {
            return new WindowIdApi18(view);
        }
        else {
            // Below SDK 18 the proxy is built from the view's window token as it is at call time.
            return new WindowIdApi14(view.getWindowToken());
        }
    }

    public static void removeGhostView(View view) {
        IMPL.removeGhostView(view);
    }

    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(v, left, top, right, bottom);
    }

    public static void setTransitionAlpha(View view, float alpha) {
        IMPL.setTransitionAlpha(view, alpha);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        IMPL.setTransitionVisibility(view, visibility);
    }

    public static void transformMatrixToGlobal(View view, Matrix matrix) {
        IMPL.transformMatrixToGlobal(view, matrix);
    }

    public static void transformMatrixToLocal(View view, Matrix matrix) {
        IMPL.transformMatrixToLocal(view, matrix);
    }

}
