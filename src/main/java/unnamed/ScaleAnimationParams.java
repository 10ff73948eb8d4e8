/*
 * Stores a scale range and a duration and turns them into a ScaleAnimation on demand; set fills
 * all fields at once.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleAnimationParams {

    public float fromX;
    public float fromY;
    public float toX;
    public float toY;
    public long durationMillis;

    /**
     * 生成缩放动画
     */
    public Animation createAnimation() {
        // A pivot of 0.5 relative to self scales around the view's center, and fillAfter keeps the
        // end scale once the animation finishes.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setDuration(durationMillis);
        return scaleAnimation;
    }

    /**
     * Arguments follow ScaleAnimation's order, x range then y range. For example, set(1f, 1.2f,
     * 1f, 1.2f, 300) grows the view by 20% over 300 ms.
     */
    public void set(float fromX, float toX, float fromY, float toY, long durationMillis) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.durationMillis = durationMillis;
    }

}
