// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    // Everything the player was told (chat, action bar, titles), in order.
    public final List<Component> told = new ArrayList<>();
    private int permissionLevel, menuId;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public int getPermissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    @Override public boolean hasPermissions(int level) { return permissionLevel >= level; }
    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
    @Override public void displayClientMessage(Component message, boolean actionBar) { told.add(message); }
    public void sendSystemMessage(Component message) { told.add(message); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, server, permissionLevel); }

    // Closes the open menu first (its removed()), then builds the provider's menu with a fresh container id.
    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) closeContainer();
        menuId = menuId % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(menuId, getInventory(), this);
        // A null menu only gives empty here, while the game also tells a spectator the container
        // can't be opened; on success the game sends the open-screen packet and posts
        // PlayerContainerEvent.Open, which this stub doesn't.
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        return OptionalInt.of(menuId);
    }
}
