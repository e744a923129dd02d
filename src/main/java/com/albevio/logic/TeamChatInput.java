package com.albevio.logic;

import com.albevio.protection.Ctx;
import com.albevio.protection.TeamMenu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Captura el siguiente mensaje de chat de un jugador para dos usos: renombrar
 * y pedir entrar a un equipo por nombre. El mensaje NO se publica (se cancela y se
 * interpreta), y al terminar el handler reabre el menú del contexto. "cancelar" aborta.
 */
@EventBusSubscriber(modid = "albevio", bus = EventBusSubscriber.Bus.GAME)
public final class TeamChatInput {
    private TeamChatInput() {}

    /**
     * 60,000 ms, i.e. one minute to answer.
     */
    private static final long TIMEOUT_MS = 60_000;

    public enum Mode { RENAME, JOIN }
    private record Pending(Mode mode, Ctx ctx, UUID target, String targetName, long expires) {}
    /** uuid del jugador → captura pendiente. Un slot por jugador (se pisa). */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    /** Arma la captura y avisa por chat qué escribir. */
    public static void await(ServerPlayer p, Mode mode, Ctx ctx, UUID target, String targetName) {
        PENDING.put(p.getUUID(), new Pending(mode, ctx, target, targetName,
            System.currentTimeMillis() + TIMEOUT_MS));
        String what = mode == Mode.RENAME
            ? "el nuevo nombre de la protección (3-20 caracteres)"
            : "el nombre del equipo al que quieres unirte";
        p.displayClientMessage(Component.literal("Escribe en el chat " + what
            + ". Escribe «cancelar» para abortar.").withStyle(ChatFormatting.YELLOW), false);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onChat(ServerChatEvent e) {
        ServerPlayer p = e.getPlayer();
        // Removed before the expiry check, so an expired entry is discarded and the message goes
        // out as normal chat.
        Pending pd = PENDING.remove(p.getUUID());
        if (pd == null) return;
        if (System.currentTimeMillis() > pd.expires()) return; // expiró → deja pasar como chat normal
        // Cancelled before the work is scheduled, so captured text never reaches other players.
        e.setCanceled(true);
        String text = e.getRawText().trim();
        MinecraftServer server = p.getServer();
        // Without a server the message stays cancelled and the capture is lost.
        if (server == null) return;
        // Handled on the server thread via execute, since it changes team data and opens menus.
        server.execute(() -> handle(server, p, pd, text));
    }

    @SubscribeEvent public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // Drops the capture so it does not outlive the session.
        PENDING.remove(e.getEntity().getUUID());
    }

    private static void handle(MinecraftServer server, ServerPlayer p, Pending pd, String text) {
        // The text is already trimmed, and "cancelar" matches in any letter case.
        if (text.equalsIgnoreCase("cancelar")) {
            p.displayClientMessage(Component.literal("Cancelado.").withStyle(ChatFormatting.GRAY), false);
        } else {
            // target is the UUID given to await. It acts as the owner for rename and as the
            // requester for join.
            String err = pd.mode() == Mode.RENAME
                ? TeamActions.rename(server, pd.target(), pd.targetName(), text)
                : TeamActions.requestJoin(server, pd.target(), pd.targetName(), text);
            if (err != null) p.displayClientMessage(Component.literal(err).withStyle(ChatFormatting.RED), false);
            else if (pd.mode() == Mode.RENAME) p.displayClientMessage(Component.literal(
                "Nombre guardado: \"" + TeamActions.clean(text) + "\".").withStyle(ChatFormatting.GREEN), false);
            else p.displayClientMessage(Component.literal(
                "Solicitud enviada. El líder del equipo debe aceptarla.").withStyle(ChatFormatting.GREEN), false);
        }
        // Reabrir el menú del contexto (si sigue siendo válido).
        if (pd.ctx().valid(p)) TeamMenu.open(p, pd.ctx());
    }
}
