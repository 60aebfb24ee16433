/*
 * Covers the Fun Stick's cooldown and the items given on join and respawn, each test on a fresh
 * server from HubTestBase. The cooldown runs on scheduler ticks, so advance() moves the clock it
 * reads.
 */
package me.selvetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.junit.Test;

/** What only the later version of the plug-in does. */
public class LaterVersionTest extends HubTestBase {
    @Test
    public void theFunStickIsRefusedInsideTheCooldownAndFreeAfterIt() throws Exception {
        start();
        giveAndClick(4, "hfs.fire");
        // The second click comes straight after the first, so it is refused and the count stays at
        // two.
        giveAndClick(4);
        assertEquals(2, count(EnderPearl.class));
        assertTrue(last(alice.messages).endsWith(" You can only do that every \u00a7a5\u00a7c seconds"));
        // 99 ticks are still inside the cooldown: five seconds at 20 ticks a second is 100, so the
        // next single tick frees it.
        server.getScheduler().advance(99);
        giveAndClick(4);
        assertEquals(2, count(EnderPearl.class));
        server.getScheduler().advance(1);
        giveAndClick(4);
        assertEquals(4, count(EnderPearl.class));
    }

    @Test
    public void quittingClearsTheCooldown() throws Exception {
        start();
        giveAndClick(4, "hfs.fire");
        // Quitting must drop alice's cooldown, so her next click fires two more pearls with no
        // ticks passed.
        server.getPluginManager().callEvent(new PlayerQuitEvent(alice));
        giveAndClick(4);
        assertEquals(4, count(EnderPearl.class));
    }

    @Test
    public void aPlayerWhoMayGiveGetsTheItemsOnJoining() throws Exception {
        start();
        Player bob = new Player("bob");
        bob.permissions.add("hfs.give");
        server.join(bob);
        assertEquals(Material.BONE, bob.getInventory().getItem(4).getType());
        // alice joined without hfs.give, so her slot stays empty.
        assertNull(alice.getInventory().getItem(4));
    }

    @Test
    public void aPlayerWhoMayGiveGetsTheItemsOnRespawning() throws Exception {
        start();
        alice.permissions.add("hfs.give");
        server.getPluginManager().callEvent(new PlayerRespawnEvent(alice));
        assertEquals(Material.BOW, alice.getInventory().getItem(6).getType());
    }
}
