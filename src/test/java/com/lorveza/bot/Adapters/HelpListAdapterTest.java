package com.lorveza.bot.Adapters;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Models.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpListAdapterTest {

    @Test
    public void rowShowsTheSuggestionWithoutMarkersAndATapSendsIt() {
        List<String> sent = new ArrayList<>();
        ProfileData.getInstance().helpListClickCallback = sent::add;
        HelpListAdapter adapter = new HelpListAdapter();
        adapter.setList(Arrays.asList("≪Book a visit≫", "≪Opening hours≫"));

        HelpListAdapter.HelpItemViewHolder holder = adapter.createViewHolder(new RecyclerView(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 1);
        TextView row = (TextView) holder.itemView;
        row.performClick();

        assertEquals(2, adapter.getItemCount());
        assertEquals("Opening hours", row.getText().toString());
        assertEquals(Arrays.asList("Opening hours"), sent);
    }
}
