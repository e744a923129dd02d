// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.Explosion.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

/**
 * Blocks here are every non-air block whose centre lies within the radius, with no rays or blast
 * resistance as the game uses. Entity damage ignores how much of the entity is exposed. Listed
 * blocks become air inside explode itself, with no drops.
 */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final boolean destroyBlocks;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean destroyBlocks) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.destroyBlocks = destroyBlocks;
    }

    public Entity getDirectSourceEntity() { return source; }
    public List<BlockPos> getToBlow() { return toBlow; }

    // Non-air blocks in the radius, entities in twice it; hurt by distance; listed blocks go.
    public void explode() {
        int r = (int) Math.ceil(radius);
        BlockPos c = BlockPos.containing(x, y, z);
        Vec3 center = new Vec3(x, y, z);
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos p = c.offset(dx, dy, dz);
                    if (Vec3.atCenterOf(p).distanceToSqr(center) <= radius * radius && !level.getBlockState(p).isAir()) toBlow.add(p);
                }
        double d = radius * 2;
        List<Entity> hit = level.getEntitiesOfClass(Entity.class, new AABB(x - d, y - d, z - d, x + d, y + d, z + d), e -> e != source);
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, hit));
        for (Entity e : hit) {
            double impact = 1 - Math.sqrt(e.distanceToSqr(center)) / d;
            if (impact > 0) e.hurt(level.damageSources().explosion(source, source), (float) ((impact * impact + impact) / 2 * 7 * d + 1));
        }
        if (destroyBlocks) for (BlockPos p : toBlow) level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
    }
}
