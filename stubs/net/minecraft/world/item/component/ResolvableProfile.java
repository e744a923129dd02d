// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.component.ResolvableProfile.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;

public record ResolvableProfile(GameProfile gameProfile) {}
