/*
 * Drives the monolith menu only through slot clicks, using MonolithTest's static helpers place,
 * item, use, lvl and name. The first test covers the info page, a refused and then a successful
 * upgrade, and moves between the subpages before closing. The second toggles a general flag, adds
 * an online player, cycles his own override through its states and removes him. Both tests use
 * players logged in at permission level 0.
 */
package com.albevio;

import static com.albevio.MonolithTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.albevio.data.MonolithData;
import com.albevio.data.MonolithRegistry;
import com.albevio.data.ProtectionFlag;
import com.albevio.logic.MonolithUpgrade;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MonolithMenuTest extends HostTest {
    // Job 10: info, upgrade refused without all materials (nothing taken), upgrade with them, flags, players, team, border, close.
    @Test
    void menuInfoUpgradeAndButtons() {
        ServerPlayer a = login("Alice", 0);
        // A level-0 monolith is placed on stone at (2, 63, 2) and ends up at (2, 64, 2); use()
        // then opens its menu, titled in slot 4.
        BlockPos m = place(a, 2, 2, item(0));
        use(a, m);
        assertEquals("Monolito de Alice", name(a, 4));
        a.getInventory().add(new ItemStack(Items.OBSIDIAN, 16));
        // Slot 10 is the upgrade button; with only 16 obsidian the upgrade is refused with a "✘
        // 8x" line for a missing material, the level stays 0 and all 16 obsidian remain.
        click(a, 10);
        assertTrue(told(a).contains("✘ 8x"));
        assertEquals(0, lvl(overworld(), m));
        assertEquals(16, MonolithUpgrade.count(a, Items.OBSIDIAN));
        a.getInventory().add(new ItemStack(Items.DIAMOND, 8));
        a.getInventory().add(new ItemStack(Items.ENDER_PEARL, 8));
        // With diamonds and ender pearls added, the upgrade succeeds and takes all 16 obsidian and
        // all 8 diamonds.
        click(a, 10);
        assertEquals(1, lvl(overworld(), m));
        assertTrue(told(a).contains("¡El monolito se fortalece! Ahora protege 3x3 chunks."));
        assertEquals(0, MonolithUpgrade.count(a, Items.OBSIDIAN) + MonolithUpgrade.count(a, Items.DIAMOND));
        assertEquals("Nivel 1/5  ->  mejorar", name(a, 10));
        // Slot 12 opens the general-permissions page, and 31 goes back from it. Slot 14 opens the
        // player list, with the add button in slot 49, and 45 goes back. Slot 22 opens the team
        // page, and 18 goes back.
        click(a, 12);
        assertEquals("Permisos generales", name(a, 4));
        click(a, 31);
        click(a, 14);
        assertEquals("Añadir jugador", name(a, 49));
        click(a, 45);
        click(a, 22);
        assertEquals("Sin equipo", name(a, 4));
        click(a, 18);
        // Slot 16 reports the border and closes the menu. Level 1 means radius 1 around chunk (0,
        // 0), i.e. chunks -1..1, or blocks -16 to 31, which is 48 wide.
        click(a, 16);
        assertTrue(told(a).contains("Límite de protección: 3x3 chunks (48x48 bloques)  X -16 a 31, Z -16 a 31"));
        assertSame(a.inventoryMenu, a.containerMenu);
        use(a, m);
        // Slot 26 closes the menu, leaving the player's own inventory menu open.
        click(a, 26);
        assertSame(a.inventoryMenu, a.containerMenu);
    }

    // Jobs 11-12: general allow/deny; add an online player, cycle his own flags allow/deny/inherit, remove him.
    @Test
    void flagsAndPlayers() {
        ServerPlayer a = login("Alice", 0), b = login("Bob", 0);
        BlockPos m = place(a, 2, 2, item(0));
        MonolithData d = MonolithRegistry.get(overworld()).data(m);
        use(a, m);
        click(a, 12);
        // On the general page, slot 19 shows the state that slot 10 toggles; it starts denied and
        // becomes allowed, which lets the stranger Bob build.
        assertEquals("DENEGADO", name(a, 19));
        click(a, 10);
        assertEquals("PERMITIDO", name(a, 19));
        assertTrue(d.allows(b.getUUID(), ProtectionFlag.BUILD));
        click(a, 31);
        click(a, 14);
        // Slot 49 lists online players; clicking Bob in slot 0 adds him, and clicking him again in
        // the member list opens his own page.
        click(a, 49);
        assertEquals("Bob", name(a, 0));
        click(a, 0);
        assertEquals("Bob", name(a, 0));
        click(a, 0);
        assertEquals("Bob", name(a, 4));
        // Slot 19 shows his own setting, allowed, and slot 25 shows a flag he inherits from the
        // general, allowed, policy.
        assertEquals("PERMITIDO", name(a, 19));
        assertEquals("HEREDADO (permitido)", name(a, 25));
        assertTrue(d.allows(b.getUUID(), ProtectionFlag.BUILD));
        click(a, 10);
        assertEquals("DENEGADO", name(a, 19));
        assertFalse(d.allows(b.getUUID(), ProtectionFlag.BUILD));
        // Clicking slot 19 cycles his build setting from denied to inherited, so he follows the
        // general setting, which is now allowed.
        click(a, 19);
        assertEquals("HEREDADO (permitido)", name(a, 19));
        assertTrue(d.allows(b.getUUID(), ProtectionFlag.BUILD));
        click(a, 31);
        // A shift-click on a member removes him, leaving a blank slot and no members, and the add
        // list offers him again.
        shiftClick(a, 0);
        assertEquals(" ", name(a, 0));
        assertTrue(d.members.isEmpty());
        click(a, 49);
        assertEquals("Bob", name(a, 0));
    }
}
