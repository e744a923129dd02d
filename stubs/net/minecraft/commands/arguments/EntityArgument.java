// Stand-in for Minecraft 1.21.1's net.minecraft.commands.arguments.EntityArgument (player names and @s only).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    private static final EntityArgument PLAYER = new EntityArgument();

    public static EntityArgument player() { return PLAYER; }

    @Override
    public String parse(String word) { return word; }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        if (target.equals("@s")) return context.getSource().getPlayerOrException();
        for (ServerPlayer p : context.getSource().getServer().getPlayerList().getPlayers()) {
            if (p.getGameProfile().getName().equalsIgnoreCase(target)) return p;
        }
        throw new CommandSyntaxException("No player was found");
    }
}
