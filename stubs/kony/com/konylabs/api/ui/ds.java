// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

/**
 * Stand-in for the host runtime's image gallery view: a gallery of named image cells.
 */
public class ds extends Gallery {
    public static class a extends BaseAdapter {
        private final Context context;
        private final String[] names;

        public a(Context context, String... names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            cell.setText(names[position]);
            return cell;
        }
    }

    private final a adapter;

    public ds(Context context, String... names) {
        super(context);
        adapter = new a(context, names);
        setAdapter(adapter);
    }

    public a jM() {
        return adapter;
    }
}
