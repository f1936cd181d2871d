// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.libintf;

/**
 * Stand-in for the host runtime's native library interface: the script VM calls
 * execute(index of the method name in getMethods(), script arguments).
 */
public interface Library {
    String[] getMethods();

    Object[] execute(int methodIndex, Object[] args);

    String getNameSpace();
}
