// Stand-in for the Bukkit API (no registry here serves it): a player online on the stand-in server,
// which prints every effect the player would see.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final boolean op;
    private final InetSocketAddress address;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private boolean canPickupItems = true;

    public Player(Server server, String name, boolean op, InetSocketAddress address, Location location) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.address = address;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        show("", message);
    }

    /** A player who has left sees nothing more. */
    private void show(String kind, String text) {
        if (server.getPlayerExact(name) == this)
            server.print("[" + name + kind + "] " + text);
    }

    /** An op holds every permission, others those that a plugin.yml gives by default. */
    @Override
    public boolean hasPermission(String permission) {
        return op || server.getPluginManager().isDefaultPermission(permission);
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return location;
    }

    /** The player walks there by itself: nothing is printed. */
    public void walk(Location to) {
        location = to;
    }

    public void teleport(Location to) {
        location = to;
        show(" teleport", to.toString());
    }

    public boolean getCanPickupItems() {
        return canPickupItems;
    }

    public void setCanPickupItems(boolean pickup) {
        canPickupItems = pickup;
    }

    public void kickPlayer(String message) {
        show(" kicked", message);
        server.removePlayer(name);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        show(" sound", sound.toString());
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show(" title", title + " / " + subtitle);
    }
}
