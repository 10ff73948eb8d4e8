package com.welrolia.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jaldeza.baselibrary.R;

import java.util.ArrayList;

public class AutofitHelper {

  public TextPaint paint;
  public TextView textView;

  public boolean enabled;
  public boolean autofitting;

  public int maxLines;
  public float originalTextSize;
  public float maxTextSize;
  public float minTextSize;
  public float precision;

  public TextWatcher textWatcher = new TextChangeWatcher();
  public View.OnLayoutChangeListener layoutListener = new LayoutChangeListener();
  public ArrayList<OnTextSizeChangeListener> listeners;

  /**
   * The AutofitHelper Constructor.
   *
   * @param textView An {@link TextView} instance.
   */
  public AutofitHelper(TextView textView) {
    final DisplayMetrics displayMetrics = textView.getContext().getResources().getDisplayMetrics();
    final float scaledDensity = displayMetrics.scaledDensity;

    this.textView = textView;
    this.paint = new TextPaint();
    this.setOriginalTextSize(textView.getTextSize());
    this.maxLines = AutofitHelper.getLineLimit(textView);
    this.minTextSize = 8 * scaledDensity;
    this.maxTextSize = originalTextSize;
    this.precision = 0.5f;
  }

  public static void autofit(AutofitHelper autofit) {
    autofit.performAutofit();
  }

  /**
   * Auto size text
   *
   * @param textView (required) A {@link TextView} instance
   * @param paint (required) A {@link TextPaint} instance (to minimize
   *     garbage collection)
   * @param min (required) The minimum text size to allow
   * @param max (required) The maximum text size to allow
   * @param maxLines (required) The maximum number of lines to allow for text
   * @param precision (required) How precise we want to be when
   *     finding the right text size
   */
  public static void autofitTextSize(
      TextView textView, TextPaint paint, float min, float max, int maxLines, float precision) {
    // Do not auto fit when maxLines is indeterminate
    final boolean noMaxLines = maxLines <= 0 || maxLines == Integer.MAX_VALUE;
    if (noMaxLines) return;

    final int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

    // If the width of the TextView is 0, then do nothing
    if (targetWidth <= 0) return;

    CharSequence text = textView.getText();
    final TransformationMethod method = textView.getTransformationMethod();

    if (method != null) text = method.getTransformation(text, textView);

    Context context = textView.getContext();
    Resources resources;

    if (context == null) resources = Resources.getSystem();
    else resources = context.getResources();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();

    paint.set(textView.getPaint());
    paint.setTextSize(max);

    boolean patchRequired = maxLines == 1;
    boolean textWidthOutOfBounds = patchRequired && paint.measureText(text, 0, text.length()) > targetWidth;
    boolean linesOutOfBounds = countLines(text, paint, max, targetWidth, displayMetrics) > maxLines;
    float size = max;
    if (textWidthOutOfBounds || linesOutOfBounds) {

      size = findBestSize(text, paint, targetWidth, maxLines, 0,
          max, precision, displayMetrics);
    }
    if (size < min) size = min;

    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  /**
   * Factory method for creating new {@link AutofitHelper} instances.
   *
   * @param view An {@link TextView} instance.
   * @param attrs A collection of attributes.
   * @param defaultStyle The default style to apply to this view. If 0, no style
   *     will be applied (beyond what is included in the theme). This may either be an attribute
   *     resource, whose value will be retrieved from the current theme, or an explicit style
   *     resource.
   * @return The new instance of {@link AutofitHelper} associated with the provided view.
   */
  public static AutofitHelper create(TextView view, AttributeSet attrs, int defaultStyle) {
    final AutofitHelper helper = new AutofitHelper(view);

    final int minTextSize = (int) helper.getMinTextSize();
    final float precision = helper.getPrecision();

    // Always enable by default
    boolean enabled = true;

    if (attrs != null) {
      final Context context = view.getContext();
      final TypedArray ta = context.obtainStyledAttributes(
          attrs, R.styleable.AutofitTextView, defaultStyle, 0);

      enabled = ta.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
      int minimumTextSize =
          ta.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, minTextSize);
      float precisionValue = ta.getFloat(R.styleable.AutofitTextView_precision, precision);
      ta.recycle();

      helper.setMinTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, minimumTextSize)
          .setPrecision(precisionValue);
    }

    helper.setEnabled(enabled);

