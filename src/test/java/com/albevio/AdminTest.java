/*
 * Exercises the admin tools through a simulated host: the /gd panel's toggles and cycles, the
 * Monolith levels editor reached from the panel, and the threat and hearts subcommands. The
 * helpers read slot items and names straight from the player's open container menu. flags lists
 * the GDSettings fields in the panel's top-row order, so a whole row can be compared at once.
 * login, command, click, shiftClick, ticks and told come from HostTest.
 */
package com.albevio;

import static org.junit.jupiter.api.Assertions.*;

import com.albevio.admin.AdminMenu;
import com.albevio.admin.MonolithLevelMenu;
import com.albevio.admin.MonolithLevelsMenu;
import com.albevio.data.GDSettings;
import com.albevio.data.MonolithConfig;
import com.albevio.data.PlayerData;
import com.albevio.network.ClientState;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class AdminTest extends HostTest {
    /**
     * The index counts menu slots, so 0..26 are the panel and higher indexes are the player's
     * inventory.
     */
    static ItemStack slot(ServerPlayer p, int i) { return p.containerMenu.slots.get(i).getItem(); }

    static String name(ServerPlayer p, int i) { return slot(p, i).getHoverName().getString(); }

    /**
     * Must match AdminMenu's flag order. The loop below flips index i and expects only that entry
     * to change.
     */
    static List<Boolean> flags(GDSettings s) {
        return List.of(s.hordes, s.noCycle, s.alphas, s.enchants, s.sunZombies, s.effects, s.ignoreCreative,
                s.heartScaling, s.monolith);
    }

    @Test // job 17: /gd for ops only; each slot flips its own flag, HUD mode and sensitivity cycle
    void panelTogglesEverySetting() {
        // The level 0 player confirms the command is refused and no menu opens.
        ServerPlayer op = login("Ana", 4), user = login("Bob", 0);
        command(user, "gd");
        assertSame(user.inventoryMenu, user.containerMenu);
        assertTrue(told(user).contains("Unknown command"));
        command(op, "gd");
        assertInstanceOf(AdminMenu.class, op.containerMenu);
        GDSettings s = GDSettings.get(server);
        // For each flag, the test predicts the full list with entry i flipped, clicks, and
        // compares. This also catches a slot that flips the wrong field.
        for (int i = 0; i < 9; i++) {
            List<Boolean> want = new ArrayList<>(flags(s));
            want.set(i, !want.get(i));
            click(op, i);
            assertEquals(want, flags(s));
            assertEquals(want.get(i) ? Items.LIME_DYE : Items.RED_DYE, slot(op, i).getItem());
        }
        // HUD starts at Auto (mode 0). The first click must already reach the client state, and
        // three clicks wrap back to 0.
        assertEquals("HUD: Auto", name(op, 11));
        click(op, 11);
        assertEquals("HUD: Siempre", name(op, 11));
        assertEquals(1, ClientState.hudMode);
        click(op, 11);
        click(op, 11);
        assertEquals(0, s.hudMode);
        // One click shows x2.0 and a second click gives 0.5.
        click(op, 13);
        assertEquals("Sensibilidad: x2.0", name(op, 13));
        assertEquals(2.0, s.sens());
        click(op, 13);
        assertEquals(0.5, s.sens());
        // Dropping to level 0 and ticking once must close the panel through stillValid.
        op.setPermissionLevel(0);
        ticks(1);
        assertSame(op.inventoryMenu, op.containerMenu);
    }

    @Test // job 17: levels editor from the panel: radius, damage, materials, and back
    void levelsEditorFromPanelAndBack() {
        ServerPlayer op = login("Ana", 4);
        MonolithConfig cfg = MonolithConfig.get(server);
        command(op, "gd");
        click(op, 15);
        assertInstanceOf(MonolithLevelsMenu.class, op.containerMenu);
        assertEquals("Nivel 2", name(op, 12));
        click(op, 12);
        assertInstanceOf(MonolithLevelMenu.class, op.containerMenu);
        assertEquals("Rango: 2 chunk(s)", name(op, 11));
        click(op, 12);
        shiftClick(op, 12);
        assertEquals("Rango: 8 chunk(s)", name(op, 11));
        click(op, 16);
        assertEquals("Daño: 3 HP/s", name(op, 15));
        shiftClick(op, 14);
        assertEquals(0f, cfg.damage(2));
        assertEquals(Items.DIAMOND_BLOCK, slot(op, 28).getItem());
        click(op, 28);
        // After clicks on 28 and 54, level 2's cost is exactly blaze rods then echo shards, so the
        // diamond block that slot 28 showed is no longer in the list.
        click(op, 54);
        assertEquals(List.of(new MonolithConfig.Req(Items.BLAZE_ROD, 16), new MonolithConfig.Req(Items.ECHO_SHARD, 2)),
                cfg.cost(2));
        // Going back to the list must keep the edits, both in MonolithConfig and in level 2's
        // lore.
        click(op, 0);
        assertInstanceOf(MonolithLevelsMenu.class, op.containerMenu);
        assertEquals(8, cfg.radius(2));
        assertTrue(slot(op, 12).get(DataComponents.LORE).lines().get(0).getString().startsWith("Rango: 8"));
        click(op, 18);
        assertInstanceOf(AdminMenu.class, op.containerMenu);
    }

    @Test // job 18: /gd threat and /gd hearts set values at once; out of range or non-op refused
    void commandsSetThreatAndHearts() {
        ServerPlayer op = login("Ana", 4), bob = login("Bob", 0);
        command(op, "gd threat Bob 40");
        command(op, "gd hearts Bob 5");
        assertEquals(40.0, PlayerData.of(bob).getThreat());
        assertEquals(30f, bob.getMaxHealth());
        command(op, "gd threat Bob 101");
        command(op, "gd hearts Bob 21");
        command(op, "gd hearts Bob -1");
        command(bob, "gd threat Bob 0");
        assertEquals(40.0, PlayerData.of(bob).getThreat());
        assertEquals(30f, bob.getMaxHealth());
        // Brigadier's own range messages show the refusals came from argument parsing.
        assertTrue(told(op).contains("must not be more than 100"));
        assertTrue(told(op).contains("must not be more than 20"));
    }
}
