/*
 * Defines a block that stores a protection level from 0 to MonolithRegistry.MAX_LEVEL in its block
 * state and keeps that level through the item form by way of the custom data key. On the server,
 * placement is checked by MonolithRules unless the player has a bypass. onPlace and setPlacedBy
 * then register the position and its owner in MonolithRegistry, and onRemove unregisters it. Each
 * of these registry changes is followed by MonolithSync.sendAll. Using the block with a sneak
 * shows its border. Using it without a sneak claims an unowned monolith, then opens the protection
 * menu for the owner or an operator, or shows a short summary to anyone else.
 */
package com.albevio.block;

import com.albevio.data.MonolithConfig;
import com.albevio.data.MonolithData;
import com.albevio.data.MonolithRegistry;
import com.albevio.logic.MonolithEvents;
import com.albevio.logic.MonolithRules;
import com.albevio.logic.MonolithSync;
import com.albevio.logic.ProtectionManager;
import com.albevio.protection.Ctx;
import com.albevio.protection.ProtectionMainMenu;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MonolithBlock extends Block {

    /**
     * Placement clamps the item's stored level into this range, so setValue never receives a value
     * the property rejects.
     */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, MonolithRegistry.MAX_LEVEL);

    public static final String ITEM_LEVEL_KEY = "monolith_level";
    /**
     * The box is full width and 28/16 = 1.75 blocks tall, so the outline reaches 12 pixels into
     * the space above the block.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 28, 16);

    public MonolithBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(LEVEL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        int lvl = 0;
        CustomData cd = ctx.getItemInHand().get(DataComponents.CUSTOM_DATA);
        // getInt returns 0 when the key is absent, so an item without custom data places a level 0
        // monolith.
        if (cd != null) lvl = cd.copyTag().getInt(ITEM_LEVEL_KEY);
        // A stored value above MAX_LEVEL becomes MAX_LEVEL, and a negative value becomes 0.
        lvl = Math.max(0, Math.min(MonolithRegistry.MAX_LEVEL, lvl));
        // The rule check runs only on the server and only for a real player. Returning null
        // cancels the placement, and the reason is shown in red on the action bar.
        if (ctx.getLevel() instanceof ServerLevel sl && ctx.getPlayer() instanceof ServerPlayer sp
                && !ProtectionManager.bypass(sp)) {
            String err = MonolithRules.placementError(sl, sp, ctx.getClickedPos(), lvl);
            if (err != null) {
                sp.displayClientMessage(Component.literal("✋ " + err)
                        .withStyle(ChatFormatting.RED), true);
                return null;
            }
        }
        return defaultBlockState().setValue(LEVEL, lvl);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        super.onPlace(state, level, pos, old, moving);
        // This runs for every placement of the block, with or without a player, so the registry
        // gets the level even when no owner is known yet.
        if (level instanceof ServerLevel sl) {
            MonolithRegistry.get(sl).put(pos, state.getValue(LEVEL));
            MonolithSync.sendAll(sl.getServer());
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // The entry is dropped only when a different block replaces this one. A state change that
        // only alters LEVEL keeps its registry data and owner.
        if (!state.is(newState.getBlock()) && level instanceof ServerLevel sl) {
            MonolithRegistry.get(sl).remove(pos);
            MonolithSync.sendAll(sl.getServer());
        }
        super.onRemove(state, level, pos, newState, moving);
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Drops are built here instead of coming from a loot table. The item carries the level so
        // that getStateForPlacement can restore it.
        ItemStack stack = new ItemStack(this);
        int lvl = state.getValue(LEVEL);
        // Level 0 gets no custom data, so the item matches a plain item and still places at level
        // 0.
        if (lvl > 0) {
            CompoundTag t = new CompoundTag();
            t.putInt(ITEM_LEVEL_KEY, lvl);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(t));
        }
        return List.of(stack);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level instanceof ServerLevel sl && placer instanceof ServerPlayer sp) {
            // The placing player becomes the owner. onPlace has already created the entry when the
            // block was set.
            MonolithRegistry.get(sl).setOwner(pos, sp.getUUID(), sp.getGameProfile().getName());
            MonolithSync.sendAll(sl.getServer());
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client reports success so the hand swings, and all real work happens on the server.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (!(player instanceof ServerPlayer sp) || !(level instanceof ServerLevel sl)) return InteractionResult.CONSUME;

        int lvl = state.getValue(LEVEL);
        MonolithConfig cfg = MonolithConfig.get(sl.getServer());

        // Sneak-use only shows the border and skips both claiming and the menu.
        if (player.isShiftKeyDown()) {
            MonolithEvents.showBorder(sp, sl, pos, lvl, cfg);
            return InteractionResult.CONSUME;
        }

        MonolithRegistry reg = MonolithRegistry.get(sl);
        MonolithData d = reg.data(pos);
        // If the block exists without a registry entry, one is created from the block state's
        // level.
        if (d == null) d = reg.put(pos, lvl);

        if (d.owner == null) {
            MonolithRules.Owned owned = MonolithRules.ownedBy(sl.getServer(), sp.getUUID(), sl, pos);
            // A player who already owns another monolith cannot claim this one unless they have a
            // bypass. After that refusal, the code still goes on to the menu or summary step
            // below.
            if (owned != null && !ProtectionManager.bypass(sp)) {
                sp.displayClientMessage(Component.literal(
                        "✋ Ya tienes un monolito (" + owned.data().blockPos().toShortString()
                        + "). Solo se permite uno por jugador, no puedes reclamar este.")
                        .withStyle(ChatFormatting.RED), false);
            } else {
                reg.setOwner(pos, sp.getUUID(), sp.getGameProfile().getName());
                MonolithSync.sendAll(sl.getServer());
                sp.displayClientMessage(Component.literal("Has reclamado este monolito: ahora eres su dueño.")
                        .withStyle(ChatFormatting.LIGHT_PURPLE), false);
            }
        }

        // Owners and players with permission level 4 get the menu. Everyone else sees who owns the
        // monolith and how large its area is.
        if (d.isOwner(sp.getUUID()) || sp.hasPermissions(4)) {
            ProtectionMainMenu.open(sp, new Ctx(sl, pos));
        } else {
            // The area is a square of 2r+1 chunks per side. For example, r = 2 gives 5x5.
            int r = cfg.radius(lvl);
            sp.displayClientMessage(Component.literal(
                    "Monolito de " + (d.ownerName.isEmpty() ? "otro jugador" : d.ownerName)
                    + " — nivel " + lvl + ", protege " + (2 * r + 1) + "x" + (2 * r + 1) + " chunks.")
                    .withStyle(ChatFormatting.AQUA), true);
        }
        return InteractionResult.CONSUME;
    }
}
