/*
 * Registers the /gd command tree for sources with permission level 4. A bare /gd opens the admin
 * panel for the calling player. Two subcommands set one player's threat or extra hearts directly.
 * Brigadier parses the integer arguments and checks their ranges before any executes block runs,
 * so an out-of-range value is rejected with Brigadier's own error and nothing changes. Each setter
 * stores the value, applies its effect, and reports success to the source; the true flag also
 * broadcasts the report to other operators.
 */
package com.albevio.admin;

import com.albevio.data.PlayerData;
import com.albevio.logic.HeartRules;
import com.albevio.logic.ThreatManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** /gd: panel de administración y ajustes por jugador (sólo operadores). */
public final class GDCommands {
    private GDCommands() {}

    /**
     * Must be given the server's dispatcher during command registration. The requires check hides
     * the whole tree from lower-level sources, who get an unknown-command reply.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("gd")
                .requires(src -> src.hasPermission(4))
                .executes(ctx -> {
                    // getPlayerOrException fails the command for a source that is not a player,
                    // because the panel needs a player to show it to.
                    AdminMenu.open(ctx.getSource().getPlayerOrException(), ctx.getSource().getServer());
                    return 1;
                })
                .then(Commands.literal("threat")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("value", IntegerArgumentType.integer(0, 100))
                                        .executes(ctx -> {
                                            ServerPlayer p = EntityArgument.getPlayer(ctx, "player");
                                            int v = IntegerArgumentType.getInteger(ctx, "value");
                                            // A single call applies the new threat, with no
                                            // separate sync in this method.
                                            ThreatManager.set(p, v);
                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                    "Amenaza de " + p.getGameProfile().getName() + ": " + v), true);
                                            return 1;
                                        }))))
                .then(Commands.literal("hearts")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("value", IntegerArgumentType.integer(0, HeartRules.MAX_HEARTS))
                                        .executes(ctx -> {
                                            ServerPlayer p = EntityArgument.getPlayer(ctx, "player");
                                            int v = IntegerArgumentType.getInteger(ctx, "value");
                                            // The count is stored first, then HeartRules.apply
                                            // recomputes max health from it. For example, 5 extra
                                            // hearts add 10 health points, so max health becomes
                                            // 20 + 10 = 30.
                                            PlayerData.of(p).setHearts(v);
                                            HeartRules.apply(p);
                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                    "Corazones extra de " + p.getGameProfile().getName() + ": " + v), true);
                                            return 1;
                                        })))));
    }
}
