/*
 * Fetches the rating questionnaire for the current bot from the server and shows it in a themed
 * dialog backed by a RecyclerView adapter. The constructor builds the dialog and applies theme
 * colors and language-specific texts. showDialog then displays it and starts the request. The
 * response is a JSON array of forms; the one whose recipient id equals the bot id becomes a
 * RatingRequestModel with an extra trailing comment entry, which is handed to the adapter. A
 * non-200 status, an empty body, a parse error, a network failure or the back key each cancel the
 * dialog and finish the host activity.
 */
package com.lorveza.bot.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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

/**
 * This class prepares the Rating Form and displays it using a dialog.
 */
public class RatingPopUp {
    /**
     * Host activity, used as the dialog's context and finished whenever the form is abandoned or
     * cannot load.
     */
    private Activity activity;
    private Dialog dialog;
    private RatingAdapter adapter;
    /**
     * Covers the list while the request runs; it is hidden only after a usable response has been
     * parsed.
     */
    private RelativeLayout loadingLayout;
    /**
     * Kept as a field so the response callback can reveal it once questions are in the adapter.
     */
    private TextView title;

    public RatingPopUp(Activity activity) {
        this.activity = activity;
        if (dialog == null) {
            prepareDialog();
        }
    }

    /**
     * Theme colors and texts are read from the Theme singleton here, so the theme must already be
     * loaded before a RatingPopUp is constructed.
     */
    private void prepareDialog() {
        dialog = new Dialog(activity);
        // getWindow() may return null, so the transparent background is applied only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(R.layout.rating_popup_layout);
        NestedScrollView scrollView = dialog.findViewById(R.id.ratingDialogScrollview);
        RecyclerView recyclerView = dialog.findViewById(R.id.ratingDialogRecyclerView);
        title = dialog.findViewById(R.id.ratingDialogTitle);
        loadingLayout = dialog.findViewById(R.id.ratingDialogLoadingLayout);
        scrollView.setBackground(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getBackground().getDrawable());
        title.setTextColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getTitleColor()));
        // Starts hidden so an empty title does not show above the loading layout.
        title.setVisibility(View.GONE);
        // Create a new instance of RatingAdapter.
        adapter = new RatingAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        ThemeModel.RatingFormColors ratingFormColors = Theme.getInstance().getThemeModel().getColors().getRatingFormColors();
        //check for selected language
        if (new Options(activity).getConversationLanguage() == Options.languages.arabic) {
            adapter.setButtonsText(ratingFormColors.getSubmitButton().getSubmitTextArabic(), ratingFormColors.getCancelButton().getCancelTextArabic());
            adapter.setInputsHint(ratingFormColors.getInputFieldColors().getTextInputHintArabic(), ratingFormColors.getInputFieldColors().getNumberInputHintArabic());
            title.setText(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getTitleTextArabic());
        } else {
            adapter.setButtonsText(ratingFormColors.getSubmitButton().getSubmitTextEnglish(), ratingFormColors.getCancelButton().getCancelTextEnglish());
            adapter.setInputsHint(ratingFormColors.getInputFieldColors().getTextInputHintEnglish(), ratingFormColors.getInputFieldColors().getNumberInputHintEnglish());
            title.setText(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getTitleTextEnglish());
        }
        // If user pressed Back !
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back cancels the dialog and also finishes the host activity; returning false
                // leaves the key event unconsumed for the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    removeDialog();
                    activity.finish();
                }
                return false;
            }
        });
    }

    /**
     * Show the Dialog if it's not null.
     * And perform request the Form from server.
     */
    public void showDialog() {
        // The dialog is shown before the request so the loading layout is visible while the
        // network call runs.
        if (dialog != null) {
            dialog.show();
            requestForm();
        }
    }

    /**
     * Remove dialog if it's not null.
     */
    public void removeDialog() {
        if (dialog != null) {
            // cancel() is called only while the dialog is showing, so repeated calls from the
            // error paths are harmless.
            if (isDialogVisible()) {
                dialog.cancel();
            }
        }
    }

    /**
     * Check if the {@link #dialog} is visible or not.
     * {@code true} dialog is visible.
     */
    public boolean isDialogVisible() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    /**
     * this method used to perform request to get the questions to set them in the dialog
     */
    private void requestForm() {
        // The bot id serves both as the query parameter and as the key for choosing the matching
        // form in the response.
        String botId = new Options(activity).getRecipientId();
        String urlString = Keys.LORVEZA_BASE_URL + Keys.RatingFormUrl + "?bot_id=" + botId;
        new RetrofitCall().getRatingForm(urlString, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // closes the form.
                if (response.code() == 200) {
                    try {
                        // A null body or the literal "[]" means there is no form for this bot.
                        if (response.body() != null && !response.body().equals("[]")) {
                            // Create a JSON array from the string of response.
                            JSONArray jsonArray = new JSONArray(response.body());
                            RatingModel ratingModel = null;
                            RatingRequestModel requestModel = new RatingRequestModel();
                            if (jsonArray.length() > 0) {/* loop on jsonArray */
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String jsonObjectString = String.valueOf(jsonArray.getJSONObject(i));
                                    RatingModel model = new Gson().fromJson(jsonObjectString, RatingModel.class);
                                    // If several entries match, the last one wins; if none match,
                                    // ratingModel stays null and iterating its questions throws,
                                    // which the catch turns into closing the dialog.
                                    if (model.getRecepient_id().equals(botId)) {
                                        ratingModel = model;
                                    }
                                }
                                requestModel.setSender_id(new Options(activity).getSenderId());
                                requestModel.setRecepient_id(botId);
                                //get each questions from response and add it to the model.
                                for (RatingModel.QuestionsBean questionsBean : ratingModel.getQuestions()) {
                                    RatingRequestModel.QuestionsBean bean = new RatingRequestModel.QuestionsBean();
                                    // Question id and type arrive as strings; a non-numeric value
                                    // throws NumberFormatException and reaches the catch below.
                                    bean.setId(Integer.parseInt(questionsBean.getQuestionID()));
                                    bean.setQuestion(questionsBean.getQuestion());
                                    bean.setType(Integer.parseInt(questionsBean.getType()));
                                    bean.setOptions(questionsBean.getOptions());
                                    requestModel.getQuestions().add(bean);
                                }
                                //add comment at the last position.
                                RatingRequestModel.QuestionsBean bean = new RatingRequestModel.QuestionsBean();
                                // Type 5 marks the free-text comment entry appended after the
                                // server questions; its id follows the last one, so with 3
                                // questions it gets id 4.
                                bean.setType(5);
                                bean.setId((requestModel.getQuestions().size() + 1));
                                requestModel.getQuestions().add(bean);
                                //update the list in adapter.
                                if (adapter != null) {
                                    adapter.setList(requestModel);
                                    adapter.notifyDataSetChanged();
                                }
                                if (title != null) {
                                    title.setVisibility(View.VISIBLE);
                                }
                            }
                            // Runs for any parsed non-empty body, including an array with no
                            // entries, so the loading layout is removed in both cases.
                            loadingLayout.setVisibility(View.GONE);
                        } else {
                            removeDialog();
                            activity.finish();
                        }
                    } catch (Exception e) {
                        // The form could not be read, close the dialog.
                        removeDialog();
                        activity.finish();
                    }
                } else {
                    // The request was not successful, close the dialog.
                    removeDialog();
                    activity.finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The request failed, close the dialog.
                removeDialog();
                activity.finish();
            }
        });
    }
}
