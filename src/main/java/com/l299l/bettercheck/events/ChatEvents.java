/*
 * Enforces restrictions on players whose names appear in the list from CheckCommands.getList():
 * commands are limited to a whitelist, chat and item drops are cancelled, and leaving or dying
 * with a Ban Hammer death message leads to a timed ban and kick. Each restriction except the Ban
 * Hammer ban is gated by a static flag set through the setters here, and the command, chat and
 * quit rules also need their config.yml switch to be true. All state is static, so the constructor
 * fills fields shared by every instance and must run before any handler fires.
 */
package com.l299l.bettercheck.events;

import com.l299l.bettercheck.Main;
import com.l299l.bettercheck.commands.CheckCommands;
import com.l299l.bettercheck.config.FilesManager;
import com.l299l.bettercheck.other.DebugMode;

import java.util.Date;
import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChatEvents implements Listener {
    /**
     * The static toggles default to false, so every flag-gated restriction stays off until its
     * setter is called.
     */
    private static boolean enabledBlockCommands = false;
    private static boolean enableQuitCommands = false;
    private static boolean enableBlockMessages = false;
    private static boolean enableDropEvent = false;
    private static Main plugin;
    private static FilesManager filesManager;
    private static CheckCommands checkCommands;
    private static DebugMode debugMode;

    public ChatEvents(Main main, CheckCommands checkcmd, DebugMode db, FilesManager fm)   {
        this.plugin = main;
        this.filesManager = fm;
        this.checkCommands = checkcmd;
        this.debugMode = db;
    }
    public static void setEnabledBlockCommands(boolean enabled){
        enabledBlockCommands = enabled;
    }
    public static boolean getEnabledBlockCommands(){
        return enabledBlockCommands;
    }
    public static void setEnabledBlockMessages(boolean enabled){
        enableBlockMessages = enabled;
    }
    public static boolean getEnabledBlockMessages(){
        return enableBlockMessages;
    }
    public static void setEnabledQuitCommands(boolean enabled){
        enableQuitCommands = enabled;
    }
    public static boolean getEnabledQuitCommands(){
        return enableQuitCommands;
    }
    public static void setEnabledDropEvent(boolean enabled){
        enableDropEvent = enabled;
    }
    public static boolean getEnabledDropEvent(){
        return enableDropEvent;
    }

    /**
     * Substring test that returns true for the first list entry found anywhere in s and false for
     * an empty list; an empty entry matches every string.
     */
    public static boolean containsAny(List<String> list, String s) {
        for (String e : list) {
            if (s.contains(e)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches a command against whitelist entries by whole leading words, ignoring case and an
     * optional leading slash on either side; empty entries are skipped so they cannot allow
     * everything.
     */
    private static boolean isAllowedCommand(List<String> allowed, String message) {
        String command = message.startsWith("/") ? message.substring(1) : message;
        for (String e : allowed) {
            String entry = e.startsWith("/") ? e.substring(1) : e;
            if (entry.isEmpty())
                continue;
            // regionMatches fails when command is shorter than entry, so charAt is reached only
            // when command is longer and its index is valid; for example "/MSG bob hi" matches
            // entry "/msg" because char 3 is a space, while "/msgall" does not because char 3 is
            // 'a'.
            if (command.regionMatches(true, 0, entry, 0, entry.length())
                    && (command.length() == entry.length() || command.charAt(entry.length()) == ' ')) {
                return true;
            }
        }
        return false;
    }

    @EventHandler
    public static void blockCommandsOnCheck(PlayerCommandPreprocessEvent event){

        // config.yml
        Boolean enableBlock = plugin.getConfig().getBoolean("BlockCommandsOnCheck");
        // Checked Player
        Player player = event.getPlayer();
        List lista = checkCommands.getList();


        // Debug output is written before the enable check, so with DebugMode on, every command by
        // any player is logged.
        DebugMode.debugMessage(lista.toString(),1);
        DebugMode.debugMessage(player.getName(),2);
        DebugMode.debugMessage(enableBlock.toString(),2);
        DebugMode.debugMessage(String.valueOf(getEnabledBlockCommands()), 2);
        DebugMode.debugMessage(String.valueOf(System.identityHashCode(lista)),4);
        DebugMode.debugMessage(String.valueOf(System.identityHashCode(checkCommands)),4);

        // Main Code
        if(!getEnabledBlockCommands() || !enableBlock)
            return;

        if(lista.contains(player.getName())){
            String komenda = event.getMessage();
            DebugMode.debugMessage(komenda,1);
            List<String> wordlist = plugin.getConfig().getStringList("AvailableCommandsOnCheck");
            DebugMode.debugMessage(wordlist.toString(),2);

            // Cancelling stops the command from running, and the player is told why with the
            // IgnoreCommandOnChecking text after its & color codes are translated.
            if(!isAllowedCommand(wordlist,komenda)){
                DebugMode.debugMessage(wordlist.toString(),3);
                event.setCancelled(true);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().
                        getString("IgnoreCommandOnChecking")));
            }

        } else
            return;
    }
    @EventHandler
    public static void blockMessagesOnCheck(AsyncPlayerChatEvent event){

        // config.yml
        Boolean enableBlock = plugin.getConfig().getBoolean("BlockMessageOnCheck");
        // Checked Player
        Player player = event.getPlayer();
        List lista = checkCommands.getList();

        DebugMode.debugMessage(lista.toString(),1);
        DebugMode.debugMessage(player.getName(),2);
        DebugMode.debugMessage(enableBlock.toString(),2);
        DebugMode.debugMessage(String.valueOf(getEnabledBlockCommands()), 2);
        DebugMode.debugMessage(String.valueOf(System.identityHashCode(lista)),4);
        DebugMode.debugMessage(String.valueOf(System.identityHashCode(checkCommands)),4);

        // Main Code
        if(!getEnabledBlockMessages() || !enableBlock)
          return;


        // Every chat line from a checked player is dropped; unlike commands, there is no
        // whitelist.
        if(lista.contains(player.getName())) {
            String komenda = event.getMessage();
            DebugMode.debugMessage(komenda,1);
            event.setCancelled(true);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().
                        getString("IgnoreMessagesOnChecking")));
        }



    }
    @EventHandler
    public static void onPlayerLeave(PlayerQuitEvent event){

        // config.yml
        Boolean EnableQuitEvent = plugin.getConfig().getBoolean("BanPlayerOnQuit");
        // Checked Player
        Player player = event.getPlayer();
        List lista = checkCommands.getList();

        if(!getEnabledQuitCommands() || !EnableQuitEvent)
            return;
        else if(lista.contains(player.getName())) {

            // BanTimeOnQuit is in hours; the 60L makes the product a long, so for example 720
            // hours gives 2,592,000,000 ms, a value too large for an int.
            Date date = new Date(System.currentTimeMillis() + plugin.getConfig().getInt("BanTimeOnQuit") * 60L * 60 * 1000);
            String quit = ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().getString("BanMessageOnQuit"));

            // BanIp decides whether the name or the player's current IP address is banned; both
            // bans expire at the computed date and carry the translated quit text as reason.
            if(!plugin.getConfig().getBoolean("BanIp")) {
                BanList ListOfBans = Bukkit.getBanList(BanList.Type.NAME);
                ListOfBans.addBan(player.getName(),quit,date,null);
            }
            else{
                DebugMode.debugMessage("wchodze do banowania",5);
                BanList ListOfBans = Bukkit.getBanList(BanList.Type.IP);
                ListOfBans.addBan(player.getAddress().getAddress().getHostAddress(),quit,date,null);
                DebugMode.debugMessage("chyba zbanowane",5);
            }

            // The same translated text is shown as the kick message.
            player.kickPlayer(quit);
        }

    }
    @EventHandler
    public static void banHamerKill(PlayerDeathEvent event) {
        String wiadomosc = event.getDeathMessage();
        Player player = event.getEntity();
        List lista = checkCommands.getList();

        // Only deaths whose message contains the literal "[Ban Hammer]" are handled, and unlike
        // the other rules this one has no static flag or config switch.
        if(wiadomosc.indexOf("[Ban Hammer]") < 0)
            return;
        else if(lista.contains(player.getName())) {

            // Same hour-to-millisecond conversion as on quit, read from BanTimeOnBanHammerKill.
            Date date = new Date(System.currentTimeMillis() + plugin.getConfig().getInt("BanTimeOnBanHammerKill") * 60L * 60 * 1000);
            String quit = ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().getString("BanMessageByBanHammer"));

            if(!plugin.getConfig().getBoolean("BanIp")) {
                BanList ListOfBans = Bukkit.getBanList(BanList.Type.NAME);
                ListOfBans.addBan(player.getName(),quit,date,null);
            }
            else{
                DebugMode.debugMessage("wchodze do banowania",5);
                BanList ListOfBans = Bukkit.getBanList(BanList.Type.IP);
                ListOfBans.addBan(player.getAddress().getAddress().getHostAddress(),quit,date,null);
                DebugMode.debugMessage("chyba zbanowane",5);
            }

            player.kickPlayer(quit);


        }

    }
    @EventHandler
    public static void blockDrop(PlayerDropItemEvent event){

        // Checked Player
        Player player = event.getPlayer();
        List lista = checkCommands.getList();

        // Drops are blocked by the static flag alone; there is no config.yml switch for this rule.
        if(!lista.contains(player.getName()) || !getEnabledDropEvent())
            return;
        else {
            event.setCancelled(true);
        }
    }

}
