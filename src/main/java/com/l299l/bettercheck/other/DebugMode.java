/*
 * Static console logger that prints each message tagged with its level poz only while DebugMode in
 * config.yml is true; the constructor must run first to set the shared plugin.
 */
package com.l299l.bettercheck.other;

import com.l299l.bettercheck.Main;

public class DebugMode {

    private static Main plugin;
    public DebugMode(Main main)   {
        this.plugin = main;

    }

    public static void debugMessage(String Message, Integer poz) {
        if(plugin.getConfig().getBoolean("DebugMode")){
            plugin.getServer().getConsoleSender().sendMessage("[BetterCheck Debuger, Lvl: " + poz.toString() +"]: " + Message);
        }
    }



}
