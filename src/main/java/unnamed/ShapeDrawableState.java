/*
 * Holds the shared, copyable settings of a shape drawable: fill and stroke colors, corner radii,
 * stroke dash, gradient geometry, padding, size and gravity. newDrawable hands this state to new
 * ShapeStateDrawable instances. The color, corner, stroke width and tint setters each end by
 * calling updateOpaque, so isOpaque matches the state after any of them; fields written directly
 * skip that recomputation. The copy constructor duplicates arrays and padding, so a copy and its
 * source do not share those objects.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.hjq.shape.drawable.ShapeGradientOrientation;

public class ShapeDrawableState extends Drawable.ConstantState {
    public int[] tempColors;
    public float[] tempPositions;

    /**
     * When true, singleColor is the fill and colors is ignored by the opacity check; otherwise
     * colors holds a multi-color fill.
     */
    public boolean hasSingleColor;
    public int[] colors;

    /**
     * The stroke uses the same split: singleStrokeColor when true, strokeColors otherwise.
     */
    public boolean hasSingleStrokeColor;
    public int[] strokeColors;

    public int singleColor;
    public int singleStrokeColor;

    public float cornerRadius;
    public float[] cornerRadii;

    public Rect padding;
    public int strokeWidth = -1;
    public int strokeDashWidth;
    public int strokeDashGap = 0;

    public int topLeftRadius = -1;
    public int topRightRadius = -1;

    public float insetLeft;
    public float insetTop;

    public int bottomLeftRadius = -1;
    public int bottomRightRadius = -1;

    public boolean useLevel;

    public float innerRadius;

    public float thicknessRatio;

    public float[] gradientOffsets;
    public float gradientRadius = 0.5f;

    public float gradientCenterX = 0.5f;
    public float gradientCenterY = 0.5f;

    public int width;
    public int height;

    public int tintState = 0;

    public int changingConfigs;


    public ShapeGradientOrientation gradientOrientation = ShapeGradientOrientation.TOP_TO_BOTTOM;
    public ShapeGradientOrientation endOrientation = ShapeGradientOrientation.TOP_TO_BOTTOM;

    public boolean isOpaque;
    public boolean autoMirror;

    public int rippleCount;

    public int gravity = Gravity.CENTER;

    public ShapeDrawableState(ShapeDrawableState orig) {
        changingConfigs = orig.changingConfigs;

        tintState = orig.tintState;

        hasSingleColor = orig.hasSingleColor;
        singleColor = orig.singleColor;

        hasSingleStrokeColor = orig.hasSingleStrokeColor;
        singleStrokeColor = orig.singleStrokeColor;
        strokeWidth = orig.strokeWidth;

        strokeDashWidth = orig.strokeDashWidth;
        strokeDashGap = orig.strokeDashGap;

        innerRadius = orig.innerRadius;

        thicknessRatio = orig.thicknessRatio;

        cornerRadius = orig.cornerRadius;
        insetLeft = orig.insetLeft;
        insetTop = orig.insetTop;

        topLeftRadius = orig.topLeftRadius;
        topRightRadius = orig.topRightRadius;
        bottomLeftRadius = orig.bottomLeftRadius;
        bottomRightRadius = orig.bottomRightRadius;

        useLevel = orig.useLevel;
        autoMirror = orig.autoMirror;

        gradientOrientation = orig.gradientOrientation;

        // Arrays are cloned and padding is copied into a new Rect, so editing the copy's arrays
        // leaves the source untouched.
        if (orig.colors != null) {
            colors = orig.colors.clone();
        }
        if (orig.strokeColors != null) {
            strokeColors = orig.strokeColors.clone();
        }
        if (orig.gradientOffsets != null) {
            gradientOffsets = orig.gradientOffsets.clone();
        }

        if (orig.cornerRadii != null) {
            cornerRadii = orig.cornerRadii.clone();
        }

        if (orig.padding != null) {
            padding = new Rect(orig.padding);
        }

        width = orig.width;
        height = orig.height;

        gradientRadius = orig.gradientRadius;

        gradientCenterX = orig.gradientCenterX;
        gradientCenterY = orig.gradientCenterY;

        isOpaque = orig.isOpaque;

        rippleCount = orig.rippleCount;

        gravity = orig.gravity;
    }

    /**
     * Checks run in order and the first decisive one wins: any tint, rounded corners, ripples, or
     * a visible stroke with a translucent single stroke color make the shape non-opaque. After
     * that the fill decides. A single fill color settles the result, a fill list fails on any
     * translucent entry, and then the stroke colors are checked the same way. Example: no tint, no
     * corners, stroke width 0 and a single fill of 0xFF336699 gives true; a fill of 0x80336699
     * gives false.
     */
    public final void updateOpaque() {
        if (tintState != 0) {
            isOpaque = false;
            return;
        }

        if (cornerRadius > 0 || cornerRadii != null) {
            isOpaque = false;
            return;
        }

        if (rippleCount > 0) {
            isOpaque = false;
            return;
        }

        if (strokeWidth > 0 && !isOpaqueColor(singleStrokeColor)) {
            isOpaque = false;
            return;
        }

        // Returning here means the stroke color lists are never examined when the fill is a single
        // color.
        if (hasSingleColor) {
            isOpaque = isOpaqueColor(singleColor);
            return;
        }
        if (colors != null) {
            for (final int color : colors) {
                if (!isOpaqueColor(color)) {
                    isOpaque = false;
                    return;
                }
            }
        }

        if (hasSingleStrokeColor) {
            isOpaque = isOpaqueColor(singleStrokeColor);
            return;
        }
        if (strokeColors != null) {
            for (final int color : strokeColors) {
                if (!isOpaqueColor(color)) {
                    isOpaque = false;
                    return;
                }
            }
        }

        isOpaque = true;
    }

    public void setCornerRadii(float[] radii) {
        this.cornerRadii = radii;

        // Clearing the radii also zeroes the uniform radius, leaving square corners.
        if (radii == null) {
            cornerRadius = 0;
        }

        updateOpaque();
    }

    public void setCornerRadius(float radius) {
        // Negative radii clamp to 0, and the per-corner array is dropped so the uniform radius
        // takes effect.
        cornerRadius = radius < 0 ? 0 : radius;

        cornerRadii = null;

        updateOpaque();
    }

    public void setSolidColors(int... colors) {
        // A null argument acts as a single fully transparent fill (color 0), which makes the shape
        // non-opaque.
        if(colors == null) {
            singleColor = 0;
            hasSingleColor = true;
            updateOpaque();
            return;
        } else if (colors.length == 1) {
            hasSingleColor = true;
            singleColor = colors[0];
            this.colors = null;
        } else {
            hasSingleColor = false;
            singleColor = 0;
            // Stores the caller's array itself, not a copy.
            this.colors = colors;
        }

        updateOpaque();
    }

    public void setStrokeDashGap(int strokeDashGap) {
        this.strokeDashGap = strokeDashGap;
    }

    public void setStrokeColors(int... colors) {
        // Null is treated as a single transparent stroke color.
        if(colors == null) {
            singleStrokeColor = 0;
            hasSingleStrokeColor = true;
            updateOpaque();
            return;
        } else if (colors.length == 1) {
            hasSingleStrokeColor = true;
            singleStrokeColor = colors[0];
            this.strokeColors = null;
        } else {
            hasSingleStrokeColor = false;
            singleStrokeColor = 0;
            this.strokeColors = colors;
        }

        updateOpaque();
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigs;
    }

    public static boolean isOpaqueColor(int color) {
        // Extracts the alpha byte. The mask undoes sign extension, so 0xFF000000, a negative int,
        // still yields 0xFF and counts as opaque.
        return ((color >> 24) & 0xff) == 0xff;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;

        updateOpaque();
    }

    public void setTintState(int tintState) {
        this.tintState = tintState;

        updateOpaque();
    }

    public ShapeDrawableState() {
    }

    @Override
    public Drawable newDrawable() {
        // Both overloads ignore resources and pass this state itself to the new drawable.
        return new ShapeStateDrawable(this);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new ShapeStateDrawable(this);
    }
}
