// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.vmintf;

import android.os.Bundle;
import android.os.Message;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.lf;
import com.konylabs.libintf.Library;
import com.konylabs.vm.Function;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host runtime's script VM. There is no script engine: a script file's body and
 * each global function are Java code that the host registers, and the libraries are called the
 * way scripts call them, by "namespace.method" with script values.
 */
public class KonyJavaScriptVM {
    /**
     * Told the compile status of each loaded file: 0 ok, 1 compile error, 2 not found.
     */
    public interface a {
        void a(String fileName, int status, com.konylabs.vm.KonyJSException e);
    }

    private final Map<String, Function> functions = new ConcurrentHashMap<String, Function>();
    private final Map<String, Runnable> scripts = new ConcurrentHashMap<String, Runnable>();
    private final Map<String, Library> libraries = new ConcurrentHashMap<String, Library>();

    public KonyJavaScriptVM() {
        define("_getWidgetInstance", new Function(new Function.Body() {
            @Override
            public Object[] call(Object[] args) {
                return new Object[]{widgetAt((LuaTable) args[0])};
            }
        }));
        define("_getFormId", new Function(new Function.Body() {
            @Override
            public Object[] call(Object[] args) {
                return new Object[]{args[0]};
            }
        }));
    }

    /**
     * Loads the host's own script libraries from a bundle; they are part of the host.
     */
    public static void a(String bundle, String[] files, a listener) {
        for (String file : files) {
            listener.a(file, 0, null);
        }
    }

    /**
     * Loads a script file from a folder and runs its body.
     */
    public void a(String dir, String file, a listener) {
        if (!new File(dir, file).isFile()) {
            listener.a(file, 2, null);
            return;
        }
        listener.a(file, 0, null);
        Runnable body = scripts.get(file);
        if (body != null) {
            body.run();
        }
    }

    /**
     * Sets up the automation thread's VM; with no script engine there is nothing to set up.
     */
    public void initAutomationVM(Object[] context) {
    }

    public Function du(String name) {
        return functions.get(name);
    }

    /**
     * Runs the callback a message carries with the arguments under key0, key1 and key2.
     */
    public void a(Message message) {
        Bundle data = message.getData();
        try {
            ((Function) message.obj).execute(new Object[]{data.get("key0"), data.get("key1"), data.get("key2")});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void define(String name, Function function) {
        functions.put(name, function);
    }

    public void defineScript(String file, Runnable body) {
        scripts.put(file, body);
    }

    /**
     * Hangs a library's methods under its namespace, or under a sub-object of it, e.g.
     * "kony.automation" + "button".
     */
    public void register(String subObject, Library library) {
        String namespace = subObject == null ? library.getNameSpace() : library.getNameSpace() + "." + subObject;
        for (String method : library.getMethods()) {
            libraries.put(namespace + "." + method, library);
        }
    }

    /**
     * Calls "namespace.method" as a script does: numbers become Double, arrays and lists tables,
     * maps keyed tables, and null nil.
     */
    public Object[] call(String name, Object... args) {
        Library library = libraries.get(name);
        int index = Arrays.asList(library.getMethods()).indexOf(name.substring(name.lastIndexOf('.') + 1));
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = toScript(args[i]);
        }
        return library.execute(index, values);
    }

    public static Object toScript(Object value) {
        if (value == null) {
            return LuaNil.nil;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Object[]) {
            value = Arrays.asList((Object[]) value);
        }
        if (value instanceof List) {
            LuaTable table = new LuaTable();
            for (Object element : (List) value) {
                table.add(toScript(element));
            }
            return table;
        }
        if (value instanceof Map) {
            LuaTable table = new LuaTable();
            for (Object key : ((Map) value).keySet()) {
                table.setTable(key, toScript(((Map) value).get(key)));
            }
            return table;
        }
        return value;
    }

    /**
     * Finds the widget at a path of ids from the form, or null; "seg[s,r]" names a row of a
     * segment.
     */
    private static Object widgetAt(LuaTable path) {
        LuaWidget widget = lf.ch(path.list.get(0));
        for (int i = 1; i < path.list.size() && widget != null; i++) {
            String id = path.list.get(i).toString();
            int bracket = id.indexOf('[');
            Object child = widget.getTable(bracket < 0 ? id : id.substring(0, bracket));
            widget = child instanceof LuaWidget ? (LuaWidget) child : null;
            if (widget != null && bracket >= 0) {
                String[] index = id.substring(bracket + 1, id.indexOf(']')).split(",");
                widget = widget.getRow(index.length == 1 ? 0 : (int) Double.parseDouble(index[0].trim()),
                        (int) Double.parseDouble(index[index.length - 1].trim()));
            }
        }
        return widget;
    }
}
