/*
 * Checks the three locks a check puts on the checked player: commands outside
 * AvailableCommandsOnCheck are refused, chat is cancelled and dropping keeps the item, while other
 * players are never locked.
 */
package com.l299l.bettercheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

/** Command lock, chat lock, drop lock. */
class LockTest extends ServerTest {

    /**
     * The refusal line is counted, so each assertion pins how many commands have been blocked so
     * far.
     */
    private static final String REFUSED = "[Steve] You cannot use commands while you are checked";

    @Test
    void commandLockRefusesAllButTheAvailableCommands() throws Exception {
        start();
        checkSteve();
        run("Steve /spawn", "Steve /msg Admin hi");
        assertEquals(1, count(REFUSED));
        // Unknown command shows that /msg got through the lock, so msg is allowed with the default
        // settings.
        assertTrue(out().contains("[Steve] Unknown command: msg"));
    }

    @Test
    void availableCommandsMatchWholeWords() throws Exception {
        start();
        checkSteve();
        plugin.getConfig().set("AvailableCommandsOnCheck", Arrays.asList("msg"));
        // Only /msgall is refused: the match ignores case and needs the whole word, with or
        // without arguments.
        run("Steve /MSG bob", "Steve /msg", "Steve /msgall");
        assertEquals(1, count(REFUSED));
        // Entries that are empty or just a slash must not let every command through, so /msg is
        // now refused.
        plugin.getConfig().set("AvailableCommandsOnCheck", Arrays.asList("", "/"));
        run("Steve /msg");
        assertEquals(2, count(REFUSED));
    }

    @Test
    void commandLockOffLetsAllThrough() throws Exception {
        start();
        plugin.getConfig().set("BlockCommandsOnCheck", false);
        checkSteve();
        run("Steve /spawn");
        assertEquals(0, count(REFUSED));
    }

    @Test
    void chatLock() throws Exception {
        start();
        checkSteve();
        run("Steve hello");
        assertTrue(out().contains("[Steve] You cannot chat while you are checked"));
        assertFalse(out().contains("<Steve> hello"));
    }

    @Test
    void dropLockKeepsTheItem() throws Exception {
        start();
        checkSteve();
        run("drop Steve");
        assertTrue(out().contains("[Steve drop cancelled] WRITABLE_BOOK [Check book] stays"));
        assertEquals("WRITABLE_BOOK [Check book]", ChatColor.stripColor(server.getPlayerExact("Steve").getInventory().getItem(0).toString()));
    }

    @Test
    void playersNotUnderCheckAreNeverLocked() throws Exception {
        start();
        checkSteve();
        // Alex joins after the check and is never checked, so all three actions go through.
        run("join Alex", "give Alex STONE", "Alex /spawn", "Alex hi", "drop Alex");
        assertTrue(out().contains("[Alex] Unknown command: spawn"));
        assertTrue(out().contains("<Alex> hi"));
        assertTrue(out().contains("[Alex dropped] STONE"));
    }
}
