/*
 * Server-side NeoForge game-bus handlers that turn player clicks, block breaks and placements,
 * entity interactions, attacks, living damage and explosions into protection checks. Each handler
 * returns early unless the actor is a ServerPlayer in a ServerLevel. It then picks a
 * ProtectionFlag and a position and asks ProtectionManager whether a zone there forbids the
 * action, cancelling the event if so. The private helpers sort blocks and held items so the
 * right-click handler can choose between CONTAINERS, INTERACT and BUILD. The handlers run at HIGH
 * priority and keep no state of their own.
 */
package com.albevio.logic;

import com.albevio.block.MonolithBlock;
import com.albevio.data.ProtectionFlag;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ContainerEntity;
import net.minecraft.world.item.ArmorStandItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.EndCrystalItem;
import net.minecraft.world.item.FireChargeItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.HangingEntityItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractCauldronBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.ChiseledBookShelfBlock;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.DaylightDetectorBlock;
import net.minecraft.world.level.block.DecoratedPotBlock;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DragonEggBlock;
import net.minecraft.world.level.block.EnderChestBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

/**
 * Hooks de protección vía eventos. Cada hook resuelve un {@link ProtectionFlag}
 * y delega en {@link ProtectionManager}; la lógica de chequeo vive en
 * {@code ProtectionManager}. Ningún hook chequea temas de ops.
 */
@EventBusSubscriber(modid = "albevio", bus = EventBusSubscriber.Bus.GAME)
public final class ProtectionEvents {
    /**
     * Private constructor, so the class is never instantiated; every member is static.
     */
    private ProtectionEvents() {}

    /** True si el bloque es "interactivo" con clic derecho (con menú o uso típico). */
    private static boolean isInteractive(Level level, BlockPos pos, BlockState st) {
        Block b = st.getBlock();
        // Any block whose state offers a menu at this position counts as interactive, whatever its
        // class.
        if (st.getMenuProvider(level, pos) != null) return true;
        // These classes cover blocks that react to a right-click without a menu, such as toggles,
        // redstone components, and blocks that are eaten, filled, lit or ignited.
        return b instanceof DoorBlock || b instanceof TrapDoorBlock || b instanceof FenceGateBlock
            || b instanceof ButtonBlock || b instanceof LeverBlock || b instanceof BedBlock
            || b instanceof DiodeBlock || b instanceof NoteBlock || b instanceof JukeboxBlock
            || b instanceof LecternBlock || b instanceof CakeBlock || b instanceof ComposterBlock
            || b instanceof AbstractCauldronBlock || b instanceof BellBlock || b instanceof CampfireBlock
            || b instanceof RespawnAnchorBlock || b instanceof FlowerPotBlock || b instanceof DaylightDetectorBlock
            || b instanceof ChiseledBookShelfBlock || b instanceof SignBlock || b instanceof BeehiveBlock
            || b instanceof SweetBerryBushBlock || b instanceof DecoratedPotBlock
            || b instanceof TntBlock || b instanceof DragonEggBlock;
    }

    /**
     * El flag que gobierna una interacción con este bloque. {@code null} = no proteger (libre).
     *
     * Bloques con inventario → {@link ProtectionFlag#CONTAINERS}; el resto de bloques
     * interactivos → {@link ProtectionFlag#INTERACT}. El Monolito y el Cofre de Ender
     * NO se protegen aquí.
     */
    private static ProtectionFlag flagFor(Level level, BlockPos pos, BlockState st) {
        Block b = st.getBlock();
        // The monolith and the ender chest return null, so right-clicking them is never blocked by
        // this handler.
        if (b instanceof MonolithBlock) return null;
        if (b instanceof EnderChestBlock) return null;

        // Checked before isInteractive, so a block entity that is a Container yields CONTAINERS
        // even though it also has a menu. For example, a chest gives CONTAINERS, a door gives
        // INTERACT and plain stone gives null.
        if (level.getBlockEntity(pos) instanceof Container) return ProtectionFlag.CONTAINERS;
        if (isInteractive(level, pos, st)) return ProtectionFlag.INTERACT;
        return null;
    }

    /**
     * Items whose use puts something into the clicked cell or the cell beside it: blocks, fluids,
     * fire, hanging entities, armor stands, minecarts and end crystals.
     */
    private static boolean isPlacer(Item item) {
        return item instanceof BlockItem || item instanceof BucketItem
            || item instanceof FlintAndSteelItem || item instanceof FireChargeItem
            || item instanceof HangingEntityItem || item instanceof ArmorStandItem
            || item instanceof MinecartItem || item instanceof EndCrystalItem;
    }

