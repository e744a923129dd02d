/*
 * Shows a large title and subtitle for the player's current era, with the rounded threat as a
 * percentage. It needs the era to be between 1 and 3, because that value indexes the three name,
 * numeral and colour arrays.
 */
package com.albevio.logic;

import com.albevio.data.PlayerData;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;

/** Muestra el título grande de la era actual al subir de era. */
public final class TitleHelper {
    private TitleHelper() {}

    public static void show(ServerPlayer p) {
        PlayerData d = PlayerData.of(p);
        int era = d.getEra();
        String[] names = {"Fase Inicial", "Fase Sobrenatural", "Fase del Vacío"};
        String[] roman = {"I", "II", "III"};
        ChatFormatting[] colors = {ChatFormatting.GREEN, ChatFormatting.GOLD, ChatFormatting.DARK_PURPLE};

        // Index era - 1 maps era 1..3 onto the arrays. For example, era 2 gives "ERA II - Fase
        // Sobrenatural" in gold.
        Component title = Component.literal("ERA " + roman[era - 1] + " - " + names[era - 1])
                .withStyle(colors[era - 1], ChatFormatting.BOLD);
        // Rounded to a whole number, so 84.6 shows as 85%.
        Component sub = Component.literal("Dificultad: " + Math.round(d.getThreat()) + "%")
                .withStyle(ChatFormatting.GRAY);

        // Timings are in ticks: 10 to fade in, 70 to stay, 20 to fade out.
        p.connection.send(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
        // The subtitle goes before the title so it is already set when the title packet makes the
        // client display both.
        p.connection.send(new ClientboundSetSubtitleTextPacket(sub));
        p.connection.send(new ClientboundSetTitleTextPacket(title));
    }
}
