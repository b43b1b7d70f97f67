// Stand-in for the Bukkit API (no registry here serves it): the server console, which holds every permission.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        server.print(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
