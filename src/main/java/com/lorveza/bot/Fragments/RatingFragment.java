/*
 * Shows a themed rating form. The layout's background and title take their colours from the shared
 * Theme singleton, and the button, hint and title texts are Arabic or English depending on the
 * stored conversation language. It then fetches the list of rating forms from the server and picks
 * the form whose recipient id equals this bot's id. Its questions are copied into a
 * RatingRequestModel together with the sender and recipient ids, a type 5 entry is appended, and
 * the model is handed to RatingAdapter. The loading layout is hidden once the request ends,
 * whether it succeeded, failed or returned a non-200 code.
 */
package com.lorveza.bot.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorveza.bot.Adapters.RatingAdapter;
import com.lorveza.bot.Models.RatingModels.RatingModel;
import com.lorveza.bot.Models.RatingModels.RatingRequestModel;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.Keys;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingFragment extends Fragment {

    private TextView title;
    private RecyclerView recyclerView;
    /**
     * Created in onCreateView before requestForm runs, because the network callback fills it later
     * through setList.
     */
    private RatingAdapter adapter;
    /**
     * Stays visible until the form request finishes; both callback paths set it to GONE.
     */
    private RelativeLayout loadingLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_rating, container, false);

        RelativeLayout mainLayout = view.findViewById(R.id.rating_mainLayout);
        title = view.findViewById(R.id.rating_title);
        recyclerView = view.findViewById(R.id.rating_RecyclerView);
        loadingLayout = view.findViewById(R.id.ratingLoadingLayout);

        // Set Background
        mainLayout.setBackground(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getBackground().getDrawable());

        // Set Title color
        title.setTextColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getTitleColor()));

        //RecyclerView
        adapter = new RatingAdapter(getActivity());
        //set the fragment in the adapter
        adapter.setFragment(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Get buttons and inputs colors
        ThemeModel.RatingFormColors ratingFormColors = Theme.getInstance().getThemeModel().getColors().getRatingFormColors();

        // Check for language
        Options options = new Options(getContext());

        // Any language other than Arabic, including an unset one, falls through to the English
        // texts.
        if (options.getConversationLanguage() == Options.languages.arabic) {

            // Set buttons Text
            adapter.setButtonsText(ratingFormColors.getSubmitButton().getSubmitTextArabic(), ratingFormColors.getCancelButton().getCancelTextArabic());

            // Set input hint text
            adapter.setInputsHint(ratingFormColors.getInputFieldColors().getTextInputHintArabic(), ratingFormColors.getInputFieldColors().getNumberInputHintArabic());

            // Set title text
            title.setText(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getTitleTextArabic());

        } else {

            // Set buttons text
            adapter.setButtonsText(ratingFormColors.getSubmitButton().getSubmitTextEnglish(), ratingFormColors.getCancelButton().getCancelTextEnglish());

            // Set input hint text
            adapter.setInputsHint(ratingFormColors.getInputFieldColors().getTextInputHintEnglish(), ratingFormColors.getInputFieldColors().getNumberInputHintEnglish());

            // Set title text
            title.setText(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getTitleTextEnglish());
        }

        // Retrieve Rating Form
        requestForm();

        return view;
    }

    //Get the Rating Form
    private void requestForm() {

        String bot_id = new Options(getContext()).getRecipientId();
        // The bot id travels as the bot_id query parameter, and the same id is later used to pick
        // the matching form out of the reply.
        String url = Keys.LORVEZA_BASE_URL + Keys.RatingFormUrl + "?bot_id=" + bot_id;
        new RetrofitCall().getRatingForm(url, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 200 reply is parsed; any other code skips straight to hiding the loader
                // without calling setList.
                if (response.code() == 200) {
                    try {

                        // The body must be a JSON array of forms; a parse error lands in the catch
                        // below, so setList is not called.
                        JSONArray jsonArray = new JSONArray(response.body());
                        RatingModel ratingModel = null;
                        RatingRequestModel ratingRequestModel = new RatingRequestModel();

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                //retrieving the rating form that belong to this bot
                                String json = String.valueOf(jsonArray.getJSONObject(i));

                                RatingModel newRatingModel = new Gson().fromJson(json, RatingModel.class);
                                // Every element is compared, so if several forms carry this bot's
                                // id the last one wins; if none matches, ratingModel stays null.
                                if (newRatingModel.getRecepient_id().equals(bot_id)){
                                    ratingModel = newRatingModel;
                                }
                            }

                            // Getting Sender ID and bot ID
                            ratingRequestModel.setSender_id(new Options(getContext()).getSenderId());
                            ratingRequestModel.setRecepient_id(bot_id);

                            //fill the Rating Request Model with the rating form we received
                            for (RatingModel.QuestionsBean questionsBean : ratingModel.getQuestions()) {
                                RatingRequestModel.QuestionsBean qb = new RatingRequestModel.QuestionsBean();
                                // Question id and type arrive as strings and are parsed to ints
                                // here; a non-numeric value throws NumberFormatException, which
                                // the catch absorbs before the adapter is updated.
                                qb.setId(Integer.parseInt(questionsBean.getQuestionID()));
                                qb.setQuestion(questionsBean.getQuestion());
                                qb.setType(Integer.parseInt(questionsBean.getType()));
                                qb.setOptions(questionsBean.getOptions());
                                ratingRequestModel.getQuestions().add(qb);

                            }

                            //add the views that are in the last item of the rating list
                            // set the type to 5
                            RatingRequestModel.QuestionsBean qb = new RatingRequestModel.QuestionsBean();
                            // Type 5 marks the trailing row that holds the views at the end of the
                            // list; its id is one past the real questions, e.g. three questions
                            // give id 4.
                            qb.setType(5);
                            qb.setId(ratingRequestModel.getQuestions().size() + 1);
                            ratingRequestModel.getQuestions().add(qb);

                            //Send the list to the adapter
                            adapter.setList(ratingRequestModel);
                            // Makes the RecyclerView rebind its rows after the new model has been
                            // set.
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }
                }
                // Hide Loading Screen
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Hide Loading Screen
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }
}
