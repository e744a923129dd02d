// Stand-in for Minecraft 1.21.1's net.minecraft.world.food.FoodProperties.
package net.minecraft.world.food;

/**
 * Keeps only canAlwaysEat, unlike Minecraft's, which also holds nutrition.
 */
public record FoodProperties(boolean canAlwaysEat) {
    public static class Builder {
        private boolean canAlwaysEat;

        public Builder alwaysEdible() {
            canAlwaysEat = true;
            return this;
        }

        public FoodProperties build() { return new FoodProperties(canAlwaysEat); }
    }
}
