// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.vm;

import java.io.Serializable;

/**
 * Stand-in for the host runtime's script nil.
 */
public final class LuaNil implements Serializable {
    public static final LuaNil nil = new LuaNil();

    private LuaNil() {
    }

    @Override
    public String toString() {
        return "nil";
    }
}
