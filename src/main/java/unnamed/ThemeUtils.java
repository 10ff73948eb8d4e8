/*
 * Reads colors and color state lists from the current theme for tinting, reusing a shared one-slot
 * attribute array and a TypedValue kept per thread. The disabled-color lookup first tries the
 * attribute's ColorStateList. When that list has no state-dependent colors, it scales the alpha of
 * the attribute's plain color by the theme's disabledAlpha. The class also holds ready-made state
 * sets and a check that only logs when a view is used outside an AppCompat theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

public class ThemeUtils{

  /**
   * Holds one TypedValue per thread, created on first use by getTypedValue and reused by later
   * calls on that thread.
   */
  public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<TypedValue>();

  /**
   * A negative attribute id means the state must be absent, so this set matches a view that is not
   * enabled.
   */
  public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
  public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
  public static final int[] ACTIVATED_STATE_SET = {android.R.attr.state_activated};
  public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
  public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
  public static final int[] SELECTED_STATE_SET = {android.R.attr.state_selected};
  public static final int[] NOT_PRESSED_OR_FOCUSED_STATE_SET = {-android.R.attr.state_pressed, -android.R.attr.state_focused};
  public static final int[] EMPTY_STATE_SET = {};
  
  /**
   * A shared one-slot attribute list; each lookup writes its attribute into slot 0 just before it
   * obtains the styled attributes.
   */
  public static final int[] TEMP_ARRAY = new int[1];

  public static void checkAppCompatTheme(View view, Context context) {
    final TypedArray a = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
    try {
      // The presence of windowActionBar is taken as the mark of an AppCompat theme. A missing
      // value only logs an error, and the array is recycled either way.
      if (!a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
        Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only"
            + " be used with a Theme.AppCompat theme (or descendant).");
      }
    } finally {
      a.recycle();
    }
  }

  public static int getDisabledThemeAttrColor(Context context, int attr) {
    final ColorStateList csl = getThemeAttrColorStateList(context, attr);
    // For a stateful list, the color for the disabled state is used, falling back to the list's
    // default color when no entry matches.
    if (csl != null && csl.isStateful()) {
      // If the CSL is stateful, we'll assume it's disabled
      return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
    } else {
      // Else, we'll generate the color using disabledAlpha from the theme

      final TypedValue tv = getTypedValue();
      // Now retrieve the disabledAlpha value from the theme
      context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
      final float disabledAlpha = tv.getFloat();

      // Example: a theme color with alpha 255 and a disabledAlpha of 0.3 gets round(76.5) = 77 as
      // its new alpha, with the RGB part unchanged.
      return getThemeAttrColor(context, attr, disabledAlpha);
    }
  }

  public static int getThemeAttrColor(Context context, int attr) {
    TEMP_ARRAY[0] = attr;
    TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, TEMP_ARRAY);
    try {
      // An attribute the theme does not resolve gives 0, which is fully transparent black.
      return a.getColor(0, 0);
    } finally {
      a.recycle();
    }
  }

  public static int getThemeAttrColor(Context context, int attr, float alpha) {
    final int color = getThemeAttrColor(context, attr);
    final int originalAlpha =Color.alpha(color);
    return ColorUtils.setAlphaComponent(color, Math.round(originalAlpha * alpha));
  }

  public static ColorStateList getThemeAttrColorStateList(Context context, int attr) {
    TEMP_ARRAY[0] = attr;
    TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, TEMP_ARRAY);
    try {
      // Gives null when the attribute has no value, which getDisabledThemeAttrColor checks before
      // using the list.
      return a.getColorStateList(0);
    } finally {
      a.recycle();
    }
  }

  public static TypedValue getTypedValue() {
    TypedValue tv = typedValueHolder.get();
    if (tv == null) {
      tv = new TypedValue();
      typedValueHolder.set(tv);
    }
    return tv;
  }
}
