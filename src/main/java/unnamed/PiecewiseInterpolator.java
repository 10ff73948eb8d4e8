package unnamed;

import android.view.animation.Interpolator;

/**
 * A piecewise linear {@link android.view.animation.Interpolator} where the intervals are equal.
 * <p>
 * The value within intervals is found using linear interpolation between adjacent values.
 *
 */
public abstract class PiecewiseInterpolator implements Interpolator {
    public final float step;
    public final float values[];

    public PiecewiseInterpolator(float values[]) {
        this.values = values;
        // Needs at least two values; e.g. five values give step 0.25.
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Capped at length-2 so position+1 stays in range. E.g. five values, input 0.6: position
        // 2, weight 0.4.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantized = position * step;
        float diff = input - quantized;
        float weight = diff / step;
        return values[position] + weight * (values[position + 1] - values[position]);
    }
}