    /**
     * Items that change the clicked block in place, so BUILD is checked on the clicked position
     * itself rather than on a neighbour.
     */
    private static boolean isModifier(Item item) {
        return item instanceof AxeItem || item instanceof HoeItem
            || item instanceof ShovelItem || item instanceof BoneMealItem;
    }

    /**
     * Shared by every handler whose event implements ICancellableEvent.
     */
    private static void cancel(ICancellableEvent e) { e.setCanceled(true); }

    // ===== Click derecho en bloque =====
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock e) {
        // Only the server-side event is checked, and the client-side copy passes through
        // untouched.
        if (!(e.getEntity() instanceof ServerPlayer p) || !(e.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = e.getPos();
        BlockState st = level.getBlockState(pos);
        ItemStack held = e.getItemStack();

        // 1) Interacción directa con el bloque, según su flag.
        //    EXCEPCIÓN: agachado con un ítem en mano no se abre el bloque (se usa el ítem
        //    contra él) → hay que caer al chequeo de colocación del paso 2.
        boolean sneakingWithItem = p.isSecondaryUseActive() &&
            (!p.getMainHandItem().isEmpty() || !p.getOffhandItem().isEmpty());
        // A plain right-click on a flagged block ends the handler after this check. So a player
        // holding a block item while opening a chest is judged only by CONTAINERS, not by BUILD.
        if (!sneakingWithItem) {
            ProtectionFlag f = flagFor(level, pos, st);
            if (f != null) {
                // The handler returns even when the check allows the click, which skips the
                // placement check in step 2.
                if (ProtectionManager.deny(level, pos, p, f)) cancel(e);
                return;
            }
        }
        // 2) Colocación (bloque/balde/ignición/etc.) o modificación (hacha/azada/pala/bonemeal)
        //    → BUILD sobre la celda correspondiente.
        Item item = held.getItem();
        // This stays null for items that neither place nor modify, such as a sword on a
        // non-interactive block, and then nothing is checked.
        BlockPos target = null;
        if (isPlacer(item)) {
            // Uses UP when the event carries no face.
            Direction face = e.getFace() == null ? Direction.UP : e.getFace();
            // A replaceable block such as tall grass is overwritten in place, so the clicked
            // position is the target. Otherwise the item lands in the neighbour: clicking the top
            // face of stone at (0,64,0) checks (0,65,0).
            target = st.canBeReplaced() ? pos : pos.relative(face);
        } else if (isModifier(item)) {
            target = pos;
        }
        if (target != null && ProtectionManager.deny(level, target, p, ProtectionFlag.BUILD)) cancel(e);
    }

    // ===== Click derecho con ítem: baldes y botes =====
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem e) {
        if (!(e.getEntity() instanceof ServerPlayer p) || !(e.getLevel() instanceof ServerLevel level)) return;
        Item item = e.getItemStack().getItem();
        // Only buckets and boats are handled here. Other items used in the air are not checked.
        if (!(item instanceof BucketItem) && !(item instanceof BoatItem)) return;
        // Se chequea BUILD donde realmente mira el jugador (incluidos los fluidos).
        HitResult hr = p.pick(p.blockInteractionRange(), 1.0F, true);
        // The pick's third argument makes the ray stop at fluids, so a bucket aimed at water hits
        // the water surface. A miss or an entity hit leaves the event alone.
        if (hr instanceof BlockHitResult bhr && hr.getType() == HitResult.Type.BLOCK) {
            // Se deniega si el bloque golpeado O la celda contigua (relative(face)) están en
            // una zona donde no tienes BUILD.
            if (ProtectionManager.deny(level, bhr.getBlockPos(), p, ProtectionFlag.BUILD)
                    || ProtectionManager.deny(level, bhr.getBlockPos().relative(bhr.getDirection()), p, ProtectionFlag.BUILD)) {
                // The || stops after the first denial. Because deny also sends the message, the
                // player sees at most one warning.
                cancel(e);
            }
        }
    }

    // ===== Click izquierdo en bloque =====
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock e) {
        if (!(e.getEntity() instanceof ServerPlayer p) || !(e.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = e.getPos();
        // The monolith is judged first by the owner rule. If removing it is allowed, control falls
        // through to the ordinary BREAK check, which still applies inside any zone that covers it.
        if (level.getBlockState(pos).getBlock() instanceof MonolithBlock
                && ProtectionManager.denyMonolithBreak(level, pos, p)) {
            e.setCanceled(true);
            return;
        }
        // Cancelling here stops the start of mining, so a player cannot even begin digging a
        // protected block.
        if (ProtectionManager.deny(level, pos, p, ProtectionFlag.BREAK)) e.setCanceled(true);
    }

    // ===== Rotura de bloque =====
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBreak(BlockEvent.BreakEvent e) {
        // Applies the same rules as the left-click hook at the moment the block actually breaks.
        if (!(e.getPlayer() instanceof ServerPlayer p) || !(e.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = e.getPos();
        // Reads the block from the event's state instead of querying the level.
        if (e.getState().getBlock() instanceof MonolithBlock && ProtectionManager.denyMonolithBreak(level, pos, p)) {
            e.setCanceled(true);
            return;
        }
        if (ProtectionManager.deny(level, pos, p, ProtectionFlag.BREAK)) e.setCanceled(true);
    }

    // ===== Colocación =====
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlace(BlockEvent.EntityPlaceEvent e) {
        // Placements by anything other than a server player go unchecked, and only the placed
        // position is tested.
        if (!(e.getEntity() instanceof ServerPlayer p) || !(e.getLevel() instanceof ServerLevel level)) return;
        if (ProtectionManager.deny(level, e.getPos(), p, ProtectionFlag.BUILD)) e.setCanceled(true);
    }

    // ===== Interacción con entidades =====
    /** Cubre click derecho a entidad y el click derecho específico sobre una parte de ella.
     *  Jugadores y enemigos quedan libres; se chequea en la posición de la entidad. */
    private static <T extends PlayerInteractEvent & ICancellableEvent> void entityInteract(T e, Entity target) {
        if (!(e.getEntity() instanceof ServerPlayer p) || !(e.getLevel() instanceof ServerLevel level)) return;
        // Players and Enemy entities are never protected against right-clicks.
        if (target instanceof Player || target instanceof Enemy) return;
        // Entidades con inventario → CONTAINERS; el resto de entidades interactuables → ENTITY_INTERACT.
        ProtectionFlag f = (target instanceof ContainerEntity)
            ? ProtectionFlag.CONTAINERS : ProtectionFlag.ENTITY_INTERACT;
        // The check uses the block the target currently stands in. The same entity can therefore
        // be protected or free depending on where it has moved.
        if (ProtectionManager.deny(level, target.blockPosition(), p, f)) cancel(e);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract e) {
        // The plain and position-specific variants share the same rules.
        entityInteract(e, e.getTarget());
    }

    /** Click derecho con el cursor sobre un punto concreto de una entidad. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific e) {
        entityInteract(e, e.getTarget());
    }

    /** Ataque a entidades no vivas (cuadros, vagonetas, botes, cristales) → BREAK. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttack(AttackEntityEvent e) {
        // The level comes from the attacking player, since the check is at the target's position
        // in that level.
        if (!(e.getEntity() instanceof ServerPlayer p) || !(e.getEntity().level() instanceof ServerLevel level)) return;
        Entity t = e.getTarget();
        // Living targets are checked in onDamage instead.
        if (t instanceof LivingEntity) return; // delegado a LivingIncomingDamageEvent (con atacante real)
        // Only these non-living kinds are protected. Any other non-living entity can be attacked
        // freely.
        if (t instanceof HangingEntity || t instanceof AbstractMinecart || t instanceof Boat || t instanceof EndCrystal) {
            if (ProtectionManager.deny(level, t.blockPosition(), p, ProtectionFlag.BREAK)) e.setCanceled(true);
        }
    }

    // ===== Daño en vivo =====
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDamage(LivingIncomingDamageEvent e) {
        LivingEntity victim = e.getEntity();
        if (!(victim.level() instanceof ServerLevel level)) return;
        // Only damage whose source entity is a server player is checked. Damage from mobs or the
        // environment is never blocked.
        if (!(e.getSource().getEntity() instanceof ServerPlayer attacker)) return;

        // The flag stays null for Enemy mobs and for living entities that match no branch, and
        // these are left unprotected.
        ProtectionFlag f = null;
        if (victim instanceof ServerPlayer vp) {
            // Self-inflicted damage is always allowed.
            if (vp == attacker) return; // daño a uno mismo: libre
            f = ProtectionFlag.PVP;
        }
        else if (victim instanceof ArmorStand) f = ProtectionFlag.BREAK;
        else if (victim instanceof Mob m && !(m instanceof Enemy)) f = ProtectionFlag.ANIMALS;
        // PVP, BREAK and ANIMALS are all checked at the victim's position, not the attacker's. An
        // attacker outside a zone is therefore still blocked from hitting a victim inside it.
        if (f != null && ProtectionManager.deny(level, victim.blockPosition(), attacker, f)) e.setCanceled(true);
    }

    // ===== Explosiones =====
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onExplosion(ExplosionEvent.Detonate e) {
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        // An explosion has no player, so denied is called with null, which makes ProtectionManager
        // apply only each zone's general flags and send no message. Blocks in a denying zone are
        // removed from the list so they survive, while the explosion's affected entities are left
        // as they are.
        e.getAffectedBlocks().removeIf(pos -> ProtectionManager.denied(level, pos, null, ProtectionFlag.EXPLOSIONS) != null);
    }
}
