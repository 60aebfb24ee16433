// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    public short durability;
    public final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A new, empty meta until one is set. */
    public ItemMeta getItemMeta() {
        // Once set, the stored meta itself is returned, where Bukkit returns a copy.
        return meta != null ? meta : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    /** Refuses a level above the enchantment's normal maximum, as Bukkit does. */
    public void addEnchantment(Enchantment enchantment, int level) {
        // Bukkit also refuses an item the enchantment cannot take.
        if (level > enchantment.maxLevel) {
            throw new IllegalArgumentException(enchantment + " goes up to " + enchantment.maxLevel + ", not " + level);
        }
        addUnsafeEnchantment(enchantment, level);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }
}
