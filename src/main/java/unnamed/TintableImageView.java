package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Interface which allows setting the image tint on image views.
 */
public interface TintableImageView {
    void setSupportImageTintList(ColorStateList tint);

    ColorStateList getSupportImageTintList();

    /**
     * The mode sets how the tint list blends with the image.
     */
    void setSupportImageTintMode(PorterDuff.Mode tintMode);

    PorterDuff.Mode getSupportImageTintMode();
}
