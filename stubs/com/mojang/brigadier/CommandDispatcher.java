// Stand-in for Mojang brigadier's com.mojang.brigadier.CommandDispatcher: word-by-word matching of a command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Nothing is returned, and roots with the same name are both kept, where brigadier returns the
     * built node and merges same-named literals.
     */
    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    // Each word goes to the first child the source may use: a literal with that text wins over an argument that parses it.
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        // The input is split on runs of spaces instead of being read with a StringReader, so
        // quoted or greedy arguments cannot span words.
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            Object value = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)) continue;
                if (child instanceof LiteralArgumentBuilder<?> literal) {
                    if (literal.getLiteral().equals(word)) {
                        next = child;
                        break;
                    }
                } else if (next == null) {
                    try {
                        value = ((RequiredArgumentBuilder<?, ?>) child).getType().parse(word);
                        next = child;
                    } catch (CommandSyntaxException e) {
                        if (error == null) error = e;
                    }
                }
            }
            if (next == null) {
                if (error != null) throw error;
                throw new CommandSyntaxException(node == null ? "Unknown command: " + word : "Incorrect argument for command: " + word);
            }
            if (next instanceof RequiredArgumentBuilder<?, ?> arg) args.put(arg.getName(), value);
            node = next;
            children = next.getArguments();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
