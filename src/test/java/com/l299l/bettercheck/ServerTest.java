package com.l299l.bettercheck;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.BanList;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server from an empty plugins folder (under target/server) with the plug-in
 * loaded through its plugin.yml, and acts through the server's console lines.
 */
abstract class ServerTest {

    private ByteArrayOutputStream output;
    protected Server server;
    protected JavaPlugin plugin;

    @BeforeEach
    void emptyPluginsFolder() throws IOException {
        if (Files.exists(Paths.get("plugins")))
            try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
    }

    protected void start() throws ReflectiveOperationException {
        output = new ByteArrayOutputStream();
        server = new Server(new PrintStream(output, true));
        plugin = server.getPluginManager().loadPlugin(getClass().getClassLoader());
        server.getPluginManager().enablePlugins();
    }

    protected void run(String... lines) {
        for (String line : lines)
            server.console(line);
    }

    /** Admin (op) sets the check spot at 10 70 -5 and checks Steve, who holds 5 dirt. */
    protected void checkSteve() {
        run("join Admin op", "join Steve", "give Steve DIRT 5", "tp Admin 10 70 -5 90 12.5", "Admin /setcheck", "Admin /check Steve");
    }

    protected String out() {
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    protected int count(String text) {
        return out().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    /** Waits up to 5 s for the title thread to print the text n times. */
    protected void waitFor(String text, int n) throws InterruptedException {
        for (int i = 0; i < 250 && count(text) < n; i++)
            Thread.sleep(20);
    }

    protected long banHours(BanList.Type type, String target) {
        return Math.round((server.getBanList(type).getExpiration(target).getTime() - System.currentTimeMillis()) / 3600000.0);
    }
}
