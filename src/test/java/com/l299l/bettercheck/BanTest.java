/*
 * Checks the bans: for quitting while checked, for a Ban Hammer kill and for admitting, with the
 * BanIp, TpPlayerBeforeBan and EnableAdmit switches. Most tests check Steve through checkSteve,
 * act through console lines, then read the output, the ban lists and banHours, which rounds the
 * time left on a ban to whole hours.
 */
package com.l299l.bettercheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.BanList;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Ban on quit, Ban Hammer kill, admit. */
class BanTest extends ServerTest {

    @Test
    void checkedPlayerWhoQuitsIsBanned() throws Exception {
        start();
        checkSteve();
        // The rejoin is what proves the ban: join checks both ban lists and refuses Steve, so he
        // stays offline.
        run("quit Steve", "join Steve");
        assertEquals(72, banHours(BanList.Type.NAME, "Steve"));
        assertTrue(out().contains("[Steve refused] banned until"));
        assertNull(server.getPlayerExact("Steve"));
    }

    @Test
    void banIpBansTheAddress() throws Exception {
        start();
        plugin.getConfig().set("BanIp", true);
        checkSteve();
        run("quit Steve", "join Steve");
        assertFalse(server.getBanList(BanList.Type.NAME).isBanned("Steve"));
        assertTrue(server.getBanList(BanList.Type.IP).isBanned("127.0.0.2"));
        assertTrue(out().contains("[Steve refused] banned until"));
    }

    @Test
    void banHammerKillBansAndKicks() throws Exception {
        start();
        checkSteve();
        // After the check, Admin holds the Ban Hammer in slot 0, so the death message ends in [Ban
        // Hammer].
        run("kill Steve Admin");
        assertEquals(168, banHours(BanList.Type.NAME, "Steve"));
        assertTrue(out().contains("[Steve kicked] Banned by the Ban Hammer"));
    }

    @Test
    void deathWithoutTheBanHammerBansNobody() throws Exception {
        start();
        checkSteve();
        // Alex holds nothing, so no item part follows; the newline in the assertion checks that
        // the message ends there.
        run("join Alex", "kill Steve Alex");
        assertFalse(server.getBanList(BanList.Type.NAME).isBanned("Steve"));
        assertTrue(out().contains("Steve was slain by Alex\n"));
    }

    @Test
    void admitSendsBackBansAndKicks() throws Exception {
        start();
        checkSteve();
        Player steve = server.getPlayerExact("Steve");
        run("Steve /admit");
        // Steve never moved before the check, so his earlier place is the join spot.
        assertEquals("world 0.5 64.5 0.5", steve.getLocation().toString());
        assertEquals("[]", steve.getInventory().toString());
        assertEquals(24, banHours(BanList.Type.NAME, "Steve"));
        assertTrue(out().contains("[Steve kicked] Banned: cheating"));
    }

    @Test
    void admitBeforeAnyCheckBansWithoutTeleport() throws Exception {
        start();
        run("join Steve", "Steve /admit");
        assertEquals(24, banHours(BanList.Type.NAME, "Steve"));
        // With no saved place the admit must still ban, without a teleport or the internal-error
        // reply that dispatch sends when a command throws.
        assertFalse(out().contains("teleport"));
        assertFalse(out().contains("internal error"));
    }

    @Test
    void admitWithoutTeleportLeavesThePlayerAtTheSpot() throws Exception {
        start();
        plugin.getConfig().set("TpPlayerBeforeBan", false);
        checkSteve();
        Player steve = server.getPlayerExact("Steve");
        run("Steve /przyznaje");
        assertEquals("world 10.0 70.5 -5.0", steve.getLocation().toString());
        assertTrue(server.getBanList(BanList.Type.NAME).isBanned("Steve"));
    }

    @Test
    void admitDisabled() throws Exception {
        start();
        plugin.getConfig().set("EnableAdmit", false);
        checkSteve();
        run("Steve /admit");
        assertTrue(out().contains("[Steve] Admitting is not enabled"));
        assertFalse(server.getBanList(BanList.Type.NAME).isBanned("Steve"));
    }
}
