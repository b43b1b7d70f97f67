// Stand-in for the Bukkit API (no registry here serves it): a player leaves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player who) {
        super(who);
    }
}
