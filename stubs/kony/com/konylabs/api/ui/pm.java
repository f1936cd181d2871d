// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.SeekBar;

import com.konylabs.vm.Function;

/**
 * Stand-in for the host runtime's slider: ending a slide runs the script's onSlide with the value.
 * ajQ marks a change that automation made.
 */
public class pm extends LuaWidget {
    public boolean ajQ;
    private final SeekBar.OnSeekBarChangeListener listener;

    public pm(Context context, String id, int max, final Function onSlide) {
        super(id, "Slider", new gc(context, max));
        listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                call(onSlide, pm.this, (double) seekBar.getProgress());
            }
        };
        ((gc) getWidget()).setOnSeekBarChangeListener(listener);
    }

    public SeekBar.OnSeekBarChangeListener pg() {
        return listener;
    }
}
