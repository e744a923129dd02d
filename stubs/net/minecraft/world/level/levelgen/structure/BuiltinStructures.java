// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.structure.BuiltinStructures.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface BuiltinStructures {
    ResourceKey<Structure> MINESHAFT = key("mineshaft"), STRONGHOLD = key("stronghold"),
            FORTRESS = key("fortress"), BASTION_REMNANT = key("bastion_remnant"), END_CITY = key("end_city"),
            ANCIENT_CITY = key("ancient_city"), TRIAL_CHAMBERS = key("trial_chambers"),
            DESERT_PYRAMID = key("desert_pyramid"), JUNGLE_TEMPLE = key("jungle_pyramid"),
            WOODLAND_MANSION = key("mansion"), PILLAGER_OUTPOST = key("pillager_outpost");

    private static ResourceKey<Structure> key(String name) {
        return ResourceKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace(name));
    }
}