    return helper;
  }

  /**
   * Recursive binary search to find the best size for the text.
   *
   * @return the found max text size to fit the view bounds.
   */
  public static float findBestSize(
      CharSequence text,
      TextPaint paint,
      float targetWidth,
      int maxLines,
      float low,
      float high,
      float precision,
      DisplayMetrics metrics) {
    float mid = (low + high) / 2.0f;
    int lineCount = 1;
    StaticLayout layout = null;

    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));

    // No need to create multi-lined StaticLayout for a single line
    if (maxLines != 1) {
      layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
      lineCount = layout.getLineCount();
    }

    // Number of lines required is too large
    if (lineCount > maxLines) {
      // Precision reached without finding a fitting size
      if (high - low < precision) return low;
      return findBestSize(
          text, paint, targetWidth, maxLines, low, mid, precision, metrics);
    }
    // Number of line required is too small
    else if (lineCount < maxLines) {
      return findBestSize(
          text, paint, targetWidth, maxLines, mid, high, precision, metrics);
    }
    // Number of lines required is in the given range, but is the text too long?
    else {
      float maxLineWidth = 0;

      if (maxLines == 1) maxLineWidth = paint.measureText(text, 0, text.length());
      else {
        for (int i = 0; i < lineCount; i++) {
          if (layout.getLineWidth(i) > maxLineWidth) maxLineWidth = layout.getLineWidth(i);
        }
      }

      // Check precision
      if (high - low < precision) return low;
      // Text is too wide
      else if (maxLineWidth > targetWidth) {
        return findBestSize(
            text, paint, targetWidth, maxLines, low, mid, precision, metrics);
      }
      // Text is narrower than the target width
      else if (maxLineWidth < targetWidth) {
        return findBestSize(
            text, paint, targetWidth, maxLines, mid, high, precision, metrics);
      }
      // Number of lines is correct and text fits the width exactly
      else return mid;
    }
  }

  /**
   * Get the number of lines of text to be displayed, given the TextView, Paint object, maxTextSize,
   * and targetWidth.
   *
   * @return int Number of lines that will be used.
   */
  public static int countLines(
      CharSequence text,
      TextPaint paint,
      float maxTextSize,
      float targetWidth,
      DisplayMetrics metrics) {
    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxTextSize, metrics));

    StaticLayout layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

    return layout.getLineCount();
  }

  /**
   * Retrieve the value of {@link TextView#getMaxLines()} if supported.
   *
   * <p>Note: {@link TextView#getMaxLines()} is only supported in Jelly Bean and higher.
   *
   * @return The value of {@link TextView#getMaxLines()} if supported, {@code -1} if not supported.
   */
  public static int getLineLimit(TextView view) {
    final TransformationMethod method = view.getTransformationMethod();
    final boolean singleLine = method != null && method instanceof SingleLineTransformationMethod;

    if (singleLine) return 1;
    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) return view.getMaxLines();
    else return -1;
  }

  /**
   * Register a {@link OnTextSizeChangeListener} to be invoked when the
   * text size of the associated {@link TextView} is changed by this class.
   *
   * @param listener An {@link OnTextSizeChangeListener} instance.
   * @return This {@link AutofitHelper} instance
   */
  public AutofitHelper addListener(OnTextSizeChangeListener listener) {
    if (listeners == null) listeners = new ArrayList<>();
    listeners.add(listener);
    return this;
  }

  /** Perform the autofit operation. */
  public final void performAutofit() {
    final float before = textView.getTextSize();

    autofitting = true;
    autofitTextSize(
        textView,
        paint,
        minTextSize,
        maxTextSize,
        maxLines,
        precision);
    autofitting = false;

    final float after = textView.getTextSize();

    if (after != before) notifyListeners(after, before);
  }

  /**
   * @return current max text size in pixels.
   */
  public float getMaxTextSize() {
    return maxTextSize;
  }

  /**
   * @return current minimum size in pixels.
   */
  public float getMinTextSize() {
    return minTextSize;
  }

  /**
   * @return current precision.
   */
  public float getPrecision() {
    return precision;
  }

  /**
   * Trigger {@link OnTextSizeChangeListener} listeners.
   *
   * @param newSize The new text size of {@link AutofitHelper#textView}.
   * @param oldSize The old text size of {@link AutofitHelper#textView}.
   */
  public final void notifyListeners(float newSize, float oldSize) {
    if (listeners == null) return;

    for (final OnTextSizeChangeListener listener : listeners) listener.onTextSizeChanged(newSize, oldSize);
  }

  /**
   * Set the enabled state of this {@link AutofitHelper} instance. When disabled, will reset the
   * text size to original.
   *
   * @param enabled Whether auto fit should be enabled.
   * @return This {@link AutofitHelper} instance.
   */
  public AutofitHelper setEnabled(boolean enabled) {
    if (this.enabled != enabled) {
      this.enabled = enabled;
      if (enabled) {
        textView.addTextChangedListener(textWatcher);
        textView.addOnLayoutChangeListener(layoutListener);
        performAutofit();
      } else {
        textView.removeTextChangedListener(textWatcher);
        textView.removeOnLayoutChangeListener(layoutListener);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
      }
    }
    return this;
  }

  /**
   * Sets the maximum lines to given {@code maxLines} and performs auto fit when the value changes.
   *
   * <p>Note: When setting this value programmatically, {@link TextView#setMaxLines(int)} should be
   * manually called if the return value of {@link AutofitHelper#getLineLimit} is less than 0
   * (which happens when {@code maxLines} is not supported; <tt>SDK_INT < JELLY_BEAN</tt>).
   *
   * @param maxLines The new maximum lines to set.
   * @return This {@link AutofitHelper} instance.
   */
  public AutofitHelper setMaxLines(int maxLines) {
    if (this.maxLines != maxLines) {
      this.maxLines = maxLines;
      performAutofit();
    }
    return this;
  }

  /**
   * Maximum text size for the associated {@link TextView}.
   *
   * @param size The new max text size in scaled pixels (sp)
   * @return This {@link AutofitHelper} instance
   */
  public AutofitHelper setMaxTextSizeSp(float size) {
    return setMaxTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, size);
  }

  /**
   * Maximum text size specified with the unit for the associated {@link TextView}.
   *
   * @param unit The unit of the size (e.g., TypedValue.COMPLEX_UNIT_SP)
   * @param size The new max text size
   * @return This {@link AutofitHelper} instance
   */
  public AutofitHelper setMaxTextSizeWithUnit(int unit, float size) {
    Context context = textView.getContext();
    Resources resources;

    if (context == null) resources = Resources.getSystem();
    else resources = context.getResources();

    setMaxTextSizePx(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));

    return this;
  }

  /**
   * Minimum text size specified with the unit for the associated {@link TextView}.
   *
   * @param unit The unit of the size (e.g., TypedValue.COMPLEX_UNIT_SP)
   * @param size The new min text size
   * @return This {@link AutofitHelper} instance
   */
  public AutofitHelper setMinTextSizeWithUnit(int unit, float size) {
    Context context = textView.getContext();
    Resources resources;

    if (context == null) resources = Resources.getSystem();
    else resources = context.getResources();

    setMinTextSizePx(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));

    return this;
  }

  /**
   * Precision value for determining best text size.
   *
   * @param precision The new precision to use
   * @return This {@link AutofitHelper} instance
   */
  public AutofitHelper setPrecision(float precision) {
    if (this.precision != precision) {
      this.precision = precision;
      performAutofit();
    }
    return this;
  }

  /**
   * Maximum text size for the associated {@link TextView}.
   *
   * @param size The new max text size in pixels
   */
  public final void setMaxTextSizePx(float size) {
    if (size != maxTextSize) {
      this.maxTextSize = size;
      performAutofit();
    }
  }

  /**
   * Minimum text size for the associated {@link TextView}.
   *
   * @param size The new min text size in pixels
   */
  public final void setMinTextSizePx(float size) {
    if (size != minTextSize) {
      this.minTextSize = size;
      performAutofit();
    }
  }

  /**
   * Set the originally preset text size to the associated {@link TextView}. When {@link
   * AutofitHelper} is disabled ({@link AutofitHelper#setEnabled(boolean)} is <tt>false</tt>),
   * {@link AutofitHelper} will set the {@link TextView} into this size.
   *
   * <p>When updating the text size of {@link AutofitHelper#textView} externally, either update its
   * value or use {@link AutofitHelper#updateOriginalTextSize(int, float)}, then trigger {@link
   * AutofitHelper#performAutofit()}.
   *
   * @param size The new text size in pixels
   */
  public final void setOriginalTextSize(float size) {
    if (originalTextSize != size) originalTextSize = size;
  }

  public void updateOriginalTextSize(int unit, float size) {
    // ignore when calling from inside Autofit
    if (autofitting) return;

    Context context = textView.getContext();
    Resources resources;

    if (context == null) resources = Resources.getSystem();
    else resources = context.getResources();

    setOriginalTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
  }

  /**
   * Auto fit trigger: performing auto fit when the text of the {@link TextView} changes.
   */
  public class TextChangeWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence source, int start, int before, int count) {
      autofit(AutofitHelper.this);
    }

    @Override
    public void afterTextChanged(Editable s) {}
  }

  /**
   * Auto fit trigger: performing auto fit when the layout of the {@link TextView} changes.
   */
  public class LayoutChangeListener implements View.OnLayoutChangeListener {

    @Override
    public void onLayoutChange(
        View v, int left, int top, int right, int bottom,
        int oldLeft, int oldTop, int oldRight, int oldBottom) {
        autofit(AutofitHelper.this);
    }
  }

  /**
   * An interface to listen on text size change.
   */
  public interface OnTextSizeChangeListener {
    public void onTextSizeChanged(float newSize, float oldSize);
  }
}
