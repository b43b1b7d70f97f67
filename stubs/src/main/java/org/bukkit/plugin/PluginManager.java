// Stand-in for the Bukkit API and a Minecraft server's plug-in loader (no registry here serves them):
// reads plugin.yml, makes the main class, keeps its commands, default permissions and event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads plug-ins from plugin.yml, keeps their commands and the permissions whose default is true,
 * and passes each event to the registered handler methods that take it.
 */
public class PluginManager {
    private final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    /**
     * Keyed by method, so a second listener of the same class replaces the first, unlike Bukkit,
     * which keeps both.
     */
    private final Map<Method, Listener> handlers = new HashMap<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Loads the plug-in whose plugin.yml the class loader holds. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Class<?> main = Class.forName((String) description.get("main"), true, loader);
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(server, (String) description.get("name"));
        Map<?, ?> commandNames = (Map<?, ?>) description.get("commands");
        if (commandNames != null)
            for (Object name : commandNames.keySet())
                commands.put(name.toString().toLowerCase(), new Command(name.toString()));
        Map<?, ?> permissions = (Map<?, ?>) description.get("permissions");
        if (permissions != null)
            for (Map.Entry<?, ?> permission : permissions.entrySet())
                if ("true".equals(String.valueOf(((Map<?, ?>) permission.getValue()).get("default"))))
                    defaultPermissions.add(permission.getKey().toString());
        plugins.add(plugin);
        return plugin;
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : plugins)
            plugin.onEnable();
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins)
            plugin.onDisable();
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public boolean isDefaultPermission(String permission) {
        return defaultPermissions.contains(permission);
    }

    /** Every method marked @EventHandler that takes one event, static ones included. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                handlers.put(method, listener);
            }
        }
    }

    public void callEvent(PlayerEvent event) {
        // Handlers run in hash-map order with no priorities, while Bukkit orders them by priority.
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if (!handler.getKey().getParameterTypes()[0].isInstance(event))
                continue;
            try {
                handler.getKey().invoke(handler.getValue(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                server.print("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey().getName() + ": " + e.getCause());
            }
        }
    }
}
