/*
 * Turns a tint list and blend mode into a color filter, using the tint color for the drawable's
 * current state or transparent if none matches; returns null when either tint or mode is missing.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class TintUtils {

  public static PorterDuffColorFilter createTintFilter(
      Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
    if (tint == null || tintMode == null) {
      return null;
    }
    int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
    return new PorterDuffColorFilter(color, tintMode);
  }
}
