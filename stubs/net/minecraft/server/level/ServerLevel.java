// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, Map<String, CompoundTag> disk) {
        super(dimension, type, false);
        this.server = server;
        dataStorage = new DimensionDataStorage(disk, dimension.location().toString(), registryAccess());
    }

    @Override public ServerLevel getLevel() { return this; }
    @Override public MinecraftServer getServer() { return server; }
    @Override public Difficulty getDifficulty() { return server.getDifficulty(); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public StructureManager structureManager() { return structureManager; }
    public void setDayTime(long time) { dayTime = time; }

    // Host: marks a structure piece.
    public void markStructure(Structure structure, BoundingBox box) { structureManager.add(structure, box); }

    @Override
    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList();
    }

    public Iterable<Entity> getAllEntities() { return Collections.unmodifiableList(entities); }

    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (!e.isRemoved() && e.getUUID().equals(id)) return e;
        return null;
    }

    /**
     * Only the entity itself is added here, while the game's version also adds each of its
     * passengers.
     */
    public void addFreshEntityWithPassengers(Entity entity) { addFreshEntity(entity); }

    /**
     * This takes the player out of the entity list without marking it removed, while the game's
     * version calls remove on the player with a removal reason.
     */
    public void removePlayerImmediately(ServerPlayer player) { entities.remove(player); }

    // Host: natural spawning.
    public boolean spawnNaturally(Mob mob, MobSpawnType type) {
        FinalizeSpawnEvent e = NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, this, type));
        if (e.isSpawnCancelled()) return false;
        if (!e.isCanceled()) mob.finalizeSpawn(this, getCurrentDifficultyAt(mob.blockPosition()), type, null);
        return addFreshEntity(mob);
    }

    public void tick() {
        gameTime++;
        // Day time always advances here, while the game's ServerLevel skips this step when the
        // doDaylightCycle rule is off.
        dayTime++;
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved()) continue;
            e.tick();
            if (e instanceof ServerPlayer p) {
                if (p.containerMenu != p.inventoryMenu && !p.containerMenu.stillValid(p)) p.closeContainer();
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
            }
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
        }
        entities.removeIf(Entity::isRemoved);
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    // Nothing is drawn; counts the players in reach.
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        int n = 0;
        for (ServerPlayer p : players()) if (sendParticles(p, type, false, x, y, z, count, dx, dy, dz, speed)) n++;
        return n;
    }

    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T type, boolean longDistance, double x, double y,
                                                             double z, int count, double dx, double dy, double dz, double speed) {
        double r = longDistance ? 512 : 32;
        return player.level() == this && player.distanceToSqr(new Vec3(x, y, z)) < r * r;
    }
}
