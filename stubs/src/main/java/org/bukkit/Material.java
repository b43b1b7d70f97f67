// Stand-in for the Bukkit API (no registry here serves it): a few item types.
package org.bukkit;

public enum Material {
    DIRT, STONE, DIAMOND_SWORD, DIAMOND_AXE, WRITABLE_BOOK
}
