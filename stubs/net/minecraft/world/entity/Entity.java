// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private double x, y, z;
    private float yRot, xRot;
    public int tickCount;
    private int fireTicks;
    private boolean removed, shiftKeyDown, nameVisible;
    private Component customName;
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    // Host tick: ages the entity; burning deals 1 fire damage a second until the fire ticks run out.
    public void tick() {
        tickCount++;
        if (fireTicks > 0) {
            // Standing in water does not put the fire out here, unlike Minecraft, and fire-immune
            // types burn as well.
            if (fireTicks % 20 == 0) hurt(level.damageSources().onFire(), 1);
            fireTicks--;
        }
    }

    // Non-living entities (items, boats, frames...) break when hurt.
    public boolean hurt(DamageSource source, float amount) {
        // Minecraft's base Entity.hurt only marks the entity hurt and returns false, but here any
        // entity without its own override is discarded, and invulnerability is not checked.
        if (removed) return false;
        discard();
        return true;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level == null ? null : level.getServer(); }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public RandomSource getRandom() { return random; }
    public CompoundTag getPersistentData() { return persistentData; }
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    public boolean hasPermissions(int level) { return false; }
    public boolean isSpectator() { return false; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    /**
     * Only sets the flag, whereas Minecraft's discard also removes the entity from its level.
     */
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockY() { return (int) Math.floor(y); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getBbWidth() { return type.width; }
    public float getBbHeight() { return type.height; }
    public double getEyeY() { return y + type.height * 0.85; }

    public AABB getBoundingBox() {
        double r = type.width / 2;
        return new AABB(x - r, y, z - r, x + r, y + type.height, z + r);
    }

    public double distanceToSqr(Vec3 v) { return (x - v.x) * (x - v.x) + (y - v.y) * (y - v.y) + (z - v.z) * (z - v.z); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    public int getRemainingFireTicks() { return fireTicks; }
    public void setRemainingFireTicks(int ticks) { fireTicks = ticks; }
    public boolean isInWater() { return level.getFluidState(blockPosition()) == FluidState.WATER; }
    public boolean isInLava() { return level.getFluidState(blockPosition()) == FluidState.LAVA; }
    // The host has no weather, so only water counts.
    public boolean isInWaterOrRain() { return isInWater(); }

    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }
    public void setCustomNameVisible(boolean visible) { nameVisible = visible; }

    // Walks the look ray from the eyes in small steps; the first solid (or fluid) block is hit on the face it was entered by.
    public HitResult pick(double distance, float partialTicks, boolean hitFluids) {
        // partialTicks is ignored and the block at the eyes is never tested, while Minecraft's
        // clip tests it. The hit point is the first 0.02 step inside the block, not the exact face
        // crossing.
        double f = Math.toRadians(xRot), g = Math.toRadians(-yRot);
        Vec3 from = new Vec3(x, getEyeY(), z), dir = new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
        BlockPos last = BlockPos.containing(from.x, from.y, from.z);
        for (double d = 0; d <= distance; d += 0.02) {
            Vec3 p = from.add(dir.scale(d));
            BlockPos b = BlockPos.containing(p.x, p.y, p.z);
            if (b.equals(last)) continue;
            Direction face = b.getX() != last.getX() ? (b.getX() > last.getX() ? Direction.WEST : Direction.EAST)
                    : b.getY() != last.getY() ? (b.getY() > last.getY() ? Direction.DOWN : Direction.UP)
                    : b.getZ() > last.getZ() ? Direction.NORTH : Direction.SOUTH;
            last = b;
            if (!level.getBlockState(b).getCollisionShape(level, b).isEmpty() || hitFluids && !level.getFluidState(b).isEmpty())
                return new BlockHitResult(p, face, b, false);
        }
        Vec3 end = from.add(dir.scale(distance));
        return BlockHitResult.miss(end, Direction.UP, BlockPos.containing(end.x, end.y, end.z));
    }
}
