// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.LootParams.
package net.minecraft.world.level.storage.loot;

public final class LootParams {
    public static class Builder {}
}
