/*
 * Builds the table a script gesture callback receives for one phase of a simulated pan or pinch,
 * and sends it with the widget in a message that carries the callback. dispatchPan and
 * dispatchPinch fill the shared fields through gestureTable, add their own, and hand off to send,
 * which also reports the gesture as a UI event on the final phase. lock is the monitor
 * GestureExecutor.runTask waits on while a gesture task runs.
 */
package automation;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.Function;
import com.konylabs.vm.LuaTable;

/**
 * The monitor shared by GestureExecutor and the gesture tasks, and the dispatch of one phase of a
 * pan or pinch to the script's gesture callback on the script thread.
 */
public final class GestureActions {
    /**
     * A task must hold this monitor to notify it, and GestureExecutor.runTask wakes only on that
     * notify.
     */
    static final Object lock = new Object();

    /**
     * Phase 1 starts the pan, 2 moves it and 3 ends it.
     */
    static void dispatchPan(LuaWidget widget, Function callback, LuaTable setupParams, Double[] xy,
                            Double[] translationXY, Double[] velocityXY, int phase, int fingers) {
        LuaTable gestureTable = gestureTable(widget, GestureState.PAN, setupParams, xy, phase);
        gestureTable.setTable("translationX", translationXY[0]);
        gestureTable.setTable("translationY", translationXY[1]);
        gestureTable.setTable("velocityX", velocityXY[0]);
        gestureTable.setTable("velocityY", velocityXY[1]);
        // Stored as a Double because script numbers arrive as Doubles, as LuaValues.getValue
        // expects.
        gestureTable.setTable("numberOfFingers", new Double(fingers));
        // The event name carries the finger count: a two-finger pan reports "PAN_2".
        send(widget, callback, gestureTable, phase, "PAN_" + fingers);
    }

    static void dispatchPinch(LuaWidget widget, Function callback, LuaTable setupParams, Double[] xy,
                              float scale, int phase) {
        LuaTable gestureTable = gestureTable(widget, ListGestureState.PINCH, setupParams, xy, phase);
        gestureTable.setTable("scale", new Double(scale));
        // A pinch always reports "PINCH_1", whatever the finger count.
        send(widget, callback, gestureTable, phase, "PINCH_1");
    }

    private static LuaTable gestureTable(LuaWidget widget, int type, LuaTable setupParams, Double[] xy, int phase) {
        View view = widget.getWidget();
        LuaTable gestureTable = new LuaTable();
        gestureTable.setTable("gestureType", new Double(type));
        gestureTable.setTable("gesturesetUpParams", setupParams);
        // The phase number goes in unchanged, so the callback sees 1, 2 or 3.
        gestureTable.setTable("gestureState", new Double(phase));
        gestureTable.setTable("gestureX", xy[0]);
        gestureTable.setTable("gestureY", xy[1]);
        // Width and height are the view's current pixels, not converted by
        // LuaValues.convertDimension.
        gestureTable.setTable("widgetWidth", new Double(view.getWidth()));
        gestureTable.setTable("widgetHeight", new Double(view.getHeight()));
        return gestureTable;
    }

    private static void send(LuaWidget widget, Function callback, LuaTable gestureTable, int phase, String event) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = callback;
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("key0", widget);
        bundle.putSerializable("key1", gestureTable);
        bundle.putSerializable("key2", null);
        message.setData(bundle);
        KonyMain.T().sendMessage(message);
        // The event is reported once, when the gesture ends.
        if (phase == 3) {
            // The message for phase 3 is sent before this line, so it is queued before the event
            // is reported.
            widget.reportUIEvent("Gesture", event);
        }
    }
}
