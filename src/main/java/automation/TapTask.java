package automation;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ki;
import com.konylabs.vm.Function;
import com.konylabs.vm.LuaTable;

final class TapTask implements Runnable {
    private LuaWidget widget;
    private int widgetId;
    private int tapType;
    private Double[] points;

    TapTask(LuaWidget widget, int widgetId, int tapType, Double[] points) {
        this.widget = widget;
        this.widgetId = widgetId;
        this.tapType = tapType;
        this.points = points;
    }

    public final void run() {
        // The notify at the end wakes the waiting thread even if no tap registration matched.
        synchronized (GestureActions.lock) {
            if (this.widget instanceof ki) {
                View view = this.widget.getWidget();
                SparseArray sparseArray = (SparseArray) ((ki) this.widget).nn().get(this.widgetId);
                for (int i = 0; sparseArray != null && i < sparseArray.size(); i++) {
                    GestureState gestureState = ((com.konylabs.api.ui.ci) sparseArray.valueAt(i)).Dp;
                    int intValue;
                    // Only tapType 1 is a single tap; every other value is treated as a double
                    // tap.
                    if (this.tapType == 1) {
                        intValue = GestureState.TAP.intValue();
                    } else {
                        intValue = GestureState.DOUBLE_TAP.intValue();
                    }
                    LuaTable table = (LuaTable) gestureState.paramTables.get(intValue);
                    if (table != null) {
                        Function function = (Function) gestureState.callbacks.get(intValue);
                        if (function != null) {
                            LuaTable gestureTable = new LuaTable();
                            // The gesture type sent to the script is the registration key itself,
                            // so it matches TAP or DOUBLE_TAP.
                            gestureTable.setTable("gestureType", new Double((double) intValue));
                            gestureTable.setTable("gesturesetUpParams", table);
                            gestureTable.setTable("gestureX", this.points[0]);
                            gestureTable.setTable("gestureY", this.points[1]);
                            // Only a single tap also clicks the view, and the click happens before
                            // the callback message is queued. A double tap never clicks.
                            if (intValue == GestureState.TAP.intValue()) {
                                view.performClick();
                            }
                            gestureTable.setTable("widgetWidth", new Double((double) view.getWidth()));
                            gestureTable.setTable("widgetHeight", new Double((double) view.getHeight()));
                            Message obtain = Message.obtain();
                            obtain.what = 1;
                            obtain.obj = function;
                            Bundle bundle = new Bundle(1);
                            bundle.putSerializable("key0", this.widget);
                            bundle.putSerializable("key1", gestureTable);
                            bundle.putSerializable("key2", null);
                            obtain.setData(bundle);
                            KonyMain.T().sendMessage(obtain);
                            if (intValue == GestureState.TAP.intValue()) {
                                // The event name carries the widget id, for example "TAP_5" or
                                // "DOUBLETAP_5".
                                this.widget.reportUIEvent("Gesture", "TAP_" + this.widgetId);
                            } else if (intValue == GestureState.DOUBLE_TAP.intValue()) {
                                this.widget.reportUIEvent("Gesture", "DOUBLETAP_" + this.widgetId);
                            }
                        }
                    }
                }
            }
            GestureActions.lock.notify();
        }
    }
}
