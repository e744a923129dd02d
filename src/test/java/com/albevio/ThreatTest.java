/*
 * Checks each player's threat and era kept in PlayerData and their copy in ClientState. Threat
 * rises on entering a structure, on a new day, while standing still, or per play time when noCycle
 * is on, and a kill lowers it. Eras rise with the Nether, the End and boss kills and never fall.
 * The tests advance server time with seconds(), change state through commands and menu clicks, and
 * read the client side from ClientState and from pixels of the rendered HUD.
 */
package com.albevio;

import static org.junit.jupiter.api.Assertions.*;

import com.albevio.data.GDSettings;
import com.albevio.data.PlayerData;
import com.albevio.network.ClientState;
import java.awt.image.BufferedImage;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import org.junit.jupiter.api.Test;

class ThreatTest extends HostTest {
    static double threat(ServerPlayer p) { return PlayerData.of(p).getThreat(); }

    static int era(ServerPlayer p) { return PlayerData.of(p).getEra(); }

    void mineshaft() {
        // The box spans x -20 to 120 and z -20 to 20, so walk from x 0 (0 and 100) stays inside,
        // and walk from x 200 (200 and 300) stays outside.
        ServerLevel l = overworld();
        l.markStructure(l.registryAccess().registryOrThrow(Registries.STRUCTURE).get(BuiltinStructures.MINESHAFT),
                new BoundingBox(-20, 0, -20, 120, 100, 20));
    }

    // n seconds, the player hopping between x0 and x0+100 so it never stays put.
    void walk(ServerPlayer p, int n, int x0) {
        for (int i = 0; i < n; i++) {
            p.setPos(x0 + 100 * (i % 2), 64, 0.5);
            seconds(1);
        }
    }

    static <T extends LivingEntity> void kill(ServerPlayer p, EntityType<T> type) {
        T e = type.create(p.level());
        e.setPos(3, 64, 3);
        p.level().addFreshEntity(e);
        // 10000 damage credited to p through a player-attack source, far above these mobs' health.
        e.hurt(p.level().damageSources().playerAttack(p), 10000);
    }

    static int hud(int x) {
        // Renders the GUI at 400 by 100 and reads one pixel of row 38.
        BufferedImage img = Minecraft.getInstance().renderGui(400, 100);
        return img.getRGB(x, 38);
    }

    static int count(ServerPlayer p, String s) {
        return (int) p.told.stream().filter(c -> c.getString().contains(s)).count();
    }

    @Test // job 2: structure entry raises threat, a kill lowers it, HUD bar in auto / always / hidden
    void threatRisesSyncsAndDrawsHud() throws Exception {
        ServerPlayer p = login("Ana", 4);
        mineshaft();
        seconds(5);
        // Five seconds inside count as one entry, +3, and the client copy already matches.
        assertEquals(3.0, threat(p), 1e-9);
        assertEquals(3f, ClientState.threat);
        kill(p, EntityType.ZOMBIE);
        // A zombie kill takes 0.2 off; the client copy follows within a second.
        assertEquals(2.8, threat(p), 1e-9);
        seconds(1);
        assertEquals(2.8f, ClientState.threat, 1e-6);
        Thread.sleep(350);
        // Column 113 has one colour and 114 another, so at threat 2.8 the drawn fill ends between
        // them.
        assertEquals(0xFF2EC4B6, hud(113));
        assertEquals(0xFF303030, hud(114));
        command(p, "gd");
        // Slot 11 of the gd menu steps the HUD mode; after two steps nothing is drawn, and after a
        // 3.8 s wait a third step still draws nothing.
        click(p, 11);
        click(p, 11);
        assertEquals(0, hud(113));
        Thread.sleep(3800);
        click(p, 11);
        assertEquals(0, hud(113));
        click(p, 11);
        assertEquals(0xFF2EC4B6, hud(113));
    }

    @Test // job 3: Nether 2, End 3, boss kills; message, title, title again at login
    void erasRiseByDimensionAndBosses() {
        ServerPlayer a = login("Ana", 0), b = login("Bea", 0), c = login("Cid", 0), d = login("Dan", 0);
        assertTrue(told(a).contains("ERA I - Fase Inicial"));
        server.getPlayerList().changeDimension(a, Level.NETHER);
        assertEquals(2, era(a));
        assertTrue(told(a).contains("energía oscura"));
        assertTrue(told(a).contains("ERA II - Fase Sobrenatural"));
        server.getPlayerList().changeDimension(a, Level.END);
        assertEquals(3, era(a));
        assertEquals(3, ClientState.era);
        assertTrue(told(a).contains("El vacío se filtra"));
        assertTrue(told(a).contains("ERA III - Fase del Vacío"));
        // The Wither and the Elder Guardian each raise a fresh player to era 2; the Ender Dragon
        // raises one straight to 3.
        kill(b, EntityType.WITHER);
        kill(c, EntityType.ELDER_GUARDIAN);
        kill(d, EntityType.ENDER_DRAGON);
        assertEquals(2, era(b));
        assertEquals(2, era(c));
        assertEquals(3, era(d));
        server.getPlayerList().logout(a);
        // The era survives logout, and its title is sent again at the next login.
        assertTrue(told(login("Ana", 0)).contains("ERA III - Fase del Vacío"));
    }

