// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host runtime's data grid view: rows of cells under keyed columns. A tapped cell
 * becomes the selected one.
 */
public class ca extends LinearLayout {
    /**
     * A column.
     */
    public static class b {
        private final String key;

        b(String key) {
            this.key = key;
        }

        public String hR() {
            return key;
        }
    }

    /**
     * A row: its cells by column key.
     */
    public class d {
        private final Map<String, View> cells = new HashMap<String, View>();

        public ca hY() {
            return ca.this;
        }

        public Map<String, View> hX() {
            return cells;
        }
    }

    private final List<b> columns = new ArrayList<b>();
    private final ArrayList<d> rows = new ArrayList<d>();
    private String selectedCell;

    public ca(Context context, String[] columnKeys, String[][] data) {
        super(context);
        setOrientation(VERTICAL);
        for (String key : columnKeys) {
            columns.add(new b(key));
        }
        for (int r = 0; r < data.length; r++) {
            LinearLayout rowView = new LinearLayout(context);
            d row = new d();
            for (int c = 0; c < columnKeys.length; c++) {
                final String name = r + "," + c;
                TextView cell = new TextView(context);
                cell.setText(data[r][c]);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedCell = name;
                    }
                });
                rowView.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                row.cells.put(columnKeys[c], cell);
            }
            addView(rowView);
            rows.add(row);
        }
    }

    public ArrayList<d> hO() {
        return rows;
    }

    public List<b> hQ() {
        return columns;
    }

    /**
     * "row,column" of the selected cell, or null.
     */
    public String getSelectedCell() {
        return selectedCell;
    }
}
