// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.vm;

/**
 * Stand-in for the host runtime's script exception, handed to compile listeners.
 */
public class KonyJSException extends Exception {
}
