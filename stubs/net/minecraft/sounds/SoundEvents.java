// Stand-in for Minecraft 1.21.1's net.minecraft.sounds.SoundEvents (the sounds the mod plays).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent RAVAGER_ROAR = sound("entity.ravager.roar");
    public static final SoundEvent ENDERMAN_TELEPORT = sound("entity.enderman.teleport");
    public static final SoundEvent BEACON_ACTIVATE = sound("block.beacon.activate");

    /**
     * Unlike Minecraft's, these sounds are not registered anywhere.
     */
    private static SoundEvent sound(String id) { return new SoundEvent(ResourceLocation.withDefaultNamespace(id)); }
}
