/*
 * Shows the checked player the checking notice: run() sends four chat lines, then a title and
 * subtitle from the active message set, optionally with an experience-orb sound. With
 * BlinkingTitle on, it resends the title every WaitTimeOnTitle milliseconds for as long as
 * checkCommands.getChecking() returns true, so run() does not return until checking ends.
 * Otherwise a single title is sent with a larger middle duration argument.
 */
package com.l299l.bettercheck.title;

import com.l299l.bettercheck.Main;
import com.l299l.bettercheck.commands.CheckCommands;
import com.l299l.bettercheck.config.FilesManager;
import com.l299l.bettercheck.other.DebugMode;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class TitleManager implements Runnable {

    private Main plugin;
    private FilesManager filesManager;
    private CheckCommands checkCommands;
    private DebugMode debugMode;
    /**
     * The player who receives the titles, sounds and chat lines, fixed at construction.
     */
    private Player checked;

    public TitleManager(Main main, CheckCommands checkcmd, FilesManager fm, DebugMode dm, Player player)   {
        this.plugin = main;
        this.filesManager = fm;
        this.checkCommands = checkcmd;
        this.debugMode = dm;
        this.checked = player;
    }

    @Override
    public void run() {
            sendTitleOnCheck();
            DebugMode.debugMessage("KoniecSendTitle",1);
    }

    public void sendTitleOnCheck() {

        sendMessage(checked);

        if(plugin.getConfig().getBoolean("BlinkingTitle")) {

            // Keeps sending until checkCommands.getChecking() returns false.
            while(checkCommands.getChecking()) {
                Title.send(checked, ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().
                                getString("Title")),
                        ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().getString("SubTitle")), 5, 10, 5);

                // The sound plays on every pass while EnableSoundOnTitle is true, so how often it
                // plays follows WaitTimeOnTitle.
                if(plugin.getConfig().getBoolean("EnableSoundOnTitle"))
                    checked.playSound(checked.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 8.0f);

                try {
                    // WaitTimeOnTitle is read in milliseconds on each pass; a value of 0 resends
                    // without any pause.
                    Thread.sleep(plugin.getConfig().getInt("WaitTimeOnTitle"));
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        } else {
            Title.send(checked, ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().
                            getString("Title")),
                    ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().getString("SubTitle")), 5, 180, 5);

            if(plugin.getConfig().getBoolean("EnableSoundOnTitleBlinkingTitle"))
                checked.playSound(checked.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 8.0f);
        }
    }

    /**
     * Sends the TextWhileChecking line four times in a row; the parameter shadows the field, and
     * sendTitleOnCheck passes the field in.
     */
    public void sendMessage(Player checked){
        checked.sendMessage(ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().
                getString("TextWhileChecking")));
        checked.sendMessage(ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().
                getString("TextWhileChecking")));
        checked.sendMessage(ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().
                getString("TextWhileChecking")));
        checked.sendMessage(ChatColor.translateAlternateColorCodes('&',filesManager.getMessageConf().
                getString("TextWhileChecking")));

    }

}
