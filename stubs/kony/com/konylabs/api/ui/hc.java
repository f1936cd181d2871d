// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host runtime's tab pane view: a tab host whose tab strip has one titled tab per
 * entry; a tapped tab becomes the current one.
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
    private int currentTab;

    public hc(Context context, String... titles) {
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
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new a(titles[i]));
            TextView indicator = new TextView(context);
            indicator.setText(titles[i]);
            tabWidget.addView(indicator);
            final int index = i;
            indicator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTab = index;
                }
            });
        }
        addView(tabHost);
    }

    public List lL() {
        return tabs;
    }

    public TabHost getTabHost() {
        return tabHost;
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
