// Stand-in for the Bukkit API and a Minecraft server (no registry here serves them): worlds, players,
// ban lists, plug-ins, commands and events, driven by console lines in place of players' clients.
// Every effect a player or the console would see is printed.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;

/**
 * Bukkit's Server is an interface that server software implements; this is a concrete class that
 * writes every effect to the given stream.
 */
public class Server {
    private final PrintStream out;
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Integer> addresses = new HashMap<>();
    private final Map<BanList.Type, BanList> banLists = new EnumMap<>(BanList.Type.class);
    private final PluginManager pluginManager = new PluginManager(this);
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);

    public Server(PrintStream out) {
        this.out = out;
        worlds.put("world", new World("world"));
        for (BanList.Type type : BanList.Type.values())
            banLists.put(type, new BanList(this));
        // Each new Server replaces the static one; Bukkit's own setServer refuses once a server is
        // set.
        Bukkit.setServer(this);
    }

    /** Loads every jar in ./plugins, enables them, runs console lines until stop, disables them. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars)
            server.pluginManager.loadPlugin(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));
        server.pluginManager.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
            server.console(line);
        server.pluginManager.disablePlugins();
        System.exit(0);
    }

    /** Colour codes are left out, as a console without colours shows them. */
    public void print(String line) {
        out.println(ChatColor.stripColor(line));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /**
     * Names match case-sensitively here, while Bukkit's getPlayerExact ignores case.
     */
    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public void removePlayer(String name) {
        players.remove(name);
    }

    public BanList getBanList(BanList.Type type) {
        return banLists.get(type);
    }

    /** One console line: the host's part, what players and staff do (see README). */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    return;
                case "join":
                    join(words[1], words.length > 2 && words[2].equals("op"));
                    return;
                case "console":
                    dispatch(console, line.trim().substring("console".length()));
                    return;
                case "tp":
                    player(words[1]).walk(new Location(worlds.get("world"), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                            Double.parseDouble(words[4]), words.length > 6 ? Float.parseFloat(words[5]) : 0, words.length > 6 ? Float.parseFloat(words[6]) : 0));
                    return;
                case "give":
                    player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
                    return;
                case "drop":
                    drop(player(words[1]));
                    return;
                case "kill":
                    kill(player(words[1]), player(words[2]));
                    return;
                case "look":
                    Player looked = player(words[1]);
                    Location at = looked.getLocation();
                    print("[" + looked.getName() + " look] " + at + " yaw " + at.getYaw() + " pitch " + at.getPitch()
                            + ", inventory " + looked.getInventory() + ", picks up items: " + looked.getCanPickupItems());
                    return;
                case "quit":
                    Player leaving = player(words[1]);
                    pluginManager.callEvent(new PlayerQuitEvent(leaving));
                    players.remove(leaving.getName());
                    print(leaving.getName() + " left the game");
                    return;
                default:
                    act(player(words[0]), line.trim().substring(words[0].length()).trim());
            }
        } catch (RuntimeException e) {
            print("Console line not done: " + line + " (" + e + ")");
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null)
            throw new IllegalArgumentException("no player online named " + name);
        return player;
    }

    /** A banned name or address is refused; a name keeps its address 127.0.0.N between joins. */
    private void join(String name, boolean op) {
        Integer number = addresses.get(name);
        if (number == null)
            addresses.put(name, number = addresses.size() + 1);
        String address = "127.0.0." + number;
        for (BanList.Type type : BanList.Type.values()) {
            String target = type == BanList.Type.NAME ? name : address;
            if (banLists.get(type).isBanned(target)) {
                print("[" + name + " refused] banned " + banLists.get(type).describe(target));
                return;
            }
        }
        // Every join starts at 0.5 64 0.5, even a rejoin; a Minecraft server restores a returning
        // player's saved position.
        players.put(name, new Player(this, name, op, new InetSocketAddress(address, 25565), new Location(worlds.get("world"), 0.5, 64, 0.5, 0, 0)));
        print(name + " joined the game");
    }

    /** A line starting with / is a command, anything else chat; the plug-ins' handlers may cancel either. */
    private void act(Player player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            pluginManager.callEvent(event);
            if (!event.isCancelled())
                dispatch(player, text.substring(1));
        } else {
            // This event fires synchronously on the console's thread, while Bukkit fires it
            // asynchronously for chat from players.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            pluginManager.callEvent(event);
            if (!event.isCancelled())
                print("<" + player.getName() + "> " + text);
        }
    }

    /** Runs the plug-in command that plugin.yml names, with the label as typed. */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        Command command = pluginManager.getCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        try {
            // The boolean that onCommand returns is dropped; Bukkit sends the usage text from
            // plugin.yml when it is false.
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace(out);
        }
    }

    private void drop(Player player) {
        ItemStack item = player.getInventory().getItem(0);
        if (item == null) {
            print("[" + player.getName() + " drop] nothing in hand");
            return;
        }
        PlayerDropItemEvent event = new PlayerDropItemEvent(player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("[" + player.getName() + " drop cancelled] " + item + " stays");
        } else {
            // The whole first-slot stack is dropped at once, whereas a client drops a single item
            // from the held slot unless asked for the stack.
            player.getInventory().setItem(0, null);
            print("[" + player.getName() + " dropped] " + item);
        }
    }

    /** The killer's weapon is the item in its first slot. */
    private void kill(Player victim, Player killer) {
        ItemStack weapon = killer.getInventory().getItem(0);
        ItemMeta meta = weapon == null ? null : weapon.getItemMeta();
        String message = victim.getName() + " was slain by " + killer.getName()
                + (meta != null && meta.hasDisplayName() ? " using [" + meta.getDisplayName() + "]" : "");
        PlayerDeathEvent event = new PlayerDeathEvent(victim, message);
        pluginManager.callEvent(event);
        print(event.getDeathMessage());
    }
}
