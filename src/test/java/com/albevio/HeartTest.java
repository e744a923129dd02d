/*
 * Checks the heart items end to end. eat simulates a full use of a stack from the main hand and
 * returns the last stack. That stack is empty after a successful bite and still holds 1 when the
 * item is refused. The tests read max health, health, stored counts and the last chat line after
 * each meal. Each heart is worth 2 health points on top of the base 20.
 */
package com.albevio;

import static org.junit.jupiter.api.Assertions.*;

import com.albevio.data.PlayerData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class HeartTest extends HostTest {
    /**
     * Each round puts a new one-item stack in hand, starts using it, and completes the use at
     * once, skipping the eating delay.
     */
    static ItemStack eat(ServerPlayer p, Item item, int times) {
        ItemStack s = ItemStack.EMPTY;
        for (int i = 0; i < times; i++) {
            s = new ItemStack(item);
            p.setItemInHand(InteractionHand.MAIN_HAND, s);
            p.gameMode.useItem(p, p.level(), s, InteractionHand.MAIN_HAND);
            p.completeUsingItem();
        }
        return s;
    }

    @Test // job 8: purple and green add a heart, black removes one
    void eatingHeartsChangesMaxHealth() {
        ServerPlayer p = login("Ana", 0);
        assertTrue(eat(p, AlbeVio.PURPLE_HEART.get(), 1).isEmpty());
        // 20 plus one purple heart gives 22, and current health rises with the maximum.
        assertEquals(22f, p.getMaxHealth());
        assertEquals(22f, p.getHealth());
        assertTrue(told(p).endsWith("+1 ♥  Corazón Morado (1/15) - Vida máxima: 22"));
        eat(p, AlbeVio.GREEN_HEART.get(), 1);
        assertEquals(24f, p.getMaxHealth());
        eat(p, AlbeVio.BLACK_HEART.get(), 1);
        // The black heart takes back 2: 24 becomes 22.
        assertEquals(22f, p.getMaxHealth());
        assertEquals(22f, p.getHealth());
        assertTrue(told(p).endsWith("-1 ♥  Corazón Negro - Vida máxima: 22"));
    }

    @Test // job 8: max health follows the hearts at login, each second and after respawn
    void maxHealthFollowsLoginSecondAndRespawn() {
        ServerPlayer p = login("Ana", 0);
        eat(p, AlbeVio.PURPLE_HEART.get(), 1);
        // Green is set directly, without eating. One second lets the per-second update apply it:
        // 20 + 2 × (1 purple + 2 green) = 26.
        PlayerData.of(p).setGreen(2);
        seconds(1);
        assertEquals(26f, p.getMaxHealth());
        ServerPlayer r = server.getPlayerList().respawn(p);
        assertEquals(26f, r.getMaxHealth());
        assertEquals(26f, r.getHealth());
        server.getPlayerList().logout(r);
        assertEquals(26f, login("Ana", 0).getMaxHealth());
    }

    @Test // caps: purple 15, green 10, black down to net -8 counting the red hearts; refusals keep the item
    void heartCaps() {
        ServerPlayer p = login("Ana", 0), op = login("Op", 4);
        // The 16th purple heart is refused, so its stack keeps 1.
        assertEquals(1, eat(p, AlbeVio.PURPLE_HEART.get(), 16).getCount());
        assertTrue(told(p).endsWith("Ya alcanzaste el máximo de corazones morados (15)."));
        assertEquals(1, eat(p, AlbeVio.GREEN_HEART.get(), 11).getCount());
        assertTrue(told(p).endsWith("Ya alcanzaste el máximo de corazones verdes (10)."));
        // 15 purple and 10 green give 20 + 2 × 25 = 70.
        assertEquals(70f, p.getMaxHealth());
        command(op, "gd hearts Ana 2");
        // After the command, 35 black hearts are accepted and the 36th is refused, leaving 4
        // health (2 hearts).
        assertEquals(1, eat(p, AlbeVio.BLACK_HEART.get(), 36).getCount());
        assertTrue(told(p).endsWith("No puedes reducir más tu vida máxima."));
        assertEquals(4f, p.getMaxHealth());
        assertEquals(4f, p.getHealth());
        assertEquals(35, PlayerData.of(p).getBlack());
    }
}
