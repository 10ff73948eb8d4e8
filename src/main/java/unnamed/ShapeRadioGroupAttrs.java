/*
 * Maps each shape attribute that ShapeAttributeIndexes asks for to its index in the
 * ShapeRadioGroup styleable array of the com.hjq.shape library's resources. Nothing is computed
 * and no state is held: every getter returns one generated R.styleable constant. This lets code
 * that reads a radio group's TypedArray look up shape settings through the shared interface
 * without naming the ShapeRadioGroup indexes itself.
 */
package unnamed;

import com.hjq.shape.R;

/**
 * The class has no fields, so any instance behaves the same as any other.
 */
public final class ShapeRadioGroupAttrs implements ShapeAttributeIndexes {

    @Override
    public int getType() {
        // This is an index, not an attribute id or a value, and it only has meaning with a
        // TypedArray obtained for the ShapeRadioGroup attribute array.
        return R.styleable.ShapeRadioGroup_shape_type;
    }

    @Override
    public int getWidth() {
        return R.styleable.ShapeRadioGroup_shape_width;
    }

    @Override
    public int getHeight() {
        return R.styleable.ShapeRadioGroup_shape_height;
    }

    @Override
    public int getRadius() {
        return R.styleable.ShapeRadioGroup_shape_radius;
    }

    @Override
    public int getRadiusInTopLeft() {
        // These are the four physical corners. The Start/End getters below name corners relative
        // to layout direction, so in a right-to-left layout TopStart is the top-right corner.
        return R.styleable.ShapeRadioGroup_shape_radiusInTopLeft;
    }

    @Override
    public int getRadiusInTopRight() {
        return R.styleable.ShapeRadioGroup_shape_radiusInTopRight;
    }

    @Override
    public int getRadiusInBottomLeft() {
        return R.styleable.ShapeRadioGroup_shape_radiusInBottomLeft;
    }

    @Override
    public int getRadiusInBottomRight() {
        return R.styleable.ShapeRadioGroup_shape_radiusInBottomRight;
    }

    @Override
    public int getRadiusInTopStart() {
        // These are the layout-direction-relative corner radii, kept as separate attribute indexes
        // from the physical ones.
        return R.styleable.ShapeRadioGroup_shape_radiusInTopStart;
    }

    @Override
    public int getRadiusInTopEnd() {
        return R.styleable.ShapeRadioGroup_shape_radiusInTopEnd;
    }

    @Override
    public int getRadiusInBottomStart() {
        return R.styleable.ShapeRadioGroup_shape_radiusInBottomStart;
    }

    @Override
    public int getRadiusInBottomEnd() {
        return R.styleable.ShapeRadioGroup_shape_radiusInBottomEnd;
    }

    @Override
    public int getSolidColor() {
        // The solid fill has a base color plus pressed, disabled, focused and selected variants,
        // and each variant has its own index.
        return R.styleable.ShapeRadioGroup_shape_solidColor;
    }

    @Override
    public int getSolidPressedColor() {
        return R.styleable.ShapeRadioGroup_shape_solidPressedColor;
    }

    @Override
    public int getSolidDisabledColor() {
        return R.styleable.ShapeRadioGroup_shape_solidDisabledColor;
    }

    @Override
    public int getSolidFocusedColor() {
        return R.styleable.ShapeRadioGroup_shape_solidFocusedColor;
    }

    @Override
    public int getSolidSelectedColor() {
        return R.styleable.ShapeRadioGroup_shape_solidSelectedColor;
    }

    @Override
    public int getSolidGradientStartColor() {
        // The fill gradient's start, center and end colors come first, and its orientation,
        // radius, center X, center Y and type follow as separate indexes.
        return R.styleable.ShapeRadioGroup_shape_solidGradientStartColor;
    }

    @Override
    public int getSolidGradientCenterColor() {
        return R.styleable.ShapeRadioGroup_shape_solidGradientCenterColor;
    }

    @Override
    public int getSolidGradientEndColor() {
        return R.styleable.ShapeRadioGroup_shape_solidGradientEndColor;
    }

    @Override
    public int getSolidGradientOrientation() {
        return R.styleable.ShapeRadioGroup_shape_solidGradientOrientation;
    }

