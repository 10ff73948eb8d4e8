/*
 * Menu class built on l: each M(boolean) call goes to the superclass first and then to the result
 * of i0(), cast to e.
 */
package unnamed;

import android.content.Context;

public class OverflowMenuBuilder extends androidx.appcompat.view.menu.l {

	public OverflowMenuBuilder(Context context, ParentMenu parentMenu,
							   androidx.appcompat.view.menu.g itemView) {
		super(context, parentMenu, itemView);
	}
	
	@Override
	public void M(boolean overflowOnly) {
		super.M(overflowOnly);
		((androidx.appcompat.view.menu.e) i0()).M(overflowOnly);
	}
}
