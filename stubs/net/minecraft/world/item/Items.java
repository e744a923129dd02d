// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Items (the items the mod names).
package net.minecraft.world.item;

import java.lang.reflect.Field;
import java.util.Locale;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    /**
     * Unlike Minecraft, every constant but LEVER, CHEST and WATER_BUCKET is a plain Item: block
     * items such as OBSIDIAN or TNT cannot be placed, BEEF cannot be eaten, and tools, armor, bows
     * and shields have no special behaviour.
     */
    public static final Item AIR = i(64), OBSIDIAN = i(64), DIAMOND = i(64), ENDER_PEARL = i(16),
            DIAMOND_BLOCK = i(64), BLAZE_ROD = i(64), ECHO_SHARD = i(64), NETHERITE_SCRAP = i(64),
            NETHER_STAR = i(64), NETHERITE_INGOT = i(64), HEART_OF_THE_SEA = i(64), NETHERITE_BLOCK = i(64),
            TOTEM_OF_UNDYING = i(1), BRICKS = i(64), IRON_PICKAXE = i(1), LEVER = b(Blocks.LEVER), CHEST = b(Blocks.CHEST),
            EMERALD = i(64), BEEF = i(64), TNT = i(64), ENCHANTED_BOOK = i(1), SHIELD = i(1), BOW = i(1),
            LEATHER_HELMET = i(1), LEATHER_CHESTPLATE = i(1), LEATHER_LEGGINGS = i(1), LEATHER_BOOTS = i(1),
            GOLDEN_HELMET = i(1), GOLDEN_CHESTPLATE = i(1), GOLDEN_LEGGINGS = i(1), GOLDEN_BOOTS = i(1),
            IRON_HELMET = i(1), IRON_CHESTPLATE = i(1), IRON_LEGGINGS = i(1), IRON_BOOTS = i(1),
            CHAINMAIL_HELMET = i(1), CHAINMAIL_CHESTPLATE = i(1), CHAINMAIL_LEGGINGS = i(1), CHAINMAIL_BOOTS = i(1),
            DIAMOND_HELMET = i(1), DIAMOND_CHESTPLATE = i(1), DIAMOND_LEGGINGS = i(1), DIAMOND_BOOTS = i(1),
            NETHERITE_HELMET = i(1), NETHERITE_CHESTPLATE = i(1), NETHERITE_LEGGINGS = i(1), NETHERITE_BOOTS = i(1),
            IRON_SWORD = i(1), DIAMOND_SWORD = i(1), NETHERITE_SWORD = i(1), ARROW = i(64), BARRIER = i(64),
            BOOK = i(64), COMPASS = i(64), GRAY_STAINED_GLASS_PANE = i(64), LIME_STAINED_GLASS_PANE = i(64),
            RED_STAINED_GLASS_PANE = i(64), LIME_DYE = i(64), RED_DYE = i(64), NAME_TAG = i(64), OAK_DOOR = i(64),
            PLAYER_HEAD = i(64), SKELETON_SKULL = i(64), WHITE_BANNER = i(16), WRITABLE_BOOK = i(1),
            WATER_BUCKET = new BucketItem(Blocks.WATER, new Item.Properties().stacksTo(1));

    private static Item i(int maxStack) { return new Item(new Item.Properties().stacksTo(maxStack)); }
    private static Item b(Block block) { return new BlockItem(block, new Item.Properties()); }

    // Every constant is registered as minecraft:<lowercase field name>.
    static {
        try {
            for (Field f : Items.class.getFields())
                BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(f.getName().toLowerCase(Locale.ROOT)), (Item) f.get(null));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
