// Stand-in for Minecraft 1.21.1's net.minecraft.server.MinecraftServer (one concrete server; the save map is its disk).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public class MinecraftServer implements Executor {
    private final Map<String, CompoundTag> save;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Difficulty difficulty = Difficulty.NORMAL;

    public MinecraftServer(Map<String, CompoundTag> save) {
        this.save = save;
        playerList = new PlayerList(this, save);
    }

    public void start() {
        addLevel(Level.OVERWORLD, new DimensionType(OptionalLong.empty(), true, -64, 384));
        addLevel(Level.NETHER, new DimensionType(OptionalLong.of(18000), false, 0, 256));
        addLevel(Level.END, new DimensionType(OptionalLong.of(6000), false, 0, 256));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private void addLevel(ResourceKey<Level> key, DimensionType type) { levels.put(key, new ServerLevel(this, key, type, save)); }

    public void tick() {
        levels.values().forEach(ServerLevel::tick);
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /**
     * This always queues the task until the next tick(), after the levels have ticked, while the
     * game's server runs a task at once when it is called on its own thread.
     */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void saveAll() {
        playerList.saveAll();
        levels.values().forEach(l -> l.getDataStorage().save());
    }

    public void stop() {
        for (ServerPlayer p : List.copyOf(playerList.getPlayers())) playerList.logout(p);
        saveAll();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
    public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
}
