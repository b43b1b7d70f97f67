// Stand-in for the Bukkit API (no registry here serves it): static access to the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    static void setServer(Server running) {
        server = running;
    }

    public static Server getServer() {
        return server;
    }

    public static Player getPlayerExact(String name) {
        return server.getPlayerExact(name);
    }

    public static BanList getBanList(BanList.Type type) {
        return server.getBanList(type);
    }
}
