package automation;

import com.konylabs.vm.LuaTable;

/**
 * Turns a Java argument array into the script array that script functions take.
 */
final class ArgumentConverter {
    static Object convert(Object[] args) {
        LuaTable table = new LuaTable();
        for (Object arg : args) {
            table.add(arg);
        }
        return table;
    }
}
