// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.vm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the host runtime's script table: an array part and a hash part. A key that is
 * absent reads as LuaNil.nil, and setting nil removes the key.
 */
public class LuaTable implements Serializable {
    public Vector list = new Vector();
    public Map map = new HashMap();

    public Object getTable(Object key) {
        Object value = map.get(key);
        return value == null ? LuaNil.nil : value;
    }

    public void setTable(Object key, Object value) {
        if (value == null || value == LuaNil.nil) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    public void add(Object value) {
        list.add(value);
    }

    @Override
    public String toString() {
        return map.isEmpty() ? list.toString() : list.isEmpty() ? map.toString() : list + " " + map;
    }
}
