package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Hands out wrapper objects for am0 menu items and mm0 submenus, checking a per-source cache
 * before creating a new wrapper; any other item or submenu passes through unchanged. Both caches
 * are created lazily on first use. clearCache, removeGroup and removeItem act on these caches so
 * they keep step with the menu.
 */
public abstract class MenuWrapper {
    public final Context context;
    public aj0<am0, MenuItem> menuItemCache;
    public aj0<mm0, SubMenu> subMenuCache;
    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof am0) {
            am0 supportMenuItem = (am0)menuItem;
            if (this.menuItemCache == null) {
                this.menuItemCache = new aj0<>();
            }
            // A MenuItemWrapper is built only when the lookup yields null, and it is stored under
            // the source item for later calls.
            MenuItem compatMenuItem = this.menuItemCache.get(supportMenuItem);
            if (compatMenuItem == null) {
                compatMenuItem = new MenuItemWrapper(this.context, supportMenuItem);
                this.menuItemCache.put(supportMenuItem, compatMenuItem);
            }
            return compatMenuItem;
        }
        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof mm0) {
            mm0 supportSubMenu = (mm0)subMenu;
            if (this.subMenuCache == null) {
                this.subMenuCache = new aj0<>();
            }
            SubMenu compatMenuItem = this.subMenuCache.get(supportSubMenu);
            if (compatMenuItem == null) {
                compatMenuItem = new SubMenuWrapper(this.context, supportSubMenu);
                this.subMenuCache.put(supportSubMenu, compatMenuItem);
            }
            return compatMenuItem;
        }
        return subMenu;
    }

    /**
     * A null cache was never created, so there is nothing to clear.
     */
    public final void clearCache() {
        if (this.menuItemCache != null) {
            this.menuItemCache.clear();
        }
        if (this.subMenuCache != null) {
            this.subMenuCache.clear();
        }
    }

    public final void removeGroup(int groupId) {
        if (this.menuItemCache == null) {
            return;
        }
        // After a match the index is decremented, so the same position is examined again on the
        // next pass instead of being skipped.
        for(int i = 0; i < this.menuItemCache.size(); ++i) {
            MenuItem menuItem = this.menuItemCache.j(i);
            if (menuItem.getGroupId() != groupId) continue;
            this.menuItemCache.l(i);
            --i;
        }
    }

    public final void removeItem(int id) {
        if (this.menuItemCache == null) {
            return;
        }
        // Unlike removeGroup, this scan stops at the first entry whose item id matches.
        for(int i = 0; i < this.menuItemCache.size(); ++i) {
            MenuItem menuItem = this.menuItemCache.j(i);
            if (menuItem.getItemId() != id) continue;
            this.menuItemCache.l(i);
            break;
        }
    }
}
