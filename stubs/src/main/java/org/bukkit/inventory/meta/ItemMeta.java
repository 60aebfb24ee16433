// Stand-in for Bukkit's ItemMeta: a display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
    public List<String> lore;
    private String displayName;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Keeps the given list itself; Bukkit copies it.
     */
    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
