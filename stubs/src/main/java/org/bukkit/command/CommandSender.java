// Stand-in for the Bukkit API (no registry here serves it): whoever types a command.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String name);
}
