/*
 * Shows a title and subtitle to one player by passing the timings straight to sendTitle.
 */
package com.l299l.bettercheck.title;

import org.bukkit.entity.Player;

public class Title {

    // Timing arguments are in ticks.
    public static void send(Player player, String title, String subTitle, int fadeIn, int stay, int fadeOut) {
        player.sendTitle(title, subTitle, fadeIn, stay, fadeOut);
    }
}
