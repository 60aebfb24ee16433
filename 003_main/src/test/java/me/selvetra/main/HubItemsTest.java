/*
 * Checks the hub items plug-in end to end through HubTestBase. Each test starts a fresh server,
 * sometimes writing config lines first. It then dispatches /hfs commands, fires interact,
 * projectile-hit and teleport events, or advances the scheduler. Finally it reads back the
 * messages, inventory and sounds of alice or the console, and the entities spawned in the world.
 */
package me.selvetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** What both versions of the plug-in do alike. */
public class HubItemsTest extends HubTestBase {
    @Test
    public void enableWritesBothFilesWithTheJarDefaults() throws Exception {
        start();
        // With no config lines passed, neither file exists before start(), so this text can only
        // come from the defaults saved on enable.
        assertTrue(new String(Files.readAllBytes(new File(dataFolder, "config.yml").toPath())).contains("tp-bow-fireworks: true"));
        assertTrue(new String(Files.readAllBytes(new File(dataFolder, "items.yml").toPath())).contains("itemstick slot: 4"));
    }

    @Test
    public void bowsGoBackToFullDurabilityAsTicksPassUnlessSwitchedOff() throws Exception {
        // Each setting gets a brand-new server from start(), so nothing from the first run reaches
        // the second.
        for (String setting : Arrays.asList("true", "false")) {
            start("keepbowdurability: " + setting);
            ItemStack bow = new ItemStack(Material.BOW);
            bow.setDurability((short) 30);
            alice.getInventory().setItem(0, bow);
            server.getScheduler().advance(10);
            // The same ItemStack object is checked, so the repair must happen on the item in the
            // slot, not on a replacement.
            assertEquals(setting.equals("true") ? 0 : 30, bow.durability);
        }
    }

    @Test
    public void hfsGivesTheAuthorAndHelp() throws Exception {
        start();
        server.dispatchCommand(server.console, "hfs");
        assertEquals(2, server.console.messages.size());
        assertTrue(server.console.messages.get(0).contains("was produced and authored by"));
        assertTrue(server.console.messages.get(1).contains("/hfs <give/reload/perms>"));
    }

    @Test
    public void hfsPermsListsThePermissions() throws Exception {
        start();
        server.dispatchCommand(server.console, "hfs perms");
        assertEquals(9, server.console.messages.size());
        assertTrue(server.console.messages.get(7).contains("hfs.tpbow - Use the Teleport Bow"));
    }

    @Test
    public void anUnknownOrUnpermittedSubcommandGivesTheUsage() throws Exception {
        start();
        // alice holds no hfs permission, so every subcommand, known or not, must give exactly one
        // usage line.
        for (String command : Arrays.asList("hfs jump", "hfs perms", "hfs reload", "hfs give")) {
            server.dispatchCommand(alice, command);
        }
        assertEquals(Collections.nCopies(4, "/hfs <give/reload/perms> [player]"), alice.messages);
    }

    @Test
    public void reloadRereadsEditedFilesAndKeepsOneRegistrationOfEachHandler() throws Exception {
        start();
        // Files.write replaces the whole file, so each file now holds just the one key.
        Files.write(new File(dataFolder, "items.yml").toPath(), Arrays.asList("fwstick slot: 7"));
        Files.write(new File(dataFolder, "config.yml").toPath(), Arrays.asList("tp-bow-fireworks: false"));
        server.dispatchCommand(server.console, "hfs reload");
        assertTrue(last(server.console.messages).endsWith("has been reloaded."));
        // Reload must not overwrite the edited setting with its default.
        assertTrue(new String(Files.readAllBytes(new File(dataFolder, "config.yml").toPath())).contains("tp-bow-fireworks: false"));
        // Slot 7 holds the stick only if reload reread items.yml.
        giveAndClick(7);
        assertEquals(Material.STICK, alice.getInventory().getItem(7).getType());
        alice.permissions.add("hfs.itemstick");
        // Two sounds and five fireworks from one hit show that reload left exactly one hit
        // handler, not two.
        land(EnderPearl.class);
        assertEquals(2, alice.sounds.size());
        assertEquals(5, count(Firework.class));
    }

    @Test
    public void giveFillsTheSlotsFromItemsYmlAndRefusesTheConsole() throws Exception {
        start();
        alice.permissions.add("hfs.give");
        // With no name given, give fills alice's own slots as items.yml sets them: 2, 4, 6 and 8
        // under the defaults.
        server.dispatchCommand(alice, "hfs give");
        ItemStack stick = alice.getInventory().getItem(2);
        ItemStack bone = alice.getInventory().getItem(4);
        ItemStack bow = alice.getInventory().getItem(6);
        assertEquals(Material.STICK, stick.getType());
        assertEquals("\u00a7b\u00a7l Firework Stick", stick.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("Right-click to set off a firework"), stick.getItemMeta().lore);
        assertEquals("\u00a7d\u00a7l Fun Stick", bone.getItemMeta().getDisplayName());
        assertEquals("\u00a76\u00a7l Teleport Bow", bow.getItemMeta().getDisplayName());
        Map<Enchantment, Integer> enchantments = new HashMap<>();
        enchantments.put(Enchantment.ARROW_INFINITE, 1);
        enchantments.put(Enchantment.DURABILITY, 10);
        assertEquals(enchantments, bow.enchantments);
        assertEquals("\u00a77Teleporter Fuel", alice.getInventory().getItem(8).getItemMeta().getDisplayName());

        // The console has no inventory, so a bare give must refuse it with this single message.
        server.dispatchCommand(server.console, "hfs give");
        assertEquals(Arrays.asList("Console cannot do that command"), server.console.messages);
    }

