// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.vm;

/**
 * Stand-in for the host runtime's script error: a code and a name the script sees with the
 * message.
 */
public class LuaError extends RuntimeException {
    public final int code;
    public final String name;

    public LuaError(int code, String name, String message) {
        super(message);
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " " + code + ": " + getMessage();
    }
}
