/*
 * Contract for compound buttons whose button drawable tint list and tint mode can be set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundButtonTintable
{
	void setSupportButtonTintList(ColorStateList tintList);
	
	void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}
