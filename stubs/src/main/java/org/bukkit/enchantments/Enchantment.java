// Stand-in for Bukkit's Enchantment: the enchantments that the plug-ins use, with their normal maximum level.
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_INFINITE(1), DURABILITY(3);

    public final int maxLevel;

    Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }
}
