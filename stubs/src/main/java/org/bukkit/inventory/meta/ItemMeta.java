// Stand-in for the Bukkit API (no registry here serves it): an item's display name.
package org.bukkit.inventory.meta;

public class ItemMeta {
    private String displayName;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        return copy;
    }
}
