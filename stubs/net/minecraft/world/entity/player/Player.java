// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory, true, this);
    public AbstractContainerMenu containerMenu = inventoryMenu;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
        addAttribute(Attributes.ATTACK_DAMAGE);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1);
    }

    public GameProfile getGameProfile() { return profile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    /**
     * Always false here; in Minecraft it follows the game mode.
     */
    public boolean isCreative() { return false; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    /**
     * Fixed 4.5; Minecraft reads the block interaction range attribute.
     */
    public double blockInteractionRange() { return 4.5; }
    /**
     * Discards the message.
     */
    public void displayClientMessage(Component message, boolean actionBar) {}

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    // Hands and armor live in the inventory: selected hotbar slot, 40 offhand, 36-39 feet to head.
    private int index(EquipmentSlot s) {
        return s == EquipmentSlot.MAINHAND ? inventory.selected : s == EquipmentSlot.OFFHAND ? 40 : 34 + s.ordinal();
    }
    @Override public ItemStack getItemBySlot(EquipmentSlot s) { return inventory.getItem(index(s)); }
    @Override public void setItemSlot(EquipmentSlot s, ItemStack stack) { inventory.setItem(index(s), stack); }

    @Override public boolean isBlocking() { return super.isBlocking() && !cooldowns.isOnCooldown(Items.SHIELD); }

    // Creative and spectator players take no damage.
    @Override
    public boolean hurt(DamageSource src, float amount) { return !abilities.invulnerable && super.hurt(src, amount); }

    // Left click: AttackEntityEvent, then a hit for the ATTACK_DAMAGE value.
    public void attack(Entity target) {
        // No attack-strength scaling, critical hits, sweeps or knockback here, unlike Minecraft.
        if (!NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled())
            target.hurt(level().damageSources().playerAttack(this), (float) getAttribute(Attributes.ATTACK_DAMAGE).getValue());
    }

    // Right click on an entity (both packets' events); no entity here reacts further.
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        boolean cancelled = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(this, hand, target)).isCanceled()
                | NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target)).isCanceled();
        return cancelled ? InteractionResult.FAIL : InteractionResult.PASS;
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // includeThrowerName is ignored and the item gets no throw motion, pickup delay or
        // thrower, unlike Minecraft.
        ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        ((ServerLevel) level()).addFreshEntity(e);
        return e;
    }
}
