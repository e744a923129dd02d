// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Blocks (the few the host builds worlds from).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.FluidState;

/**
 * The ender chest here is a plain block with no block entity, unlike the game's.
 */
public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().replaceable()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of().noCollission().replaceable()));
    public static final Block WATER = register("water", new LiquidBlock(FluidState.WATER, Properties.of().noCollission().replaceable()));
    public static final Block LAVA = register("lava", new LiquidBlock(FluidState.LAVA, Properties.of().noCollission().replaceable()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of()));
    public static final Block ENDER_CHEST = register("ender_chest", new EnderChestBlock(Properties.of()));
    public static final Block LEVER = register("lever", new LeverBlock(Properties.of().noCollission()));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
