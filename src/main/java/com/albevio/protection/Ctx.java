package com.albevio.protection;

import com.albevio.block.MonolithBlock;
import com.albevio.data.MonolithData;
import com.albevio.data.MonolithRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Una sesión de menú de protección: el monolito en {@code pos} de {@code level}.
 * El menú sigue siendo válido mientras el jugador esté en la misma dimensión,
 * a 10 bloques o menos, el bloque siga siendo un monolito y el jugador sea el
 * dueño (o el monolito no tenga dueño, o el jugador sea operador).
 */
public record Ctx(ServerLevel level, BlockPos pos) {
    public MonolithRegistry reg() { return MonolithRegistry.get(level); }
    public MonolithData data() { return reg().data(pos); }

    public boolean valid(Player p) {
        // 100 is the squared distance, so the limit is 10 blocks from the block's centre. The
        // level is compared by identity.
        if (p.level() != level || p.distanceToSqr(Vec3.atCenterOf(pos)) > 100) return false;
        if (!(level.getBlockState(pos).getBlock() instanceof MonolithBlock)) return false;
        MonolithData d = data();
        // A monolith no longer in the registry invalidates the menu. Permission level 4 is the
        // operator level.
        return d != null && (d.owner == null || d.isOwner(p.getUUID()) || p.hasPermissions(4));
    }
}
