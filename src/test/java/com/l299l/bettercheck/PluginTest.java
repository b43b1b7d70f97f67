/*
 * Checks the plug-in as a whole: files written on enable, config upgrades, command bindings,
 * /banhammer, /help and /info, refusal of every console command, the language switch with its
 * English fallback, and debug output. Each test drives the server with console lines, then reads
 * the plug-in folder or the printed output.
 */
package com.l299l.bettercheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.l299l.bettercheck.commands.CheckCommands;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** Enable and disable, config update, Ban Hammer, help and info, console refusal, language, debug output. */
class PluginTest extends ServerTest {

    /**
     * Reads a file under the plug-in's data folder as UTF-8 text.
     */
    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get("plugins/BetterCheck", file)), StandardCharsets.UTF_8);
    }

    @Test
    void enableWritesFilesWithCommentsAndRegistersCommands() throws Exception {
        start();
        assertTrue(read("config.yml").contains("# Language of the messages"));
        assertTrue(read("language/en.yml").contains("# Sent when the console types"));
        assertTrue(read("language/pl_PL.yml").contains("# Wysylane, gdy konsola"));
        // Each name must be bound to CheckCommands; passing the name as the message shows which
        // one failed.
        for (String name : new String[]{"setcheck", "check", "sprawdz", "czysty", "nocheats", "banhammer", "admit", "przyznaje", "help", "info"})
            assertTrue(plugin.getCommand(name).getExecutor() instanceof CheckCommands, name);
        assertTrue(out().contains("[BetterCheck]: BetterCheck is Enable"));
        server.getPluginManager().disablePlugins();
        assertTrue(out().contains("[BetterCheck]: BetterCheck is Disable"));
    }

    @Test
    void startKeepsAdminValuesAndAddsMissingKeysWithComments() throws Exception {
        // The config is written before start, holding two admin values and no other keys.
        Files.createDirectories(Paths.get("plugins/BetterCheck"));
        Files.write(Paths.get("plugins/BetterCheck/config.yml"), "Language: pl_PL\nWaitTimeOnTitle: 500\n".getBytes(StandardCharsets.UTF_8));
        start();
        String config = read("config.yml");
        assertTrue(config.contains("Language: pl_PL") && config.contains("WaitTimeOnTitle: 500"), config);
        // A missing key is added with its comment on the line above it, without touching the
        // admin's values.
        assertTrue(config.contains("# Bans the player's address instead of the name\nBanIp: false"), config);
    }

    @Test
    void banhammerCommandGivesTheHammerWhenEnabledAndPermitted() throws Exception {
        start();
        run("join Admin op", "join Steve", "Admin /banhammer", "Steve /banhammer");
        assertEquals("DIAMOND_AXE [Ban Hammer]", server.getPlayerExact("Admin").getInventory().getItem(0).toString());
        assertTrue(out().contains("[Steve] You do not have permission"));
        plugin.getConfig().set("EnableBanhamer", false);
        run("Admin /banhammer");
        assertTrue(out().contains("[Admin] The Ban Hammer is disabled"));
        // With the Ban Hammer off, slot 1 stays empty, so no second axe was handed out.
        assertEquals(null, server.getPlayerExact("Admin").getInventory().getItem(1));
    }

    @Test
    void helpAndInfo() throws Exception {
        start();
        run("join Steve", "Steve /help", "Steve /info");
        assertTrue(out().contains("[Steve] /przyznaje"));
        assertTrue(out().contains("[Steve] Thank you for using our BetterCheck plugin."));
    }

    @Test
    void consoleIsRefusedEveryCommand() throws Exception {
        start();
        run("console setcheck", "console check Steve", "console sprawdz Steve", "console czysty Steve", "console nocheats Steve",
                "console banhammer", "console admit", "console przyznaje", "console help", "console info");
        // Ten commands are typed, and the refusal must appear once for each.
        assertEquals(10, count("Only a player can use this command"));
    }

    @Test
    void languageFollowsConfigAndFallsBackToEnglish() throws Exception {
        start();
        // Changing Language after start changes the next reply, so the language is not fixed at
        // enable.
        plugin.getConfig().set("Language", "pl_PL");
        run("console help");
        assertTrue(out().contains("Tylko gracz moze uzyc tej komendy"));
        plugin.getConfig().set("Language", "de");
        run("console help");
        // An unknown language prints a load error and then the English message.
        assertTrue(out().contains("The language file named de could not be loaded\nOnly a player can use this command"));
    }

    @Test
    void debugModePrintsDebugLines() throws Exception {
        start();
        // With DebugMode on, chat from Steve yields a level-2 debug line naming him.
        plugin.getConfig().set("DebugMode", true);
        run("join Steve", "Steve hello");
        assertTrue(out().contains("[BetterCheck Debuger, Lvl: 2]: Steve"));
    }
}
