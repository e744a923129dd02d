/*
 * Helpers for placing and using monoliths and reading their menu, plus tests of ownership, overlap
 * between zones, zone effects on hostile mobs and flag resolution in MonolithData.
 * MonolithMenuTest imports the static helpers item, place, use, lvl and name. place() puts stone
 * at y 63 and clicks its top face, so the monolith sits at y 64. use() right-clicks with an empty
 * hand, which opens the menu for the owner, shows a summary to others, and claims an unowned
 * block.
 */
package com.albevio;

import static org.junit.jupiter.api.Assertions.*;

import com.albevio.block.MonolithBlock;
import com.albevio.data.MonolithData;
import com.albevio.data.ProtectionFlag;
import com.albevio.logic.MobScaler;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class MonolithTest extends HostTest {
    static ItemStack item(int lvl) {
        ItemStack s = new ItemStack(AlbeVio.MONOLITH_ITEM.get());
        CompoundTag t = new CompoundTag();
        t.putInt(MonolithBlock.ITEM_LEVEL_KEY, lvl);
        // The level goes into custom data only when above 0, so a level-0 stack looks like a fresh
        // item.
        if (lvl > 0) s.set(DataComponents.CUSTOM_DATA, CustomData.of(t));
        return s;
    }

    static BlockPos place(ServerPlayer p, int x, int z, ItemStack s) {
        BlockPos below = new BlockPos(x, 63, z);
        p.level().setBlock(below, Blocks.STONE.defaultBlockState(), 3);
        useOn(p, below, s);
        // The position above the stone, where the monolith should now stand, is returned even when
        // placement was refused; callers check that it is air.
        return below.above();
    }

    static void use(ServerPlayer p, BlockPos pos) {
        useOn(p, pos, ItemStack.EMPTY);
    }

    static int lvl(Level l, BlockPos pos) {
        return l.getBlockState(pos).getValue(MonolithBlock.LEVEL);
    }

    static String name(ServerPlayer p, int slot) {
        return p.containerMenu.slots.get(slot).getItem().getHoverName().getString();
    }

    <T extends Entity> T find(Class<T> c) {
        // Returns the first entity of the type that is not removed, or null, in the order
        // getAllEntities yields them.
        for (Entity e : overworld().getAllEntities()) if (c.isInstance(e) && !e.isRemoved()) return c.cast(e);
        return null;
    }

    Spider spider(double x) {
        Spider s = EntityType.SPIDER.create(overworld());
        // The spider is only positioned, not added; spawnNaturally decides whether it enters the
        // world.
        s.setPos(x, 64, 8);
        return s;
    }

    // Job 9: one per player, drops keep the level, others see a summary, first use claims an unowned one.
    @Test
    void placingClaimingDropsAndSummary() {
        ServerPlayer a = login("Alice", 0), b = login("Bob", 0);
        BlockPos m = place(a, 2, 2, item(2));
        assertEquals(2, lvl(overworld(), m));
        ItemStack second = item(0);
        // A second placement by the same owner at (300, 300) is refused: the spot stays air and
        // the stack keeps its count of 1.
        assertTrue(overworld().getBlockState(place(a, 300, 300, second)).isAir());
        assertEquals(1, second.getCount());
        assertTrue(told(a).contains("Ya tienes un monolito (2, 64, 2). Solo se permite uno por jugador."));
        use(b, m);
        assertTrue(told(b).contains("Monolito de Alice — nivel 2, protege 5x5 chunks."));
        // A non-owner gets only the chat summary; no menu is opened.
        assertSame(b.inventoryMenu, b.containerMenu);
        assertTrue(a.gameMode.destroyBlock(m));
        // Breaking the monolith drops an item entity whose stack keeps level 2, and placing that
        // stack again restores level 2.
        BlockPos again = place(a, 300, 300, find(ItemEntity.class).getItem());
        assertEquals(2, lvl(overworld(), again));
        BlockPos free = new BlockPos(600, 64, 600);
        // A monolith set directly into the world has no owner and level 0.
        overworld().setBlock(free, AlbeVio.MONOLITH.get().defaultBlockState(), 3);
        use(a, free);
        assertTrue(told(a).contains("Solo se permite uno por jugador, no puedes reclamar este."));
        assertTrue(told(a).contains("Monolito de otro jugador — nivel 0, protege 1x1 chunks."));
        use(b, free);
        assertTrue(told(b).contains("Has reclamado este monolito"));
        // Claiming opens the menu with Bob's name in the title slot.
        assertEquals("Monolito de Bob", name(b, 4));
    }

    // Overlap: refused when the chunk distance is within the sum of radii (placing and upgrading); chunks floor below 0.
    @Test
    void overlapRefusedWithinSumOfRadii() {
        ServerPlayer a = login("Alice", 0), b = login("Bob", 0);
        // Alice's level-1 monolith at (8, 8) sits in chunk (0, 0), a radius of 1.
        place(a, 8, 8, item(1));
        // Bob's level-1 monolith at x 40 is in chunk 2; the distance of 2 is within 1 + 1, so it
        // is refused.
        assertTrue(overworld().getBlockState(place(b, 40, 8, item(1))).isAir());
        assertTrue(told(b).contains("Su zona chocaría con la protección de Alice (8, 64, 8)."));
        // x -17 floors to chunk -2, not -1; at level 0 the sum of radii is 0 + 1 = 1, under the
        // distance of 2, so placement succeeds.
        BlockPos mb = place(b, -17, 8, item(0));
        assertEquals(0, lvl(overworld(), mb));
        b.setPos(-16, 64, 8);
        use(b, mb);
        click(b, 10);
        // Upgrading to level 1 would make the sum 2, equal to the distance, so the upgrade is
        // refused and the level stays 0.
        assertTrue(told(b).contains("No puedes ampliar a 3x3 chunks: chocaría con la protección de Alice"));
        assertEquals(0, lvl(overworld(), mb));
    }

    // Job 14: hostile spawns blocked inside the zone only; hostiles inside take the level's damage, die without XP or (alpha) drops.
    @Test
    void zoneBlocksSpawnsAndHurtsHostiles() {
        ServerPlayer a = login("Alice", 0);
        // Level 3 at chunk (0, 0) reaches blocks -48 to 63 in x, so spiders at 63 and -48 are
        // refused while -49 is allowed.
        place(a, 8, 8, item(3));
        for (double x : new double[] {63, -48}) assertFalse(overworld().spawnNaturally(spider(x), MobSpawnType.NATURAL));
        assertNull(find(Spider.class));
        assertTrue(overworld().spawnNaturally(spider(-49), MobSpawnType.NATURAL));
        Spider out = spider(66), in = spider(70);
        assertTrue(overworld().spawnNaturally(out, MobSpawnType.NATURAL));
        assertTrue(overworld().spawnNaturally(in, MobSpawnType.NATURAL));
        // This spider spawned outside at x 70 and is then moved inside to x 60 and tagged as an
        // alpha; out stays at x 66.
        in.setPos(60, 64, 8);
        in.addTag(MobScaler.TAG_ALPHA);
        a.attack(in);
        // h is read after the player's hit, so the next second measures only the zone's damage.
        float h = in.getHealth();
        seconds(1);
        // One second inside a level-3 zone removes 3 health, while the spider outside keeps its
        // full 16.
        assertEquals(h - 3, in.getHealth());
        assertEquals(16, out.getHealth());
        seconds(5);
        assertTrue(in.isRemoved());
        assertNull(find(ExperienceOrb.class));
        // The alpha dies within five more seconds and leaves no experience orb and no dropped
        // item.
        assertNull(find(ItemEntity.class));
    }

    // Flags: owner passes all, strangers follow the general policy, zone-only flags ignore member overrides.
    @Test
    void flagInheritanceAndOverrides() {
        UUID owner = UUID.randomUUID(), m = UUID.randomUUID(), s = UUID.randomUUID();
        MonolithData d = new MonolithData(0, 1);
        d.owner = owner;
        // The member's override allows EXPLOSIONS, but the check at the end still denies it,
        // because that flag ignores member overrides.
        d.addMember(m, "M").overrides.put(ProtectionFlag.EXPLOSIONS, true);
        assertTrue(d.allows(owner, ProtectionFlag.EXPLOSIONS));
        // With defaults, a stranger may not build but PvP is allowed, and a member may build.
        assertFalse(d.allows(s, ProtectionFlag.BUILD));
        assertTrue(d.allows(s, ProtectionFlag.PVP));
        assertTrue(d.allows(m, ProtectionFlag.BUILD));
        assertFalse(d.allows(m, ProtectionFlag.EXPLOSIONS));
        d.setGeneral(ProtectionFlag.PVP, false);
        // Turning PvP off in the general policy also denies it to the member, who has no PvP
        // override.
        assertFalse(d.allows(m, ProtectionFlag.PVP));
        d.members.get(m).overrides.put(ProtectionFlag.BUILD, false);
        d.setGeneral(ProtectionFlag.BUILD, true);
        // The member's explicit build denial wins over the now-allowed general build, while the
        // stranger follows the general setting.
        assertFalse(d.allows(m, ProtectionFlag.BUILD));
        assertTrue(d.allows(s, ProtectionFlag.BUILD));
    }
}
