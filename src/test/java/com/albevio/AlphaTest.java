/*
 * Checks the alpha zombie rules for a player in era 3 at full threat, with hordes off so only
 * zombies added by the tests matter. alpha keeps spawning zombies at one spot until one comes out
 * tagged gd_alpha with the wanted ability in its persistent data, discarding each miss. After 5000
 * tries it fails with a summary of the alphas nearby. The tests drive time with seconds and then
 * inspect targets, health, fire, effects, minions, drops, threat and chat.
 */
package com.albevio;

import static org.junit.jupiter.api.Assertions.*;

import com.albevio.data.*;
import com.albevio.logic.AlphaRules;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AlphaTest extends HostTest {
    ServerPlayer p;

    @BeforeEach
    void era3() {
        p = login("Ann", 4);
        // The tests depend on era 3 and full threat for alphas to appear. Hordes are off so horde
        // mobs stay out of the minion counts.
        PlayerData.of(p).setEra(3);
        PlayerData.of(p).setThreat(100);
        GDSettings.get(server).hordes = false;
    }

    Zombie zombie(double x) {
        Zombie z = EntityType.ZOMBIE.create(overworld());
        z.moveTo(x, 64, 0.5, 0, 0);
        overworld().addFreshEntity(z);
        return z;
    }

    /**
     * An empty ability matches any alpha, because every string contains "".
     */
    Zombie alpha(String ability, double x) {
        for (int i = 0; i < 5000; i++) {
            Zombie z = zombie(x);
            if (z.getTags().contains("gd_alpha") && z.getPersistentData().getString("gd_ability").contains(ability)) return z;
            z.discard();
        }
        // The message lists each nearby alpha's alive state, x and health, followed by the
        // player's threat and era.
        return fail(overworld().getEntitiesOfClass(Zombie.class, p.getBoundingBox().inflate(300), z -> z.getTags().contains("gd_alpha")).stream().map(z -> z.isAlive() + " " + z.getX() + " " + z.getHealth()).toList() + " " + PlayerData.of(p).getThreat() + PlayerData.of(p).getEra());
    }

    /**
     * Minions are non-alpha zombies within 64 blocks that target p.
     */
    List<Zombie> minions() {
        return overworld().getEntitiesOfClass(Zombie.class, p.getBoundingBox().inflate(64),
                z -> z.getTarget() == p && !z.getTags().contains("gd_alpha"));
    }

    Holder<Enchantment> bane() {
        return overworld().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(AlphaRules.ALPHA_BANE);
    }

    void kill(Mob m) {
        m.hurt(overworld().damageSources().playerAttack(p), 1000);
    }

    // Job 6: alphas chase their player, blink toward them, shrug off fire, war-cry nearby mobs and summon zombies.
    @Test
    void alphasHuntTheirPlayer() {
        // A stone floor for the alphas to stand and move on, plus one raised block over their
        // spawn column.
        for (int x = -2; x <= 30; x++)
            for (int z = -5; z <= 5; z++) overworld().setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        overworld().setBlock(new BlockPos(20, 66, 0), Blocks.STONE.defaultBlockState(), 3);
        Zombie cry = alpha("warcry", 20.5), summoner = alpha("summoner", 20.5), fire = alpha("fireproof", 20.5);
        Slime slime = EntityType.SLIME.create(overworld());
        slime.moveTo(20.5, 64, 4, 0, 0);
        overworld().addFreshEntity(slime);
        seconds(1);
        assertSame(p, summoner.getTarget());
        // The fireproof alpha must ignore both the direct fire damage and the burning over two
        // seconds.
        float hp = fire.getHealth();
        fire.hurt(overworld().damageSources().onFire(), 10);
        fire.setRemainingFireTicks(100);
        seconds(2);
        assertEquals(hp, fire.getHealth());
        assertEquals(0, fire.getRemainingFireTicks());
        // After three seconds the war-cry alpha must be exactly at x 14.5, 6 blocks from its spawn
        // at 20.5.
        assertEquals(14.5, cry.getX(), 0.01);
        seconds(2);
        // The slime, 3.5 blocks away along z, must have gained strength from the war cry.
        assertTrue(slime.hasEffect(MobEffects.DAMAGE_BOOST));
        // There are no minions at five seconds, and at least two ten seconds later.
        assertTrue(minions().isEmpty());
        seconds(10);
        assertTrue(minions().size() >= 2);
    }

    // Job 6: a killed alpha curses, lowers the killer's threat 20..30, drops its loot; threat at 0 dispels the rest.
    @Test
    void alphaDeath() {
        // Spawned on the other side, this alpha must vanish once the killer's threat reaches 0.
        Zombie other = alpha("", -20.5);
        kill(alpha("ultimatum", 20.5));
        // The bounds 69.79..79.81 are 100 minus 20..30, with about 0.2 of slack each way.
        double t = PlayerData.of(p).getThreat();
        assertTrue(t >= 69.79 && t <= 79.81, "threat " + t);
        assertTrue(told(p).contains("Has acabado con el Alfa"));
        // After this kill, 3 or 4 minions target p.
        assertTrue(minions().size() >= 3 && minions().size() <= 4);
        List<String> drops = overworld().getEntitiesOfClass(ItemEntity.class, p.getBoundingBox().inflate(64), e -> true)
                .stream().map(e -> BuiltInRegistries.ITEM.getKey(e.getItem().getItem()).getPath()).toList();
        assertTrue(drops.containsAll(List.of("peace_incense", "broken_heart", "enchanted_book")), drops.toString());
        // Alpha bane is a chance drop. Up to 40 more alphas are killed, with threat reset to 100
        // before each, until one drops a book that carries it.
        for (int i = 0; i < 40 && !baneDropped(); i++) {
            PlayerData.of(p).setThreat(100);
            kill(alpha("", 20.5));
        }
        assertTrue(baneDropped());
        PlayerData.of(p).setThreat(100);
        Zombie last = alpha("", 20.5);
        // Starting this kill at 20 means its 20..30 drop lands on exactly 0, which should dispel
        // the other alpha.
        PlayerData.of(p).setThreat(20);
        kill(last);
        assertEquals(0, PlayerData.of(p).getThreat());
        assertTrue(other.isRemoved());
        assertTrue(told(p).contains("Los Alfas cercanos se desvanecen"));
    }

    boolean baneDropped() {
        return !overworld().getEntitiesOfClass(ItemEntity.class, p.getBoundingBox().inflate(64),
                e -> e.getItem().getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(bane()) > 0).isEmpty();
    }

    // Job 7: an alpha-bane II weapon hits alphas for +5, other mobs for nothing extra.
    @Test
    void alphaBaneAddsDamage() {
        // The test expects the alpha to lose 6 and the plain zombie to lose only 1 (20 to 19), so
        // bane adds 5 against the alpha alone.
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.enchant(bane(), 2);
        p.setItemInHand(InteractionHand.MAIN_HAND, sword);
        Zombie a = alpha("", 3.5), plain = zombie(200);
        float hp = a.getHealth();
        p.attack(a);
        p.attack(plain);
        assertEquals(hp - 6, a.getHealth());
        assertEquals(19, plain.getHealth());
    }
}
