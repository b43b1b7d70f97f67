// Stand-in for the Bukkit API (no registry here serves it): an event about one player, which a
// handler may cancel.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent {
    private final Player player;
    private boolean cancelled;

    protected PlayerEvent(Player who) {
        player = who;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
