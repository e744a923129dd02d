// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.Tags;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static final EntityType<Zombie> ZOMBIE = of("zombie", Zombie::new, 0.6f, 1.95f, 20);
    public static final EntityType<Skeleton> SKELETON = of("skeleton", Skeleton::new, 0.6f, 1.99f, 20);
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = of("wither_skeleton", WitherSkeleton::new, 0.7f, 2.4f, 20);
    public static final EntityType<Spider> SPIDER = of("spider", Spider::new, 1.4f, 0.9f, 16);
    public static final EntityType<Creeper> CREEPER = of("creeper", Creeper::new, 0.6f, 1.7f, 20);
    public static final EntityType<Phantom> PHANTOM = of("phantom", Phantom::new, 0.9f, 0.5f, 20);
    public static final EntityType<Slime> SLIME = of("slime", Slime::new, 2.04f, 2.04f, 16);
    public static final EntityType<Guardian> GUARDIAN = of("guardian", Guardian::new, 0.85f, 0.85f, 30);
    public static final EntityType<ElderGuardian> ELDER_GUARDIAN = of("elder_guardian", ElderGuardian::new, 2f, 2f, 80);
    public static final EntityType<Warden> WARDEN = of("warden", Warden::new, 0.9f, 2.9f, 500);
    public static final EntityType<WitherBoss> WITHER = of("wither", WitherBoss::new, 0.9f, 3.5f, 300);
    public static final EntityType<EnderDragon> ENDER_DRAGON = of("ender_dragon", EnderDragon::new, 16f, 8f, 200);
    public static final EntityType<EndCrystal> END_CRYSTAL = of("end_crystal", EndCrystal::new, 2f, 2f, 0);
    public static final EntityType<ArmorStand> ARMOR_STAND = of("armor_stand", ArmorStand::new, 0.5f, 1.975f, 20);
    public static final EntityType<ItemEntity> ITEM = of("item", ItemEntity::new, 0.25f, 0.25f, 0);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = of("experience_orb", ExperienceOrb::new, 0.5f, 0.5f, 0);
    public static final EntityType<Arrow> ARROW = of("arrow", Arrow::new, 0.5f, 0.5f, 0);
    public static final EntityType<Cow> COW = of("cow", Cow::new, 0.9f, 1.4f, 10);
    public static final EntityType<Boat> BOAT = of("boat", Boat::new, 1.375f, 0.5625f, 0);
    public static final EntityType<Player> PLAYER = of("player", null, 0.6f, 1.8f, 20);

    private final String id;
    private final EntityFactory<T> factory;
    /**
     * health exists only in this stub, since Minecraft sets base max health through attribute
     * suppliers and not on the type.
     */
    final float width, height, health;

    private EntityType(String id, EntityFactory<T> factory, float width, float height, float health) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.health = health;
    }

    private static <T extends Entity> EntityType<T> of(String id, EntityFactory<T> f, float w, float h, float hp) {
        EntityType<T> t = new EntityType<>(id, f, w, h, hp);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id), t);
        return t;
    }

    // Null for types that cannot be summoned (players).
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }

    public boolean is(TagKey<EntityType<?>> tag) {
        // Only the bosses tag is known, holding just the wither and ender dragon, and every other
        // tag gives false, where Minecraft checks the type's real tag membership.
        return tag.equals(Tags.EntityTypes.BOSSES) && (this == WITHER || this == ENDER_DRAGON);
    }

    public Component getDescription() { return Component.translatable("entity.minecraft." + id); }
}
