// Stand-in for Minecraft 1.21.1's net.minecraft.server.players.PlayerList, with the host's player actions.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Unlike Minecraft's PlayerList, which serves networked players, this one logs players in by name
 * with offline-style UUIDs and makes the first one the client's player. It spawns and respawns
 * everyone at 0.5, 64, 0.5 in the overworld instead of at a spawn or respawn point. It also stores
 * only each player's persistent-data tag in the shared save map, not the whole player.
 */
public class PlayerList {
    private final MinecraftServer server;
    // Persistent data is kept under "playerdata/<uuid>".
    private final Map<String, CompoundTag> save;
    private final List<ServerPlayer> players = new ArrayList<>();
    // The client's player.
    private ServerPlayer local;

    public PlayerList(MinecraftServer server, Map<String, CompoundTag> save) {
        this.server = server;
        this.save = save;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer login(String name, int permissionLevel) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer p = place(new GameProfile(id, name), permissionLevel);
        CompoundTag data = save.get("playerdata/" + id);
        if (data != null) for (String k : data.getAllKeys()) p.getPersistentData().put(k, data.get(k).copy());
        players.add(p);
        p.serverLevel().addFreshEntity(p);
        if (local == null) {
            local = p;
            Minecraft.getInstance().player = new LocalPlayer();
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    private ServerPlayer place(GameProfile profile, int permissionLevel) {
        ServerPlayer p = new ServerPlayer(server, server.overworld(), profile);
        p.setPermissionLevel(permissionLevel);
        p.moveTo(0.5, 64, 0.5, 0, 0);
        return p;
    }

    public void logout(ServerPlayer p) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        save(p);
        p.serverLevel().removePlayerImmediately(p);
        players.remove(p);
        if (p == local) {
            local = null;
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            Minecraft.getInstance().player = null;
        }
    }

    private void save(ServerPlayer p) { save.put("playerdata/" + p.getUUID(), p.getPersistentData().copy()); }

    public void saveAll() { players.forEach(this::save); }

    public ServerPlayer respawn(ServerPlayer dead) {
        dead.serverLevel().removePlayerImmediately(dead);
        ServerPlayer p = place(dead.getGameProfile(), dead.getPermissionLevel());
        p.gameMode.changeGameModeForPlayer(dead.gameMode.getGameModeForPlayer());
        p.connection = dead.connection;
        players.set(players.indexOf(dead), p);
        if (local == dead) local = p;
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(p, dead, true));
        p.serverLevel().addFreshEntity(p);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p, false));
        return p;
    }

    public void changeDimension(ServerPlayer p, ResourceKey<Level> to) {
        ServerLevel from = p.serverLevel(), dest = server.getLevel(to);
        if (dest == null || dest == from) return;
        from.removePlayerImmediately(p);
        p.setLevel(dest);
        dest.addFreshEntity(p);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(p, from.dimension(), to));
    }

    public void chat(ServerPlayer p, String text) {
        ServerChatEvent e = NeoForge.EVENT_BUS.post(new ServerChatEvent(p, text, Component.literal(text)));
        if (e.isCanceled()) return;
        for (ServerPlayer q : List.copyOf(players))
            q.sendSystemMessage(Component.literal("<" + p.getGameProfile().getName() + "> ").append(e.getMessage()));
    }

    public int runCommand(ServerPlayer p, String command) {
        try {
            return server.getDispatcher().execute(command, p.createCommandSourceStack());
        } catch (CommandSyntaxException e) {
            p.sendSystemMessage(Component.literal(e.getMessage()).withStyle(ChatFormatting.RED));
            return 0;
        }
    }
}
