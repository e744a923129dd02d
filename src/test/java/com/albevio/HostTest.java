/*
 * Shared base for the integration tests. A static block loads the mod once when the class is first
 * initialized. Each test then gets a fresh MinecraftServer built over the `save` map, started
 * before the test and stopped after it. restart() stops the server and builds a new one over the
 * same map, so anything written there carries over. The helpers log players in, advance time in
 * ticks (20 per second), run commands, read back chat, and drive block use and menu clicks.
 */
package com.albevio;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Boots the mod as the host does and runs a fresh server for each test. */
public abstract class HostTest {
    static {
        // Runs before any server is built, so the registries the tests look up are already filled
        // when boot() starts the first server.
        ModLoader.load();
    }

    /** The server's "disk": kept across restart(). */
    protected final Map<String, CompoundTag> save = new HashMap<>();
    /**
     * Replaced on every boot() and restart(), so anything taken from the previous instance belongs
     * to a stopped server.
     */
    protected MinecraftServer server;

    @BeforeEach
    void boot() {
        // JUnit makes a new test instance per test by default, so each test starts from an empty
        // save map.
        server = new MinecraftServer(save);
        server.start();
    }

    @AfterEach
    void halt() {
        server.stop();
    }

    protected void restart() {
        // The old server is stopped before its replacement is built on the same map.
        server.stop();
        server = new MinecraftServer(save);
        server.start();
    }

    protected ServerLevel overworld() {
        return server.overworld();
    }

    protected ServerPlayer login(String name, int permissionLevel) {
        return server.getPlayerList().login(name, permissionLevel);
    }

    protected void ticks(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    protected void seconds(int n) {
        // 20 ticks per second, so seconds(2) runs 40 ticks.
        ticks(20 * n);
    }

    protected int command(ServerPlayer p, String cmd) {
        // Returns the command's int result, which tests compare with 1.
        return server.getPlayerList().runCommand(p, cmd);
    }

    /** Everything the player was told, one message a line. */
    protected static String told(ServerPlayer p) {
        return p.told.stream().map(c -> c.getString()).collect(Collectors.joining("\n"));
    }

    /** Right-clicks the top face of the block at pos with the stack in the main hand. */
    protected static InteractionResult useOn(ServerPlayer p, BlockPos pos, ItemStack stack) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The hit lands at the block's centre on its UP face, with the inside flag false.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        return p.gameMode.useItemOn(p, p.level(), stack, InteractionHand.MAIN_HAND, hit);
    }

    protected static void click(ServerPlayer p, int slot) {
        // Button 0 with PICKUP acts as a plain left click on the slot; shiftClick uses QUICK_MOVE
        // for the shifted variant.
        p.containerMenu.clicked(slot, 0, ClickType.PICKUP, p);
    }

    protected static void shiftClick(ServerPlayer p, int slot) {
        p.containerMenu.clicked(slot, 0, ClickType.QUICK_MOVE, p);
    }
}
