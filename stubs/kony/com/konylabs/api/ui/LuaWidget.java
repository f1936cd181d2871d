// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.konylabs.android.KonyApplication;
import com.konylabs.vm.Function;
import com.konylabs.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import automation.AutomationController;

/**
 * Stand-in for the host runtime's widget: a script table (its id and its children by id) around a
 * real Android view.
 */
public class LuaWidget extends LuaTable {
    public static final String ATTR_WIDGET_ID = "id";
    public static final String ATTR_WIDGET_ANIMATION_FILL_MODE = "fillMode";
    public static final String ATTR_WIDGET_ANIMATION_DIRECTION = "direction";
    public static final String ATTR_WIDGET_ANIMATION_EVENTS_START = "animationStart";
    public static final String ATTR_WIDGET_ANIMATION_EVENTS_END = "animationEnd";
    public static final String ATTR_WIDGET_ANIMATION_EVENTS_ITERATION_END = "animationIterationEnd";

    public boolean animationIsDone = true;
    public int contentHeight;
    public int contentWidth;
    protected final ArrayList<LuaWidget> children = new ArrayList<LuaWidget>();
    private final String type;
    private final transient View view;
    private LuaWidget parent;

    public LuaWidget(String id, String type, View view) {
        this.type = type;
        this.view = view;
        setTable(ATTR_WIDGET_ID, id);
    }

    public String getID() {
        return (String) getTable(ATTR_WIDGET_ID);
    }

    public String getType() {
        return type;
    }

    public LuaWidget getParent() {
        return parent;
    }

    public void setParent(LuaWidget parent) {
        this.parent = parent;
    }

    public View getWidget() {
        return view;
    }

    public View getViewForAutomation() {
        return view;
    }

    /**
     * Adds a child widget, reachable by its id, and its view.
     */
    public <W extends LuaWidget> W add(W child) {
        child.setParent(this);
        setTable(child.getID(), child);
        children.add(child);
        childViews().addView(((LuaWidget) child).view);
        return child;
    }

    protected ViewGroup childViews() {
        return (ViewGroup) view;
    }

    /**
     * The widget of a row of a list widget, or null.
     */
    public LuaWidget getRow(int section, int row) {
        return null;
    }

    /**
     * Runs the script's onClick when the view is clicked; while the recorder records, the click
     * is recorded too.
     */
    public void setOnClick(final Function onClick) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AutomationController.getRunMode() == 2) {
                    HashMap<String, Object> action = new HashMap<String, Object>();
                    action.put("widgetType", getType());
                    action.put("ActionType", "onClick");
                    KonyApplication.F().recordWidgetAction(action, LuaWidget.this, null);
                }
                call(onClick, LuaWidget.this);
            }
        });
    }

    /**
     * Calls a script callback, if there is one, on the UI thread.
     */
    protected static void call(Function callback, Object... args) {
        if (callback == null) {
            return;
        }
        try {
            callback.execute(args);
        } catch (Exception e) {
            Log.e("LuaWidget", "callback failed", e);
        }
    }

    public boolean isParentTypeFlex() {
        return parent != null && "FlexContainer".equals(parent.getType());
    }

    public void onWidgetAnimationEnd() {
        animationIsDone = true;
    }

    public void setWidgetParams() {
        view.requestLayout();
    }

    /**
     * A stable id of the widget at a path; with forceSiblings, of that place among its siblings.
     */
    public String getUUID(String path, boolean forceSiblings) {
        String key = forceSiblings && parent != null ? path + "#" + parent.children.indexOf(this) : path;
        return UUID.nameUUIDFromBytes(key.getBytes()).toString();
    }

    public void reportUIEvent(String kind, String name) {
        Log.i("UIEvent", getID() + " " + kind + " " + name);
    }

    public LuaWidget getFormWidget() {
        LuaWidget widget = this;
        while (widget != null && !(widget instanceof lf)) {
            widget = widget.getParent();
        }
        return widget;
    }

    public int[] getWidgetViewMargins() {
        ViewGroup.LayoutParams params = getWidget().getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            return new int[]{margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin};
        }
        return new int[4];
    }

    public int[] getWidgetViewPaddings() {
        View v = getWidget();
        return new int[]{v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()};
    }
}
