package unnamed;

import android.view.MenuItem;

public interface MenuItemInteractionListener {
    void onMenuItemSelected(androidx.appcompat.view.menu.e menu, MenuItem item);

    void onMenuItemHovered(androidx.appcompat.view.menu.e menu, MenuItem item);
}
