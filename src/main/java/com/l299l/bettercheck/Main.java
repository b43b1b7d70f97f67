/*
 * Bootstraps the Bukkit plugin: the fields build one file manager that the item manager shares,
 * and onEnable hands a single CheckCommands instance to both the chat listener and every command
 * label. It then loads the config files, initialises items and announces startup. reloadAll can be
 * called again to refresh config.yml, pl_PL.yml and en.yml.
 */
package com.l299l.bettercheck;

import com.l299l.bettercheck.commands.CheckCommands;
import com.l299l.bettercheck.config.FilesManager;
import com.l299l.bettercheck.events.ChatEvents;
import com.l299l.bettercheck.items.ItemMenager;
import com.l299l.bettercheck.other.DebugMode;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private FilesManager filesManager = new FilesManager(this);
    /**
     * Must stay below filesManager, since this initializer reads that field.
     */
    private ItemMenager itemManager = new ItemMenager(this, filesManager);
    private DebugMode debugMode = new DebugMode(this);


    //==========START PLUGIN==========//
    @Override
    public void onEnable() {
        //loading object for commands
        CheckCommands checkCommands = new CheckCommands(this, debugMode, filesManager);

        //Loading eventy
        getServer().getPluginManager().registerEvents(new ChatEvents(this, checkCommands, debugMode, filesManager), this);

        //startup plugin
        reloadAll();
        // Runs after reloadAll, so the files manager it was given has already loaded its files.
        itemManager.init();

        //Rejestracja komend
        getCommand("setcheck").setExecutor(checkCommands);
        // Every label goes to the same executor, which branches on the label string; each label
        // must be declared in plugin.yml or getCommand returns null.
        getCommand("check").setExecutor(checkCommands);
        getCommand("sprawdz").setExecutor(checkCommands);
        getCommand("czysty").setExecutor(checkCommands);
        getCommand("nocheats").setExecutor(checkCommands);
        getCommand("banhammer").setExecutor(checkCommands);
        getCommand("admit").setExecutor(checkCommands);
        getCommand("przyznaje").setExecutor(checkCommands);
        getCommand("help").setExecutor(checkCommands);
        getCommand("info").setExecutor(checkCommands);

        //Startup message
        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[BetterCheck]: BetterCheck is " + ChatColor.DARK_GREEN + "Enable");
    }

    //==========STOP PLUGIN==========//
    @Override
    public void onDisable() {
        //Shutdown message
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "[BetterCheck]: BetterCheck is " + ChatColor.DARK_RED + "Disable");
    }

    //==========LADOWANIE PLIKOW KONFIGOW==========//
    public void reloadAll() {
        //Config.yml
        saveDefaultConfig();
        // The comments are written after saveDefaultConfig and before reloadConfig, so the
        // in-memory config is read from the annotated file.
        filesManager.comments("config.yml", "conf"); //dodanie komentarzy
        reloadConfig();

        //pl_PL.yml
        filesManager.reloadplPL();
        // The file is loaded, written back, annotated, then loaded again so the in-memory copy
        // matches what is on disk.
        filesManager.saveplPL();
        filesManager.comments("pl_PL.yml", "pl_PL");
        filesManager.reloadplPL();

        //en.yml
        filesManager.reloaEn();
        // Same order as for pl_PL.yml above.
        filesManager.saveEn();
        filesManager.comments("en.yml", "en");
        filesManager.reloaEn();
    }
}
