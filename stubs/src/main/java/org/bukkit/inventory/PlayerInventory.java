// Stand-in for the Bukkit API (no registry here serves it): a player's 36 slots; slot 0 is the hand.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item == null ? null : item.clone();
    }

    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++)
            contents[i] = slots[i] == null ? null : slots[i].clone();
        return contents;
    }

    public void setContents(ItemStack[] items) {
        clear();
        for (int i = 0; i < Math.min(items.length, slots.length); i++)
            setItem(i, items[i]);
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    /** Each item goes into the first free slot; with none free it is lost. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] == null) {
                    setItem(i, item);
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack item : slots)
            if (item != null)
                items.add(item);
        return items.toString();
    }
}
