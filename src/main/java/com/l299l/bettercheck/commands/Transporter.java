package com.l299l.bettercheck.commands;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Carries the checked player's inventory and place from /check to /czysty and /przyznaje.
 */
public class Transporter {

    private ItemStack[] inventory;
    private Location location;

    public ItemStack[] getInventory() {
        return inventory;
    }

    public void setInventory(ItemStack[] inventory) {
        this.inventory = inventory;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
