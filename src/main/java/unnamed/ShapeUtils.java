/*
 * Static drawing helpers for shapes. They save a canvas layer in a way that works across API
 * levels, replace the alpha byte of a color, and compute start and end points for a linear
 * gradient. The gradient points come from a direction and a bounds rectangle, and relative
 * start/end directions are resolved through the view's layout direction.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import com.hjq.shape.drawable.ShapeGradientOrientation;

public final class ShapeUtils {


    /**
     * 兼容性方法: Canvas.saveLayer()
     */
    public static void saveLayerCompat(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        // On API 21 and later the saveLayer overload without flags is used. Older versions call
        // the overload that takes a flags argument.
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.saveLayer(left, top, right, bottom, paint);
        } else {
            canvas.saveLayer(left, top, right, bottom, paint, 4);
        }
    }


    /**
     * 设置一个颜色的透明值
     *
     * @param alpha 透明度，取值范围为 0~255
     */
    public static int withAlpha(int color, int alpha) {
        // Rejects any value that does not fit in the 8-bit alpha channel before shifting it.
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Clears the top byte and puts the alpha there. For example, color 0xFF336699 with alpha
        // 128 (0x80) gives 0x80336699.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * 根据渐变方向和渐变高度，获取渐变点坐标
     *
     * @param bounds    渐变区域
     * @param height    渐变高度比例
     * @param direction 渐变方向
     */
    public static float[] computeGradientPoints(int layoutDirection, RectF bounds, float height, ShapeGradientOrientation direction) {
        // Returns {x0, y0, x1, y1}, the start and end points of the gradient. The start is always
        // a corner or edge of the bounds, and the end coordinates are scaled by height.
        float x0 = 0, y0 = 0, x1 = 0, y1 = 0;

        switch (direction) {
            case TOP_TO_BOTTOM:
                x0 = bounds.left;
                y0 = bounds.top;
                x1 = bounds.left;
                // The end coordinate is the edge's absolute value times height. With top 0, bottom
                // 200 and height 0.5, the gradient runs from y 0 to y 100.
                y1 = bounds.bottom * height;
                break;
            case TOP_RIGHT_TO_BOTTOM_LEFT:
                x0 = bounds.right;
                y0 = bounds.top;
                x1 = bounds.left * height;
                y1 = bounds.bottom * height;
                break;
            case RIGHT_TO_LEFT:
                x0 = bounds.right;
                y0 = bounds.top;
                x1 = bounds.left * height;
                y1 = bounds.top;
                break;
            case BOTTOM_RIGHT_TO_TOP_LEFT:
                x0 = bounds.right;
                y0 = bounds.bottom;
                x1 = bounds.left * height;
                y1 = bounds.top * height;
                break;
            case BOTTOM_TO_TOP:
                x0 = bounds.left;
                y0 = bounds.bottom;
                x1 = bounds.left;
                y1 = bounds.top * height;
                break;
            case BOTTOM_LEFT_TO_TOP_RIGHT:
                x0 = bounds.left;
                y0 = bounds.bottom;
                x1 = bounds.right * height;
                y1 = bounds.top * height;
                break;
            case LEFT_TO_RIGHT:
                x0 = bounds.left;
                y0 = bounds.top;
                x1 = bounds.right * height;
                y1 = bounds.top;
                break;
            case TOP_LEFT_TO_BOTTOM_RIGHT:
            // Java matches case labels regardless of where default sits. The relative directions
            // below still reach their own cases, and only directions named by no case fall through
            // to top-left to bottom-right.
            default:
                x0 = bounds.left;
                y0 = bounds.top;
                x1 = bounds.right * height;
                y1 = bounds.bottom * height;
                break;
            // 根据布局方向（RTL 或 LTR）换算成实际的渐变方向
            case START_TO_END:
                // Each relative direction is mapped to an absolute one and computed again. That
                // second call always lands on an absolute case, so the recursion goes one level
                // deep. For example, START_TO_END in right-to-left layout becomes RIGHT_TO_LEFT.
                return computeGradientPoints(layoutDirection, bounds, height, layoutDirection == View.LAYOUT_DIRECTION_RTL ? ShapeGradientOrientation.RIGHT_TO_LEFT : ShapeGradientOrientation.LEFT_TO_RIGHT);
            case END_TO_START:
                return computeGradientPoints(layoutDirection, bounds, height, layoutDirection == View.LAYOUT_DIRECTION_RTL ? ShapeGradientOrientation.LEFT_TO_RIGHT : ShapeGradientOrientation.RIGHT_TO_LEFT);
            case TOP_START_TO_BOTTOM_END:
                return computeGradientPoints(layoutDirection, bounds, height, layoutDirection == View.LAYOUT_DIRECTION_RTL ? ShapeGradientOrientation.TOP_RIGHT_TO_BOTTOM_LEFT : ShapeGradientOrientation.TOP_LEFT_TO_BOTTOM_RIGHT);
            case TOP_END_TO_BOTTOM_START:
                return computeGradientPoints(layoutDirection, bounds, height, layoutDirection == View.LAYOUT_DIRECTION_RTL ? ShapeGradientOrientation.TOP_LEFT_TO_BOTTOM_RIGHT : ShapeGradientOrientation.TOP_RIGHT_TO_BOTTOM_LEFT);
            case BOTTOM_START_TO_TOP_END:
                return computeGradientPoints(layoutDirection, bounds, height, layoutDirection == View.LAYOUT_DIRECTION_RTL ? ShapeGradientOrientation.BOTTOM_RIGHT_TO_TOP_LEFT : ShapeGradientOrientation.BOTTOM_LEFT_TO_TOP_RIGHT);
            case BOTTOM_END_TO_TOP_START:
                return computeGradientPoints(layoutDirection, bounds, height, layoutDirection == View.LAYOUT_DIRECTION_RTL ? ShapeGradientOrientation.BOTTOM_LEFT_TO_TOP_RIGHT : ShapeGradientOrientation.BOTTOM_RIGHT_TO_TOP_LEFT);
        }
        return new float[]{x0, y0, x1, y1};
    }
}
