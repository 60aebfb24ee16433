// Stand-in for Bukkit's PlayerInventory: 36 slots, iterated with null for an empty one.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

public class PlayerInventory implements Iterable<ItemStack> {
    private final ItemStack[] slots = new ItemStack[36];

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return Arrays.asList(slots).iterator();
    }
}
