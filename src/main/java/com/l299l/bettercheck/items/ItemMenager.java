package com.l299l.bettercheck.items;

import com.l299l.bettercheck.Main;
import com.l299l.bettercheck.config.FilesManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the plugin items. The constructor runs as a field initializer in Main, so it only stores
 * its arguments; init() runs once the language files are loaded.
 */
public class ItemMenager {

    public static ItemStack banhammer;
    public static ItemStack checkbook;
    private Main plugin;
    private FilesManager filesManager;

    public ItemMenager(Main main, FilesManager fm) {
        this.plugin = main;
        this.filesManager = fm;
    }

    public void init() {
        //Ban Hammer, the death message must show exactly [Ban Hammer]
        banhammer = new ItemStack(Material.DIAMOND_AXE, 1);
        ItemMeta hammerMeta = banhammer.getItemMeta();
        hammerMeta.setDisplayName("Ban Hammer");
        banhammer.setItemMeta(hammerMeta);

        //ksiazka sprawdzajaca, nie stackuje sie
        checkbook = new ItemStack(Material.WRITABLE_BOOK, 1);
        ItemMeta bookMeta = checkbook.getItemMeta();
        bookMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("CheckBookName")));
        checkbook.setItemMeta(bookMeta);
    }
}
