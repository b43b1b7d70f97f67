/*
 * Loads, caches and saves the plugin's YAML files: a data store plus Polish and English message
 * files, each held as a File with its FileConfiguration. Every configuration field starts null, so
 * the matching reload method must run before its save method or getter is used. Language files are
 * read from disk when present, otherwise from the defaults bundled in the jar via getResource.
 * getMessageConf picks the message set named by the Language key in config.yml, and comments
 * merges a bundled resource into a file on disk with ConfigUpdater.
 */
package com.l299l.bettercheck.config;

import com.l299l.bettercheck.Main;
import com.sun.istack.internal.NotNull;
import com.sun.istack.internal.Nullable;
import com.tchristofferson.configupdater.ConfigUpdater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FilesManager {

    // Files configuration
    private FileConfiguration dataConf;
    private FileConfiguration plPLConf;
    private FileConfiguration enConf;
    // Plugin files
    private File dataFile;
    private File plPLFile;
    private File enFile;
    private ClassLoader classLoader;
    // Main class
    private Main plugin;
    public FilesManager(Main main){
        dataConf = null;
        plPLConf = null;
        enConf = null;
        dataFile = new File("plugins/BetterCheck/data.yml");
        plPLFile = new File("plugins/BetterCheck/language/pl_PL.yml");
        enFile = new File("plugins/BetterCheck/language/en.yml");
        classLoader = getClass().getClassLoader();
        plugin = main;
    }

    public void reloadData(){
        // A missing data.yml yields an empty configuration rather than an exception, so saveData
        // can create the file afterwards.
        dataConf = YamlConfiguration.loadConfiguration(dataFile);
    }

    /**
     * fileconf chooses which file on disk the jar resource named filename is merged into; values
     * other than the two language tags fall back to config.yml in the data folder.
     */
    public void comments(String filename,String fileconf) {
        File configFile = null;

        if(fileconf == "pl_PL")
            configFile = plPLFile;
        else if(fileconf == "en")
            configFile = enFile;
        else
            configFile = new File(plugin.getDataFolder(), "config.yml");

        try {
            // ConfigUpdater rewrites configFile from the bundled resource while keeping the values
            // already set; the empty list means no sections are excluded from the update.
            ConfigUpdater.update(plugin, filename, configFile, Arrays.asList(new String[0]));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public void saveData(){
        try {
            // Requires reloadData() to have run, since dataConf starts null.
            dataConf.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Getting resources from plugin jar
    @Nullable
    public InputStream getResource(@NotNull String filename) {
        try {
            URL url = getClassLoader().getResource(filename);
            if (url == null) {
                return null;
            }
            // With caches off, each call opens the resource afresh instead of reusing a cached
            // connection to the jar.
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        }
        catch (IOException ex) {
            return null;
        }
    }
    /**
     * A file on disk takes precedence over the bundled default; if neither is found, plPLConf
     * keeps its previous value, which is null before the first successful load.
     */
    public void reloadplPL() {
        // Look for defaults in the jar
        if (plPLFile.exists())
            plPLConf = YamlConfiguration.loadConfiguration(plPLFile);
        else {
            InputStream defConfigStream = getResource("pl_PL.yml");
            if (defConfigStream != null) {
                plPLConf = YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream));
            }
        }
    }
    public void saveplPL()  {
        try {
            // Requires plPLConf to be loaded first.
            plPLConf.save(plPLFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reloaEn() {
        // Look for defaults in the jar
        if (enFile.exists())
            enConf = YamlConfiguration.loadConfiguration(enFile);
        else {
            InputStream defConfigStream = getResource("en.yml");
            if (defConfigStream != null) {
                enConf = YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream));
            }
        }
    }
    public void saveEn()  {
        try {
            enConf.save(enFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Returning Class Loader
    @NotNull
    protected final ClassLoader getClassLoader() {
        return classLoader;
    }
    // Returning Files Configuration
    public FileConfiguration getDataConf(){
        return dataConf;
    }
    public FileConfiguration getMessageConf(){
        String language = plugin.getConfig().getString("Language");
        File messages = new File("plugins/BetterCheck/language/" + language + ".yml");
        // The tags pl_PL and en return the configurations cached by the reload methods; any other
        // existing language file is parsed from disk again on every call.
        if(messages.exists()) {
                if(language == "pl_PL")
                    return plPLConf;
                else if(language == "en")
                    return enConf;
                else
                    return YamlConfiguration.loadConfiguration(messages);
        }

        // When the file is missing, the console gets a red warning on each call and the English
        // set is returned; for example Language de with no de.yml falls back to enConf.
        plugin.getServer().getConsoleSender().sendMessage
                (ChatColor.RED + "[BetterCheck]: " + ChatColor.DARK_RED + "The language file named " + language + " could not be loaded");
        return enConf;
    }
    public File getDataFile(){
        return dataFile;
    }

}
