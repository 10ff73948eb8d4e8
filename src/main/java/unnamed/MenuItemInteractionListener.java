/*
 * Callback for menu item selection and hover, each given the owning menu builder and the item.
 */
package unnamed;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuItemInteractionListener {
    void onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuItemHovered(MenuBuilder menu, MenuItem item);
}
