// Stand-in for the Bukkit API (no registry here serves it): a player dies.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerDeathEvent extends PlayerEvent {
    private final String deathMessage;

    public PlayerDeathEvent(Player player, String deathMessage) {
        super(player);
        this.deathMessage = deathMessage;
    }

    public Player getEntity() {
        return getPlayer();
    }

    public String getDeathMessage() {
        return deathMessage;
    }
}
