// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageType (here it also carries its damage-type tags).
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {}
