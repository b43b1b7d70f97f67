// Stand-in for the Bukkit API (no registry here serves it): a player drops the item in hand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent {
    public PlayerDropItemEvent(Player who) {
        super(who);
    }
}
