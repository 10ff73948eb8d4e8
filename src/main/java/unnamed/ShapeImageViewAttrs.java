/*
 * Supplies the ShapeImageView attribute indexes to code that works through ShapeAttributeIndexes:
 * each getter returns the R.styleable constant whose name matches it, which is an index into that
 * view's styleable attribute array. The class has no fields and no logic. Adding an attribute
 * means declaring it in the styleable resource, adding the getter to the interface and returning
 * the new constant here.
 */
package unnamed;

import com.hjq.shape.R;

/**
 * Every method pairs one interface getter with the constant of the same suffix; since all of them
 * are plain ints, a mismatched pair compiles and would only show up as the wrong attribute being
 * read.
 */
public final class ShapeImageViewAttrs implements ShapeAttributeIndexes {

    /**
     * The shadow has separate indexes for its X and Y offsets, its color and its size.
     */
    @Override
    public int shadowOffsetY() {
        return R.styleable.ShapeImageView_shape_shadowOffsetY;
    }

    /**
     * Corner radii come in both left/right forms and start/end forms, each with its own index;
     * this class only reports the indexes and does not choose between them.
     */
    @Override
    public int radiusInTopRight() {
        return R.styleable.ShapeImageView_shape_radiusInTopRight;
    }

    /**
     * Stroke colors exist per state, selected, focused, pressed and disabled, next to the plain
     * strokeColor.
     */
    @Override
    public int strokeSelectedColor() {
        return R.styleable.ShapeImageView_shape_strokeSelectedColor;
    }

    /**
     * Solid gradient settings each have their own index: start, center and end colors, center X
     * and Y, radius, orientation and type.
     */
    @Override
    public int solidGradientCenterColor() {
        return R.styleable.ShapeImageView_shape_solidGradientCenterColor;
    }

    @Override
    public int radiusInTopStart() {
        return R.styleable.ShapeImageView_shape_radiusInTopStart;
    }

    @Override
    public int radiusInTopEnd() {
        return R.styleable.ShapeImageView_shape_radiusInTopEnd;
    }

    @Override
    public int solidGradientCenterX() {
        return R.styleable.ShapeImageView_shape_solidGradientCenterX;
    }

    @Override
    public int strokeColor() {
        return R.styleable.ShapeImageView_shape_strokeColor;
    }

    @Override
    public int shadowColor() {
        return R.styleable.ShapeImageView_shape_shadowColor;
    }

    @Override
    public int radius() {
        return R.styleable.ShapeImageView_shape_radius;
    }

    @Override
    public int strokeFocusedColor() {
        return R.styleable.ShapeImageView_shape_strokeFocusedColor;    }

    @Override
    public int solidGradientCenterY() {
        return R.styleable.ShapeImageView_shape_solidGradientCenterY;
    }

    @Override
    public int width() {
        return R.styleable.ShapeImageView_shape_width;
    }

    /**
     * The stroke gradient has fewer indexes than the solid one: start, center and end colors plus
     * orientation.
     */
    @Override
    public int strokeGradientColor() {
        return R.styleable.ShapeImageView_shape_strokeGradientColor;
    }

    @Override
    public int radiusInBottomStart() {
        return R.styleable.ShapeImageView_shape_radiusInBottomStart;
    }

    @Override
    public int solidSelectedColor() {
        return R.styleable.ShapeImageView_shape_solidSelectedColor;
    }

    @Override
    public int solidGradientStartColor() {
        return R.styleable.ShapeImageView_shape_solidGradientStartColor;
    }

    @Override
    public int strokeGradientCenterColor() {
        return R.styleable.ShapeImageView_shape_strokeGradientCenterColor;
    }

    @Override
    public int shadowOffsetX() {
        return R.styleable.ShapeImageView_shape_shadowOffsetX;
    }

    @Override
    public int radiusInBottomRight() {
        return R.styleable.ShapeImageView_shape_radiusInBottomRight;
    }

    @Override
    public int strokePressedColor() {
        return R.styleable.ShapeImageView_shape_strokePressedColor;
    }

    @Override
    public int strokeGradientOrientation() {
        return R.styleable.ShapeImageView_shape_strokeGradientOrientation;
    }

    @Override
    public int strokeDisabledColor() {
        return R.styleable.ShapeImageView_shape_strokeDisabledColor;
    }

    @Override
    public int radiusInBottomEnd() {
        return R.styleable.ShapeImageView_shape_radiusInBottomEnd;
    }

    @Override
    public int strokeSize() {
        return R.styleable.ShapeImageView_shape_strokeSize;
    }

    @Override
    public int solidGradientRadius() {
        return R.styleable.ShapeImageView_shape_solidGradientRadius;
    }

    /**
     * Dash size and dash gap are separate indexes from the stroke's own size.
     */
    @Override
    public int strokeDashSize() {
        return R.styleable.ShapeImageView_shape_strokeDashSize;
    }

    @Override
    public int radiusInBottomLeft() {
        return R.styleable.ShapeImageView_shape_radiusInBottomLeft;
    }

    @Override
    public int solidColor() {
        return R.styleable.ShapeImageView_shape_solidColor;
    }

    @Override
    public int strokeGradientStartColor() {
        return R.styleable.ShapeImageView_shape_strokeGradientStartColor;
    }

    @Override
    public int solidDisabledColor() {
        return R.styleable.ShapeImageView_shape_solidDisabledColor;
    }

    @Override
    public int solidPressedColor() {
        return R.styleable.ShapeImageView_shape_solidPressedColor;
    }

    @Override
    public int radiusInTopLeft() {
        return R.styleable.ShapeImageView_shape_radiusInTopLeft;
    }

    @Override
    public int strokeDashGap() {
        return R.styleable.ShapeImageView_shape_strokeDashGap;
    }

    @Override
    public int solidGradientOrientation() {
        return R.styleable.ShapeImageView_shape_solidGradientOrientation;
    }

    @Override
    public int solidGradientType() {
        return R.styleable.ShapeImageView_shape_solidGradientType;
    }

    /**
     * The ring has both a size and a ratio index for its inner radius and for its thickness.
     */
    @Override
    public int ringInnerRadiusSize() {
        return R.styleable.ShapeImageView_shape_ringInnerRadiusSize;
    }

    @Override
    public int solidFocusedColor() {
        return R.styleable.ShapeImageView_shape_solidFocusedColor;
    }

    @Override
    public int height() {
        return R.styleable.ShapeImageView_shape_height;
    }

    @Override
    public int ringThicknessRatio() {
        return R.styleable.ShapeImageView_shape_ringThicknessRatio;
    }

    @Override
    public int type() {
        return R.styleable.ShapeImageView_shape_type;
    }

    /**
     * Like width, height and type, lineGravity maps to a single constant with no state variants.
     */
    @Override
    public int lineGravity() {
        return R.styleable.ShapeImageView_shape_lineGravity;
    }

    @Override
    public int solidGradientEndColor() {
        return R.styleable.ShapeImageView_shape_solidGradientEndColor;
    }

    @Override
    public int ringThicknessSize() {
        return R.styleable.ShapeImageView_shape_ringThicknessSize;
    }

    @Override
    public int ringInnerRadiusRatio() {
        return R.styleable.ShapeImageView_shape_ringInnerRadiusRatio;
    }

    @Override
    public int shadowSize() {
        return R.styleable.ShapeImageView_shape_shadowSize;
    }
}
