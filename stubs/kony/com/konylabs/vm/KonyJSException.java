package com.konylabs.vm;

/**
 * Stand-in for the host runtime's script exception, handed to compile listeners.
 */
public class KonyJSException extends Exception {
}