    @Test
    public void giveToAPlayerFromAPlayerOrTheConsoleRefusesAnUnknownNameAndYourself() throws Exception {
        start();
        Player bob = server.join(new Player("bob"));
        // hfs.give.other alone is enough to give to someone else; alice never gets hfs.give here.
        alice.permissions.add("hfs.give.other");
        server.dispatchCommand(alice, "hfs give bob");
        assertEquals(Material.BONE, bob.getInventory().getItem(4).getType());
        Player carol = server.join(new Player("carol"));
        server.dispatchCommand(server.console, "hfs give carol");
        assertEquals(Material.BONE, carol.getInventory().getItem(4).getType());
        server.dispatchCommand(alice, "hfs give nobody");
        assertEquals("\u00a7cnobody\u00a7a does not exist!", last(alice.messages));
        server.dispatchCommand(alice, "hfs give alice");
        assertEquals("\u00a7cYou can't give that yourself!", last(alice.messages));
        // Neither the unknown name nor the self-give may put anything in alice's slot 4.
        assertNull(alice.getInventory().getItem(4));
    }

    @Test
    public void theTeleportBowMovesTheShooterKeepingTheirViewWithAFireworkWhenSwitchedOn() throws Exception {
        for (String setting : Arrays.asList("true", "false")) {
            start("tp-bow-fireworks: " + setting);
            alice.permissions.add("hfs.tpbow");
            // alice faces yaw 90, pitch 10, unlike the arrow's 0 and 0, so the test can tell whose
            // view the teleport keeps.
            alice.teleport(new Location(0, 64, 0, 90, 10));
            Arrow arrow = land(Arrow.class);
            Location moved = alice.getLocation();
            // The position is where land() put the arrow, (10, 70, 5), while yaw and pitch stay
            // alice's own.
            assertEquals(Arrays.asList(10.0, 70.0, 5.0, 90.0, 10.0), Arrays.asList(moved.x, moved.y, moved.z, (double) moved.getYaw(), (double) moved.getPitch()));
            assertEquals(Arrays.asList(Sound.ORB_PICKUP), alice.sounds);
            assertEquals(setting.equals("true") ? 1 : 0, count(Firework.class));
            // The arrow is removed only with fireworks on, so this setting also decides whether
            // the arrow stays in the world.
            assertEquals(setting.equals("true"), arrow.removed);
        }
    }

    @Test
    public void theFunStickFiresTwoPearlsOnlyWhenNamedAndPermitted() throws Exception {
        start();
        giveAndClick(4);
        alice.permissions.add("hfs.fire");
        // A bone without the Fun Stick's display name must fire nothing, even with hfs.fire held.
        server.getPluginManager().callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR, new ItemStack(Material.BONE)));
        assertEquals(0, count(EnderPearl.class));

        giveAndClick(4);
        assertEquals(2, count(EnderPearl.class));
        for (Entity entity : server.world.entities) {
            EnderPearl pearl = (EnderPearl) entity;
            // Pearls start 1.62 above the height of 64 that alice joined at.
            assertEquals(65.62, pearl.getLocation().y, 1e-9);
            assertEquals(alice, pearl.getShooter());
            assertEquals(0, pearl.velocity.x, 1e-9);
            assertEquals(0, pearl.velocity.y, 1e-9);
            // alice joined at yaw 0 and pitch 0, which Location.getDirection gives as (0, 0, 1),
            // so each pearl moves at 1.5 along +z.
            assertEquals(1.5, pearl.velocity.z, 1e-9);
        }
    }

    @Test
    public void aPearlOrSnowballLandingPlaysTwoSoundsAndSetsOffFiveFireworks() throws Exception {
        start();
        land(EnderPearl.class);
        assertEquals(0, count(Firework.class));
        alice.permissions.add("hfs.itemstick");
        land(EnderPearl.class);
        land(Snowball.class);
        // Each hit plays a meow and then a bark to the shooter, for pearls and snowballs alike.
        assertEquals(Arrays.asList(Sound.CAT_MEOW, Sound.WOLF_BARK, Sound.CAT_MEOW, Sound.WOLF_BARK), alice.sounds);
        assertEquals(10, count(Firework.class));
    }

    @Test
    public void theFireworkStickSetsOffAFireworkAtTheTargetBlock() throws Exception {
        start();
        giveAndClick(2, "hfs.firework");
        Location target = server.world.entities.get(0).getLocation();
        // alice stands at (0, 64, 0) facing +z from her join, and the firework, the only entity in
        // the world, must be at (0, 65, 50).
        assertEquals(Arrays.asList(0.0, 65.0, 50.0), Arrays.asList(target.x, target.y, target.z));
        assertEquals(0, ((Firework) server.world.entities.get(0)).getFireworkMeta().power);
    }

    @Test
    public void onlyEnderPearlTeleportsAreCancelled() throws Exception {
        start();
        // The two events differ only in cause, so the cause alone must decide whether one is
        // cancelled.
        PlayerTeleportEvent pearl = new PlayerTeleportEvent(alice, TeleportCause.ENDER_PEARL);
        PlayerTeleportEvent plugin = new PlayerTeleportEvent(alice, TeleportCause.PLUGIN);
        server.getPluginManager().callEvent(pearl);
        server.getPluginManager().callEvent(plugin);
        assertTrue(pearl.isCancelled());
        assertFalse(plugin.isCancelled());
    }
}
