/*
 * Lists each action a monolith zone can allow or forbid. Each flag carries a display label and
 * description, an icon item, whether it is allowed when the zone has no setting, and whether
 * members can get their own override. Only PVP defaults to allowed, and only EXPLOSIONS lacks
 * per-player overrides, so MonolithData.allows ignores member entries for it.
 */
package com.albevio.data;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Behaviors a monolith zone can allow or forbid (any number at once). */
public enum ProtectionFlag {
    BUILD("Construir", "Colocar bloques, cubos, fuego, marcos, vagonetas...",
            Items.BRICKS, false, true),
    BREAK("Romper", "Romper bloques, marcos, soportes de armadura y vehículos.",
            Items.IRON_PICKAXE, false, true),
    INTERACT("Usar bloques", "Puertas, botones, palancas, camas, mesas de trabajo...",
            Items.LEVER, false, true),
    CONTAINERS("Abrir contenedores", "Cofres, barriles, hornos, tolvas, shulkers...",
            Items.CHEST, false, true),
    ENTITY_INTERACT("Interactuar con entidades", "Comerciar con aldeanos, montar, alimentar, atar, esquilar...",
            Items.EMERALD, false, true),
    ANIMALS("Dañar animales y aldeanos", "Atacar animales, aldeanos, golems y mascotas.",
            Items.BEEF, false, true),
    PVP("PvP", "Que los jugadores puedan dañarse entre sí.",
            Items.IRON_SWORD, true, true),
    /** Zone-level only: no member overrides. */
    EXPLOSIONS("Explosiones", "Si se permite, las explosiones destruyen bloques de la zona.",
            Items.TNT, false, false);

    public final String label;
    public final String description;
    public final Item icon;
    /**
     * MonolithData.generalAllows falls back to this value when the zone's general policy has no
     * entry for the flag.
     */
    public final boolean defaultAllow;
    /** False = zone-level policy only; per-player overrides don't apply to this flag. */
    public final boolean perPlayer;

    ProtectionFlag(String label, String description, Item icon, boolean defaultAllow, boolean perPlayer) {
        this.label = label;
        this.description = description;
        this.icon = icon;
        this.defaultAllow = defaultAllow;
        this.perPlayer = perPlayer;
    }
}
