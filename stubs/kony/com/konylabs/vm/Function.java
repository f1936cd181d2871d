// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.vm;

import java.io.Serializable;

/**
 * Stand-in for the host runtime's script function. The host has no script engine here, so each
 * function's body is Java code.
 */
public class Function implements Serializable {
    public interface Body {
        Object[] call(Object[] args) throws Exception;
    }

    private final Body body;

    public Function(Body body) {
        this.body = body;
    }

    public Object getJSCallback() {
        return body;
    }

    public Object[] a(Object jsCallback, Object[] args, long flags) throws Exception {
        return ((Body) jsCallback).call(args == null ? new Object[0] : args);
    }

    public Object[] execute(Object[] args) throws Exception {
        return a(body, args, 0L);
    }
}