    @Test // an era is never lowered nor announced twice
    void eraNeverLowered() {
        ServerPlayer p = login("Ana", 0);
        server.getPlayerList().changeDimension(p, Level.END);
        // Message count at era 3; the later dimension changes and Wither kill must add none.
        int n = p.told.size();
        server.getPlayerList().changeDimension(p, Level.NETHER);
        kill(p, EntityType.WITHER);
        server.getPlayerList().changeDimension(p, Level.END);
        assertEquals(3, era(p));
        assertEquals(n, p.told.size());
    }

    @Test // stillness: nothing for 60 s, then 0.01 rising to 0.05 a second; moving away resets it
    void stillnessRamp() {
        ServerPlayer p = login("Ana", 0);
        seconds(61);
        assertEquals(0, threat(p));
        seconds(1);
        // The first gain after 60 still seconds is 0.01 plus one step of 0.04/600; the rate rises
        // by that step each second, reaching 0.05 after 600 s.
        assertEquals(0.01 + 0.04 / 600, threat(p), 1e-9);
        seconds(640);
        double t = threat(p);
        seconds(1);
        // After 640 more seconds the rate is capped at 0.05.
        assertEquals(0.05, threat(p) - t, 1e-9);
        p.setPos(100, 64, 0.5);
        seconds(1);
        // The second after the move adds nothing, so the total stays at t + 0.05.
        assertEquals(t + 0.05, threat(p), 1e-9);
    }

    @Test // a new day adds 1 once however many passed; with noCycle, 1 per 300 s played instead
    void daysAndPlayTime() {
        ServerPlayer p = login("Ana", 0);
        seconds(1);
        // Jumping five days ahead adds 1, not 5.
        overworld().setDayTime(24000 * 5);
        seconds(1);
        assertEquals(1.0, threat(p), 1e-9);
        GDSettings.get(server).noCycle = true;
        overworld().setDayTime(24000 * 9);
        // With noCycle on, the jump to day 9 adds nothing, and the two seconds played earlier do
        // not count: +1 comes only on the 300th walked second.
        walk(p, 299, 0);
        assertEquals(1.0, threat(p), 1e-9);
        walk(p, 1, 0);
        assertEquals(2.0, threat(p), 1e-9);
    }

    @Test // structure entry: +3 per entry (not per stay), 120 s cooldown, times the sensitivity
    void structureEntryCooldownAndSensitivity() {
        ServerPlayer p = login("Ana", 0);
        mineshaft();
        // 130 s inside is one stay, so a single +3.
        walk(p, 130, 0);
        assertEquals(3.0, threat(p), 1e-9);
        walk(p, 5, 200);
        walk(p, 5, 0);
        // Re-entering more than 120 s after the first entry adds another 3; re-entering about 10 s
        // later does not.
        assertEquals(6.0, threat(p), 1e-9);
        walk(p, 5, 200);
        walk(p, 5, 0);
        assertEquals(6.0, threat(p), 1e-9);
        GDSettings.get(server).sensIdx = 2;
        walk(p, 105, 200);
        walk(p, 5, 0);
        // 105 s outside ends the cooldown; with sensIdx 2 this entry adds 6, twice the base 3.
        assertEquals(12.0, threat(p), 1e-9);
    }

    @Test // creative, spectator and peaceful gain nothing
    void inactivePlayersGainNothing() {
        mineshaft();
        ServerPlayer c = login("Cid", 0), s = login("Sol", 0), v = login("Val", 0);
        c.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        s.gameMode.changeGameModeForPlayer(GameType.SPECTATOR);
        seconds(5);
        assertEquals(0, threat(c));
        assertEquals(0, threat(s));
        assertEquals(3.0, threat(v), 1e-9);
        server.setDifficulty(Difficulty.PEACEFUL);
        ServerPlayer w = login("Wil", 0);
        seconds(5);
        // After switching to peaceful, a new survival player gains nothing.
        assertEquals(0, threat(w));
    }

    @Test // warning at 85, re-armed only below 70
    void warningHysteresis() {
        ServerPlayer p = login("Ana", 4);
        GDSettings.get(server).hordes = false;
        server.getPlayerList().changeDimension(p, Level.NETHER);
        String w = "ATENCIÓN";
        // 90 warns, 75 stays above 70, so the next 90 is silent; 60 re-arms, and the last 90
        // warns: two warnings.
        for (int v : new int[] {90, 75, 90, 60, 90}) {
            command(p, "gd threat Ana " + v);
            seconds(1);
        }
        assertEquals(2, count(p, w));
    }
}
