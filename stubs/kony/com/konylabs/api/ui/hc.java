package com.konylabs.api.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host runtime's tab pane view: a tab host with one titled tab per entry.
 */
public class hc extends aa {
    public static class a {
        private final String title;

        a(String title) {
            this.title = title;
        }

        public String lM() {
            return title;
        }
    }

    private final TabHost tabHost;
    private final List<a> tabs = new ArrayList<a>();

    public hc(final Context context, String... titles) {
        super(context);
        tabHost = new TabHost(context, null);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TabWidget tabWidget = new TabWidget(context);
        tabWidget.setId(android.R.id.tabs);
        FrameLayout content = new FrameLayout(context);
        content.setId(android.R.id.tabcontent);
        column.addView(tabWidget);
        column.addView(content);
        tabHost.addView(column);
        tabHost.setup();
        for (String title : titles) {
            tabs.add(new a(title));
            tabHost.addTab(tabHost.newTabSpec(title).setIndicator(title).setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(context);
                }
            }));
        }
        addView(tabHost);
    }

    public List lL() {
        return tabs;
    }

    public TabHost getTabHost() {
        return tabHost;
    }
}
