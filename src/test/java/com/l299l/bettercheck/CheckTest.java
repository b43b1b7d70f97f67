/*
 * Checks the check cycle. /setcheck saves the spot to data.yml. /check or /sprawdz moves both
 * players there, swaps Steve's items for check books and gives the Admin the Ban Hammer. The title
 * and sound loop runs until /czysty restores the checked player. The error replies of /check and
 * /czysty are also checked.
 */
package com.l299l.bettercheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import java.io.File;

/** Check spot, check, title, clear, and the /check errors. */
class CheckTest extends ServerTest {

    @Test
    void setcheckSavesTheSpot() throws Exception {
        start();
        run("join Admin op", "tp Admin 10 70 -5 90 12.5", "Admin /setcheck");
        // Reading data.yml from disk shows that the spot was saved there under the Check section.
        FileConfiguration data = YamlConfiguration.loadConfiguration(new File("plugins/BetterCheck/data.yml"));
        assertEquals("world", data.getString("Check.world"));
        assertEquals(10.0, data.getDouble("Check.x"));
        assertEquals(-5.0, data.getDouble("Check.z"));
        assertEquals(90.0, data.getDouble("Check.yaw"));
        assertEquals(12.5, data.getDouble("Check.pitch"));
        assertTrue(out().contains("[Admin] The check spot is set"));
    }

    @Test
    void checkMovesBothAndSwapsTheInventory() throws Exception {
        start();
        checkSteve();
        Player steve = server.getPlayerExact("Steve");
        Location spot = server.getPlayerExact("Admin").getLocation();
        assertEquals("world 10.0 70.5 -5.0", spot.toString());
        assertEquals(spot.toString(), steve.getLocation().toString());
        // The check book name comes from the language file with colour codes, so they are stripped
        // before comparing; nine books are expected.
        assertEquals("[" + String.join(", ", java.util.Collections.nCopies(9, "WRITABLE_BOOK [Check book]")) + "]", ChatColor.stripColor(steve.getInventory().toString()));
        assertEquals("[DIAMOND_AXE [Ban Hammer]]", server.getPlayerExact("Admin").getInventory().toString());
        assertFalse(steve.getCanPickupItems());
    }

    @Test
    void checkWithoutHammerAndBooks() throws Exception {
        start();
        // With both items off, neither player gets anything, and Steve's dirt is still taken away.
        plugin.getConfig().set("EnableBanhamer", false);
        plugin.getConfig().set("EnableCheckBook", false);
        checkSteve();
        assertEquals("[]", server.getPlayerExact("Steve").getInventory().toString());
        assertEquals("[]", server.getPlayerExact("Admin").getInventory().toString());
    }

    @Test
    void checkErrors() throws Exception {
        start();
        // The first /check comes before any /setcheck, so it fails for want of a spot; Steve is
        // not op, so he lacks permission.
        run("join Admin op", "join Steve", "Admin /check Steve", "Admin /check", "Admin /check Nobody", "Steve /check Admin");
        assertTrue(out().contains("[Admin] No check spot is set"));
        assertTrue(out().contains("[Admin] /sprwadz <gracz>"));
        assertTrue(out().contains("[Admin] Player Nobody is offline"));
        assertTrue(out().contains("[Steve] You do not have permission"));
        assertFalse(out().contains("teleport"));
    }

    @Test
    void titleBlinksWhileTheCheckLasts() throws Exception {
        start();
        // A short WaitTimeOnTitle lets two titles show within waitFor's five seconds.
        plugin.getConfig().set("WaitTimeOnTitle", 20);
        checkSteve();
        waitFor("[Steve title] Check / Follow the staff member", 2);
        assertEquals(4, count("[Steve] You are being checked for cheats."));
        assertTrue(count("[Steve sound] ENTITY_EXPERIENCE_ORB_PICKUP") >= 2);
        run("Admin /czysty Steve");
        // The pause lets a title already on its way print. The count taken then must not grow over
        // the next 200 ms, so /czysty stops the loop.
        Thread.sleep(100);
        int titles = count("[Steve title]");
        Thread.sleep(200);
        assertEquals(titles, count("[Steve title]"));
    }

    @Test
    void titleWithoutBlinkingIsSentOnce() throws Exception {
        start();
        plugin.getConfig().set("BlinkingTitle", false);
        checkSteve();
        // The sound is awaited as the sign that the one title went out; the later wait gives any
        // repeat time to appear.
        waitFor("[Steve sound]", 1);
        Thread.sleep(200);
        assertEquals(1, count("[Steve title] Check / Follow the staff member"));
        assertEquals(1, count("[Steve sound]"));
    }

    @Test
    void clearGivesBackInventoryAndPlaceAndLiftsTheLocks() throws Exception {
        start();
        run("join Admin op", "join Steve", "give Steve DIRT 5", "tp Steve 3 64 7", "tp Admin 10 70 -5", "Admin /setcheck", "Admin /sprawdz Steve",
                "Admin /czysty Steve", "join Alex", "Admin /check Alex", "Steve hello", "Steve /spawn", "drop Steve");
        Player steve = server.getPlayerExact("Steve");
        assertEquals(3.0, steve.getLocation().getX());
        assertEquals(7.0, steve.getLocation().getZ());
        assertTrue(steve.getCanPickupItems());
        assertTrue(out().contains("<Steve> hello"));
        // Unknown command means /spawn got past the command lock to dispatch, which has no spawn
        // command.
        assertTrue(out().contains("[Steve] Unknown command: spawn"));
        assertTrue(out().contains("[Steve dropped] DIRT x5"));
    }

    @Test
    void clearGivesEachCheckedPlayerTheirOwnInventoryAndPlace() throws Exception {
        start();
        checkSteve();
        // Steve is checked again while already checked; his saved dirt and place must not be
        // replaced by the check books and the spot.
        run("join Alex", "give Alex STONE 3", "tp Alex 3 64 7", "Admin /check Alex", "Admin /check Steve", "Admin /czysty Steve", "Admin /czysty Alex");
        assertEquals("[DIRT x5]", server.getPlayerExact("Steve").getInventory().toString());
        assertEquals("world 0.5 64.5 0.5", server.getPlayerExact("Steve").getLocation().toString());
        assertEquals("[STONE x3]", server.getPlayerExact("Alex").getInventory().toString());
        assertEquals("world 3.0 64.5 7.0", server.getPlayerExact("Alex").getLocation().toString());
    }

    @Test
    void clearErrors() throws Exception {
        start();
        // /czysty on a player who was never checked must leave his items alone and not throw.
        run("join Admin op", "join Steve", "give Steve DIRT 5", "Admin /czysty Steve", "Admin /czysty Nobody");
        assertEquals("[DIRT x5]", server.getPlayerExact("Steve").getInventory().toString());
        assertTrue(out().contains("[Admin] Player Nobody is offline"));
        assertFalse(out().contains("internal error"));
    }
}
