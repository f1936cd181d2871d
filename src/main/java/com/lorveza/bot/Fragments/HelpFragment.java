package com.lorveza.bot.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Adapters.HelpPageAdapter;
import com.lorveza.bot.Models.HelpPageModel;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Util.Keys;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The help page the info button opens: the bot's help page, fetched for this bot from the server
 * each time the page is shown, as a message and a list of expandable questions.
 */
public class HelpFragment extends Fragment {

    /**
     * The help page's path on the bot server (Keys.LORVEZA_BASE_URL).
     */
    private static final String HELP_PAGE_URL = "/api/MobileAPI/HelpPage";
    private HelpPageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.helpPageRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HelpPageAdapter();
        recyclerView.setAdapter(adapter);
        requestHelpPage(adapter);
        return view;
    }

    private void requestHelpPage(final HelpPageAdapter pageAdapter) {
        String url = Keys.LORVEZA_BASE_URL + HELP_PAGE_URL + "?bot_id=" + new Options(getContext()).getRecipientId();
        new RetrofitCall().getHelpPageData(url, new Callback<HelpPageModel>() {
            @Override
            public void onResponse(Call<HelpPageModel> call, Response<HelpPageModel> response) {
                // A page that was left or shown again meanwhile keeps its own adapter.
                if (response.isSuccessful() && response.body() != null && pageAdapter == adapter) {
                    adapter.setModel(response.body());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HelpPageModel> call, Throwable t) {
            }
        });
    }
}
