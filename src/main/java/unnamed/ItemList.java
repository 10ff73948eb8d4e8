/*
 * Holds a list of item entries and a status holder. The getter returns the live list, and the
 * setter swaps the reference without copying.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemList {
    public List<ItemEntry> items = new ArrayList<>();
    public StatusHolder stats = new StatusHolder();

    public List<ItemEntry> getItems() {
        return this.items;
    }

    public void setItems(List<ItemEntry> list) {
        this.items = list;
    }
}
