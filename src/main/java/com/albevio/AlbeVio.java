/*
 * Registers the mod's block, its block item, three heart foods and two plain drop items with
 * NeoForge, plus two network payloads sent from server to client. The deferred registers are
 * filled by the static field initialisers when the class loads. The constructor then attaches them
 * to the mod event bus so the entries are created during registration. The payload listener is
 * added the same way and runs when the loader fires RegisterPayloadHandlersEvent. Other classes
 * reach the registered objects through the static DeferredBlock and DeferredItem handles, which
 * resolve only after registration has run.
 */
package com.albevio;

import com.albevio.block.MonolithBlock;
import com.albevio.item.BonusHeartItem;
import com.albevio.network.ClientState;
import com.albevio.network.ClientZones;
import com.albevio.network.MonolithZonesPayload;
import com.albevio.network.SyncPayload;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Entrada del mod: registra el bloque, los ítems y los paquetes. */
@Mod(AlbeVio.MODID)
public final class AlbeVio {
    public static final String MODID = "albevio";
    private static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);

    /** Hearts can be eaten at any hunger level. */
    private static final FoodProperties HEART_FOOD = new FoodProperties.Builder().alwaysEdible().build();

    /**
     * A strength of 50 hardness and 1200 blast resistance makes the block slow to mine and hard to
     * blow up.
     */
    public static final DeferredBlock<MonolithBlock> MONOLITH = BLOCKS.register("monolith",
            () -> new MonolithBlock(BlockBehaviour.Properties.of().strength(50f, 1200f)));
    public static final DeferredItem<BlockItem> MONOLITH_ITEM = ITEMS.registerSimpleBlockItem("monolith", MONOLITH);

    /**
     * Each heart is built by a BonusHeartItem factory that receives these properties. All three
     * share HEART_FOOD, so a player can start eating one even with a full hunger bar.
     */
    public static final DeferredItem<BonusHeartItem> BLACK_HEART = ITEMS.registerItem("black_heart",
            BonusHeartItem::black, new Item.Properties().food(HEART_FOOD));
    public static final DeferredItem<BonusHeartItem> PURPLE_HEART = ITEMS.registerItem("purple_heart",
            BonusHeartItem::purple, new Item.Properties().food(HEART_FOOD));
    public static final DeferredItem<BonusHeartItem> GREEN_HEART = ITEMS.registerItem("green_heart",
            BonusHeartItem::green, new Item.Properties().food(HEART_FOOD));

    /** Alpha drops. */
    public static final DeferredItem<Item> PEACE_INCENSE = ITEMS.registerSimpleItem("peace_incense");
    public static final DeferredItem<Item> BROKEN_HEART = ITEMS.registerSimpleItem("broken_heart");

    /**
     * NeoForge passes the mod event bus here. Without these two register calls, none of the static
     * handles above would ever resolve.
     */
    public AlbeVio(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        modBus.addListener(AlbeVio::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent e) {
        // Both sides must register the same version string before these payloads are accepted.
        PayloadRegistrar registrar = e.registrar("1");
        // Both payloads only travel from server to client, where their handlers update the
        // client-side state classes.
        registrar.playToClient(SyncPayload.TYPE, SyncPayload.CODEC, ClientState::handle);
        registrar.playToClient(MonolithZonesPayload.TYPE, MonolithZonesPayload.CODEC, ClientZones::handle);
    }

    /**
     * A shared error sink for other classes. It only logs, and the caller decides whether to go
     * on.
     */
    public static void logError(Throwable t) {
        LOGGER.error("albevio error", t);
    }
}
