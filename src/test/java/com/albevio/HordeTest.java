/*
 * Tests hordes against a player on a stone floor: when they appear, where they stand, whom they
 * target, how many there are, and when surviving one lowers threat. horde collects mobs tagged
 * gd_horde within 48 blocks, and kill deals a player hit large enough to kill. The last test
 * builds an extra ServerLevel, starts a horde in it, and then checks that a later horde in the
 * overworld still spawns.
 */
package com.albevio;

import static org.junit.jupiter.api.Assertions.*;

import com.albevio.data.GDSettings;
import com.albevio.data.PlayerData;
import com.albevio.logic.HordeManager;
import java.util.HashMap;
import java.util.List;
import java.util.OptionalLong;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HordeTest extends HostTest {
    ServerPlayer p;

    @BeforeEach
    void floor() {
        stone(overworld());
        p = login("Ann", 4);
    }

    /**
     * Covers x and z from -34 to 34 at y 63, a 69 by 69 area, so horde spawns up to 34 blocks out
     * have ground.
     */
    static void stone(ServerLevel level) {
        for (int x = -34; x <= 34; x++)
            for (int z = -34; z <= 34; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
    }

    List<Mob> horde() {
        return overworld().getEntitiesOfClass(Mob.class, p.getBoundingBox().inflate(48), m -> m.getTags().contains("gd_horde"));
    }

    double threat() {
        return PlayerData.of(p).getThreat();
    }

    void kill(Mob m) {
        m.hurt(overworld().damageSources().playerAttack(p), 1000);
    }

    // Job 5: no hordes in era 1; in era 2 a horde rings the player, and killing it lowers threat 10.
    @Test
    void hordeComesAtEraTwoAndSurvivingItPays() {
        // Before the era is raised, five minutes at threat 60 must bring no horde.
        PlayerData.of(p).setThreat(60);
        seconds(300);
        assertTrue(horde().isEmpty());
        PlayerData.of(p).setEra(2);
        // Waits up to 900 seconds, in 10-second steps, for a horde to appear.
        for (int i = 0; i < 90 && horde().isEmpty(); i++) seconds(10);
        List<Mob> h = horde();
        assertTrue(told(p).contains("Una horda se acerca"));
        for (Mob m : h) {
            // The horizontal distance must lie strictly between 17 and 34 blocks.
            double d = Math.hypot(m.getX() - p.getX(), m.getZ() - p.getZ());
            assertTrue(d > 17 && d < 34, "distance " + d);
            assertSame(p, m.getTarget());
        }
        double t = threat();
        h.forEach(this::kill);
        seconds(1);
        assertTrue(told(p).contains("Has sobrevivido a la horda"));
        // Each kill takes about 0.2 and surviving takes 10 more. For example, 8 mobs from t = 60
        // leave 60 − 1.6 − 10 = 48.4.
        assertEquals(t - 0.2 * h.size() - 10, threat(), 0.1);
    }

    // Job 5: threat 85+ warns an era-2 player and sends a horde of 3+era+threat/15 led by an alpha.
    @Test
    void highThreatBringsAlphaHorde() {
        PlayerData.of(p).setEra(2);
        PlayerData.of(p).setThreat(90);
        seconds(1);
        assertTrue(told(p).contains("atraído la atención de un Alfa"));
        List<Mob> h = horde();
        // 3 + era 2 + 90/15 = 11 mobs, with the alpha first.
        assertEquals(11, h.size());
        assertTrue(h.get(0).getTags().contains("gd_alpha"));
    }

    // Horde reward rule: paid when at least half the horde was killed, not when fewer died and the rest vanished.
    @Test
    void hordeRewardNeedsHalfKilled() {
        PlayerData.of(p).setEra(2);
        // Each round drops threat to 60 and raises it to 90 to bring a fresh alpha horde. With 11
        // mobs, kills is 5 − 1 + extra, so 4 in the first round and 5 in the second.
        for (int extra = 0; extra < 2; extra++) {
            PlayerData.of(p).setThreat(60);
            seconds(1);
            PlayerData.of(p).setThreat(90);
            seconds(1);
            List<Mob> h = horde().stream().filter(m -> !m.getTags().contains("gd_alpha")).toList();
            int kills = horde().size() / 2 - 1 + extra;
            for (int i = 0; i < h.size(); i++) if (i < kills) kill(h.get(i));
            // The rest are discarded, not killed, so they count as vanished instead of defeated.
            horde().forEach(Mob::discard);
            seconds(1);
            assertEquals(extra == 1, told(p).contains("Has sobrevivido a la horda"));
        }
    }

    // A horde left in a dimension the server no longer has ends on the next tick instead of failing it.
    @Test
    void hordeInMissingDimensionIsDropped() {
        // The level is built directly, not added to the server's levels.
        ServerLevel gone = new ServerLevel(server, ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.fromNamespaceAndPath("albevio", "gone")), new DimensionType(OptionalLong.empty(), true, -64, 384), new HashMap<>());
        stone(gone);
        PlayerData.of(p).setEra(2);
        HordeManager.start(p, gone, GDSettings.get(server), PlayerData.of(p), false);
        assertTrue(told(p).contains("Una horda se acerca"));
        seconds(1);
        // This second start must spawn mobs, which shows the first horde was dropped without
        // stopping the tick.
        HordeManager.start(p, overworld(), GDSettings.get(server), PlayerData.of(p), false);
        assertFalse(horde().isEmpty());
    }
}
