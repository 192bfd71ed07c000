// Stand-in for Mojang brigadier: registers command trees and executes input against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Walk walk = new Walk();
        Map<String, Object> args = new LinkedHashMap<>();
        Command<S> command = walk(root, new StringReader(input), source, args, walk);
        if (command != null) {
            return command.run(new CommandContext<>(source, args));
        }
        if (!walk.known) {
            throw new CommandSyntaxException("Unknown command: " + input);
        }
        if (walk.error != null) {
            throw walk.error;
        }
        throw new CommandSyntaxException("Incomplete or unknown command: " + input);
    }

    private static final class Walk {
        CommandSyntaxException error;
        boolean known;
    }

    private Command<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args, Walk walk) {
        if (!reader.canRead()) {
            return node.getCommand();
        }
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S> literal && child.canUse(source)) {
                if (reader.readUnquotedString().equals(literal.getLiteral())) {
                    walk.known |= node == root;
                    Command<S> command = descend(child, reader, source, args, walk);
                    if (command != null) {
                        return command;
                    }
                }
                reader.setCursor(start);
            }
        }
        // Unlike brigadier, which tries argument children only when no literal child matches the
        // next word, this stub also tries them after a matching literal fails, and takes the first
        // argument branch that completes.
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode<S, ?> argument && child.canUse(source)) {
                Map<String, Object> branch = new LinkedHashMap<>(args);
                try {
                    branch.put(argument.getName(), argument.getType().parse(reader));
                    walk.known |= node == root;
                    Command<S> command = descend(child, reader, source, branch, walk);
                    if (command != null) {
                        args.putAll(branch);
                        return command;
                    }
                } catch (CommandSyntaxException e) {
                    if (walk.error == null) {
                        walk.error = e;
                    }
                }
                reader.setCursor(start);
            }
        }
        return null;
    }

    private Command<S> descend(CommandNode<S> child, StringReader reader, S source, Map<String, Object> args, Walk walk) {
        if (reader.canRead()) {
            if (reader.peek() != ' ') {
                return null;
            }
            reader.skip();
            if (!reader.canRead()) {
                return null;
            }
        }
        return walk(child, reader, source, args, walk);
    }
}
