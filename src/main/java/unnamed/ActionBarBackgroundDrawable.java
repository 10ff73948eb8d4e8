package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

/**
 * Draws the backgrounds held by an {@link ActionBarContainer}.
 */
public class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarInstance) {
        container = actionBarInstance;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.container.k) {
            if (this.container.j != null) {
                this.container.j.draw(canvas);
            }
        } else {
            if (this.container.h != null) {
                this.container.h.draw(canvas);
            }
            // The second background is only drawn while its flag is set
            if (this.container.i != null && this.container.l) {
                this.container.i.draw(canvas);
            }
        }
    }

    @Override
    public void getOutline(Outline outline) {
        if (this.container.k) {
            if (this.container.j != null) {
                OutlineHelper.applyOutline(this.container.j, outline);
            }
        } else {
            if (this.container.h != null) {
                OutlineHelper.applyOutline(this.container.h, outline);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // No implementation since this drawable does not handle transparency changes.
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // No implementation since this drawable does not handle color filters.
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public static class OutlineHelper {
        public static void applyOutline(Drawable background, Outline outline) {
            background.getOutline(outline);
        }
    }
}
