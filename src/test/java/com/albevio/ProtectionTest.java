/*
 * Checks the protection zone a monolith creates. Each test starts with Olga's monolith placed on
 * stone at M. Other players then try building, breaking, pouring water, using blocks, opening a
 * chest, boarding and hitting entities, and attacking. Explosions are set off inside and outside
 * the zone. Assertions read the world, entity state and chat: a stranger is refused everything,
 * teammates may do all but PvP once the zone's PVP flag is off, and only a creative player at
 * permission level 4 gets past both the zone and the owner-only break rule of the monolith.
 */
package com.albevio;

import static org.junit.jupiter.api.Assertions.*;

import com.albevio.data.MonolithRegistry;
import com.albevio.data.ProtectionFlag;
import com.albevio.data.TeamRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProtectionTest extends HostTest {
    /**
     * Where the monolith block itself ends up: zone() uses the item on the stone one below, and
     * the last test breaks M and checks it is air.
     */
    static final BlockPos M = new BlockPos(0, 64, 0);
    ServerPlayer owner;

    @BeforeEach
    void zone() {
        // The second login argument is the permission level in these tests: 0 for ordinary
        // players, 4 for operators.
        owner = login("Olga", 0);
        put(M.below(), Blocks.STONE);
        useOn(owner, M.below(), new ItemStack(AlbeVio.MONOLITH_ITEM.get()));
    }

    void put(BlockPos p, Block b) {
        overworld().setBlock(p, b.defaultBlockState(), 3);
    }

    boolean air(BlockPos p) {
        return overworld().getBlockState(p).isAir();
    }

    <T extends Entity> T spawn(T e, int x) {
        e.setPos(x + 0.5, 64, 5.5);
        overworld().addFreshEntity(e);
        return e;
    }

    /** Looks straight down at a stone floor and empties a water bucket; returns the cell above the floor. */
    BlockPos pour(ServerPlayer p, int x) {
        BlockPos floor = new BlockPos(x, 63, 6);
        put(floor, Blocks.STONE);
        p.moveTo(x + 0.5, 64, 6.5, 0, 90);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        p.gameMode.useItem(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND);
        return floor.above();
    }

    /**
     * Puts stone at (x, 63, 2) and uses a chest on its top; the returned cell stays air when the
     * placement was refused.
     */
    BlockPos build(ServerPlayer p, int x) {
        BlockPos floor = new BlockPos(x, 63, 2);
        put(floor, Blocks.STONE);
        useOn(p, floor, new ItemStack(Items.CHEST));
        return floor.above();
    }

    @Test // job 13: a stranger is refused each action in the zone, the owner is not
    void zoneRefusesStrangerButNotOwner() {
        ServerPlayer s = login("Sam", 0);
        // lever, chest and in lie inside the zone; out, at x 40, is the control cell the zone does
        // not cover, as the second explosion shows.
        BlockPos lever = new BlockPos(3, 64, 3), chest = new BlockPos(4, 64, 4), in = new BlockPos(8, 63, 8), out = new BlockPos(40, 63, 8);
        put(lever, Blocks.LEVER);
        put(chest, Blocks.CHEST);
        put(in, Blocks.STONE);
        put(out, Blocks.STONE);
        Boat boat = spawn(EntityType.BOAT.create(overworld()), 5);
        Cow cow = spawn(EntityType.COW.create(overworld()), 7);
        assertTrue(air(build(s, 2)));
        assertTrue(air(pour(s, 9)));
        assertFalse(s.gameMode.destroyBlock(new BlockPos(2, 63, 2)));
        useOn(s, lever, ItemStack.EMPTY);
        useOn(s, chest, ItemStack.EMPTY);
        // The open menu is still the player's own inventory, so the chest did not open.
        assertSame(s.inventoryMenu, s.containerMenu);
        // Boarding the boat is tried first, then hitting it; the boat still existing and the cow
        // at full health show that every one of these attempts was cancelled.
        s.interactOn(boat, InteractionHand.MAIN_HAND);
        s.attack(boat);
        s.attack(cow);
        assertFalse(boat.isRemoved());
        assertEquals(cow.getMaxHealth(), cow.getHealth());
        // Two equal blasts one block above in and out; only the one outside the zone clears its
        // stone.
        overworld().explode(null, 8.5, 63.5, 8.5, 1.5f, Level.ExplosionInteraction.TNT);
        overworld().explode(null, 40.5, 63.5, 8.5, 1.5f, Level.ExplosionInteraction.TNT);
        assertFalse(air(in));
        assertTrue(air(out));
        for (String what : new String[]{"construir", "romper", "usar bloques", "abrir contenedores",
                "interactuar con entidades", "dañar animales y aldeanos"})
            assertTrue(told(s).contains("Zona protegida por Olga — no puedes: " + what), what);
        assertFalse(air(build(owner, 2)));
        assertSame(Blocks.WATER, overworld().getBlockState(pour(owner, 9)).getBlock());
        useOn(owner, chest, ItemStack.EMPTY);
        assertInstanceOf(ChestMenu.class, owner.containerMenu);
        owner.attack(cow);
        assertTrue(cow.getHealth() < cow.getMaxHealth());
    }

    @Test // job 13: teammates may all but PvP; only a creative op bypasses
    void teammatesAllButPvpAndCreativeOpBypasses() {
        ServerPlayer mate = login("Tito", 0), s = login("Sam", 0);
        TeamRegistry reg = TeamRegistry.get(server);
        TeamRegistry.Team t = reg.create("Rojo", owner.getUUID(), "Olga");
        reg.request(t, mate.getUUID(), "Tito");
        reg.accept(t, mate.getUUID());
        // With the zone's general PVP flag off, the attack below is refused even between
        // teammates, while building and breaking stay allowed for them.
        MonolithRegistry.get(overworld()).data(M).setGeneral(ProtectionFlag.PVP, false);
        assertFalse(air(build(mate, 2)));
        assertTrue(mate.gameMode.destroyBlock(new BlockPos(2, 64, 2)));
        mate.attack(s);
        assertEquals(20f, s.getHealth());
        assertTrue(told(mate).contains("no puedes: pvp"));
        // Op is level 4 but in survival, and Cris is creative without operator level; only Dios is
        // both, and only his chest is placed, each on its own x.
        ServerPlayer op = login("Op", 4), cr = login("Cris", 0), god = login("Dios", 4);
        cr.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        god.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        assertTrue(air(build(op, 4)));
        assertTrue(air(build(cr, 6)));
        assertFalse(air(build(god, 8)));
        god.attack(s);
        assertTrue(s.getHealth() < 20f);
    }

    @Test // job 13: only the owner or a creative op breaks the monolith, not a teammate
    void monolithBreaksOnlyForOwnerOrOp() {
        ServerPlayer mate = login("Tito", 0), god = login("Dios", 4);
        TeamRegistry reg = TeamRegistry.get(server);
        reg.request(reg.create("Rojo", owner.getUUID(), "Olga"), mate.getUUID(), "Tito");
        // Looking up "rojo" finds "Rojo", so team names match in any case.
        reg.accept(reg.byName("rojo"), mate.getUUID());
        assertFalse(mate.gameMode.destroyBlock(M));
        assertTrue(told(mate).contains("Solo Olga puede romper este monolito."));
        god.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        assertTrue(god.gameMode.destroyBlock(M));
        // The creative op's break removed the monolith, so the owner places it again before
        // breaking it herself.
        useOn(owner, M.below(), new ItemStack(AlbeVio.MONOLITH_ITEM.get()));
        assertTrue(owner.gameMode.destroyBlock(M));
        assertTrue(air(M));
    }
}
