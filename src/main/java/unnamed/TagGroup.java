/*
 * A named group holding two lists, items and tags. The getters return the lists themselves, so
 * callers edit them in place.
 */
package unnamed;

import java.util.ArrayList;

public class TagGroup {

    public String name;     //标签组名
    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> tags = new ArrayList<>();

    public TagGroup() {
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
