// Stand-in for Mojang brigadier: error raised for unparsable or failing commands.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