    @Override
    public int getSolidGradientRadius() {
        return R.styleable.ShapeRadioGroup_shape_solidGradientRadius;
    }

    @Override
    public int getSolidGradientCenterX() {
        return R.styleable.ShapeRadioGroup_shape_solidGradientCenterX;
    }

    @Override
    public int getSolidGradientCenterY() {
        return R.styleable.ShapeRadioGroup_shape_solidGradientCenterY;
    }

    @Override
    public int getSolidGradientType() {
        return R.styleable.ShapeRadioGroup_shape_solidGradientType;
    }

    @Override
    public int getStrokeSize() {
        // The stroke width index, read independently of the stroke colors.
        return R.styleable.ShapeRadioGroup_shape_strokeSize;
    }

    @Override
    public int getStrokeColor() {
        // The stroke colors follow the same base, pressed, disabled, focused and selected pattern
        // as the solid fill.
        return R.styleable.ShapeRadioGroup_shape_strokeColor;
    }

    @Override
    public int getStrokePressedColor() {
        return R.styleable.ShapeRadioGroup_shape_strokePressedColor;
    }

    @Override
    public int getStrokeDisabledColor() {
        return R.styleable.ShapeRadioGroup_shape_strokeDisabledColor;
    }

    @Override
    public int getStrokeFocusedColor() {
        return R.styleable.ShapeRadioGroup_shape_strokeFocusedColor;
    }

    @Override
    public int getStrokeSelectedColor() {
        return R.styleable.ShapeRadioGroup_shape_strokeSelectedColor;
    }

    @Override
    public int getStrokeGradientStartColor() {
        // These are the stroke gradient colors, and the orientation index after them belongs to
        // the stroke gradient, not the fill.
        return R.styleable.ShapeRadioGroup_shape_strokeGradientStartColor;
    }

    @Override
    public int getStrokeGradientColor() {
        return R.styleable.ShapeRadioGroup_shape_strokeGradientColor;
    }

    @Override
    public int getStrokeGradientCenterColor() {
        return R.styleable.ShapeRadioGroup_shape_strokeGradientCenterColor;
    }

    @Override
    public int getStrokeGradientOrientation() {
        return R.styleable.ShapeRadioGroup_shape_strokeGradientOrientation;
    }

    @Override
    public int getStrokeDashSize() {
        // Dash size and dash gap are two separate indexes describing a dashed outline.
        return R.styleable.ShapeRadioGroup_shape_strokeDashSize;
    }

    @Override
    public int getStrokeDashGap() {
        return R.styleable.ShapeRadioGroup_shape_strokeDashGap;
    }

    @Override
    public int getShadowColor() {
        // The shadow is described by a color, a size and X and Y offsets, each under its own
        // index.
        return R.styleable.ShapeRadioGroup_shape_shadowColor;
    }

    @Override
    public int getShadowSize() {
        return R.styleable.ShapeRadioGroup_shape_shadowSize;
    }

    @Override
    public int getShadowOffsetX() {
        return R.styleable.ShapeRadioGroup_shape_shadowOffsetX;
    }

    @Override
    public int getShadowOffsetY() {
        return R.styleable.ShapeRadioGroup_shape_shadowOffsetY;
    }

    @Override
    public int getRingThicknessRatio() {
        // Ring thickness and ring inner radius each come in a ratio form and a size form, which
        // are distinct attributes.
        return R.styleable.ShapeRadioGroup_shape_ringThicknessRatio;
    }

    @Override
    public int getRingThicknessSize() {
        return R.styleable.ShapeRadioGroup_shape_ringThicknessSize;
    }

    @Override
    public int getRingInnerRadiusRatio() {
        return R.styleable.ShapeRadioGroup_shape_ringInnerRadiusRatio;
    }

    @Override
    public int getRingInnerRadiusSize() {
        return R.styleable.ShapeRadioGroup_shape_ringInnerRadiusSize;
    }

    @Override
    public int getLineGravity() {
        // The last index, for line gravity, is a setting separate from the corner, fill, stroke,
        // shadow and ring groups.
        return R.styleable.ShapeRadioGroup_shape_lineGravity;
    }
}
