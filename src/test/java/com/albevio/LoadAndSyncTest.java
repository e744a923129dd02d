/*
 * Checks that the mod's registrations exist after loading. It also checks that threat and
 * protection zones reach the client-side holders ClientState and ClientZones and the JourneyMap
 * overlays, and that both network payload codecs round trip. The zone test places a level-2
 * monolith and follows its zone through logout, login, two toggles in the gd menu and destruction
 * of the block.
 */
package com.albevio;

import static org.junit.jupiter.api.Assertions.*;

import com.albevio.block.MonolithBlock;
import com.albevio.logic.AlphaRules;
import com.albevio.network.ClientState;
import com.albevio.network.ClientZones;
import com.albevio.network.MonolithZonesPayload;
import com.albevio.network.MonolithZonesPayload.Zone;
import com.albevio.network.SyncPayload;

import io.netty.buffer.Unpooled;
import java.util.List;
import journeymap.api.v2.client.ClientAPI;
import journeymap.api.v2.client.display.Overlay;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.Test;

class LoadAndSyncTest extends HostTest {
    private static ResourceLocation rl(String id) { return ResourceLocation.parse(id); }

    private static List<String> labels() {
        // Collects the label of every overlay currently shown through the JourneyMap client API,
        // in the iteration order of its values.
        return ClientAPI.INSTANCE.shown().values().stream().map(o -> ((Overlay) o).getLabel()).toList();
    }

    @Test // job 1: block, items, payloads, subscribers and alpha_bane come in with the mod
    void modLoads() {
        assertInstanceOf(MonolithBlock.class, BuiltInRegistries.BLOCK.get(rl("albevio:monolith")));
        assertSame(AlbeVio.MONOLITH.get(), ((BlockItem) BuiltInRegistries.ITEM.get(rl("albevio:monolith"))).getBlock());
        for (String id : List.of("black_heart", "purple_heart", "green_heart", "peace_incense", "broken_heart"))
            assertTrue(BuiltInRegistries.ITEM.getOptional(rl("albevio:" + id)).isPresent(), id);
        ServerPlayer p = login("Ana", 4);
        // The login message includes the era text, so a player's era is announced as soon as they
        // join.
        assertTrue(told(p).contains("ERA I"), told(p));
        assertEquals(1, command(p, "gd threat Ana 37"));
        // The client-side value already reads 37 right after the command returns, so the sync
        // happens within the command itself.
        assertEquals(37f, ClientState.threat);
        // No monolith exists yet, so the client zone list is empty.
        assertEquals(List.of(), ClientZones.zones());
        var bane = overworld().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(AlphaRules.ALPHA_BANE).orElseThrow();
        ItemStack book = AlphaRules.baneBook(overworld(), 2);
        // baneBook(level, 2) yields a book whose stored enchantments hold alpha_bane at level 2.
        assertEquals(2, book.get(DataComponents.STORED_ENCHANTMENTS).getLevel(bane));
    }

    @Test // job 16: zones reach the client and JourneyMap; toggle, removal and logout clear them
    void zonesSyncToClientAndMap() {
        ServerPlayer p = login("Ana", 4);
        BlockPos pos = new BlockPos(40, 64, -20);
        ItemStack stack = new ItemStack(AlbeVio.MONOLITH_ITEM.get());
        CompoundTag t = new CompoundTag();
        t.putInt(MonolithBlock.ITEM_LEVEL_KEY, 2);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(t));
        useOn(p, pos, stack);
        // pos (40, -20) lies in chunk (2, -2), since 40>>4 = 2 and -20>>4 = -2. Level 2 covers 5x5
        // chunks, a radius of 2, so the four ints match chunk x 0 to 4 and z -4 to 0.
        assertEquals(List.of(new Zone(rl("minecraft:overworld"), 0, -4, 4, 0, 2, "Ana")), ClientZones.zones());
        assertEquals(List.of("Protección de Ana - nivel 2 (5x5 chunks)"), labels());
        // Logging out clears both the client zone list and the map overlays.
        server.getPlayerList().logout(p);
        assertEquals(List.of(), ClientZones.zones());
        assertEquals(List.of(), labels());
        p = login("Ana", 4);
        // Logging in again resends the single zone, so one overlay returns.
        assertEquals(1, labels().size());
        command(p, "gd");
        // Slot 8 of the gd menu toggles the zone display: the first click removes the overlays,
        // and the second brings the synced zone back.
        click(p, 8);
        assertEquals(List.of(), labels());
        click(p, 8);
        assertEquals(1, ClientZones.zones().size());
        // The menu is closed before the monolith at pos is broken.
        p.closeContainer();
        p.gameMode.destroyBlock(pos);
        // Breaking the monolith removes its zone from the client and from the map.
        assertEquals(List.of(), ClientZones.zones());
        assertEquals(List.of(), labels());
    }

    @Test // codecs: both payloads round trip; an owner over 64 chars cannot be encoded
    void payloadCodecs() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        SyncPayload s = new SyncPayload(42.5f, 3, 2);
        SyncPayload.CODEC.encode(buf, s);
        assertEquals(s, SyncPayload.CODEC.decode(buf));
        MonolithZonesPayload z = new MonolithZonesPayload(List.of(
                new Zone(rl("minecraft:the_nether"), -5, -7, 300, 2, 4, "ñ".repeat(64)),
                new Zone(rl("minecraft:overworld"), 0, 1, 2, 3, 0, "")));
        MonolithZonesPayload.CODEC.encode(buf, z);
        assertEquals(z, MonolithZonesPayload.CODEC.decode(buf));
        // Both payloads were read back from one buffer with no bytes left, so each decode consumes
        // exactly what its encode wrote.
        assertFalse(buf.isReadable());
        MonolithZonesPayload big = new MonolithZonesPayload(List.of(new Zone(rl("minecraft:overworld"), 0, 0, 0, 0, 1, "x".repeat(65))));
        // An owner of 65 characters, one over the limit, makes encode throw.
        assertThrows(RuntimeException.class, () -> MonolithZonesPayload.CODEC.encode(buf, big));
    }
}
