/*
 * Turns a RatingRequestModel into a scrollable questionnaire: each question's type picks a row
 * layout, and each bound row writes the user's answer straight back into the same model. The
 * submit row then checks every star and radio question, marks incomplete rows, and posts the
 * answers as JSON through RetrofitCall. It ends with a thank-you or error dialog, and closing
 * finishes the host activity. The model and the chosenOptions map are shared by binding, listeners
 * and validation. setList, setButtonsText and setInputsHint are meant to be called before rows are
 * bound, since binding reads their values.
 */
package com.lorveza.bot.Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorveza.bot.Models.RatingModels.RatingRequestModel;
import com.lorveza.bot.Models.RatingModels.RatingResponseModel;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.ViewHolders.RatingViewHolders.InputViewHolder;
import com.lorveza.bot.ViewHolders.RatingViewHolders.RadioViewHolder;
import com.lorveza.bot.ViewHolders.RatingViewHolders.StarsViewHolder;
import com.lorveza.bot.ViewHolders.RatingViewHolders.SubmetViewHolder;
import com.lorveza.bot.Views.Dialogs;

import java.util.ArrayList;
import java.util.List;

public class RatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Source of every row and target of every edit; setList replaces it and getList hands back
     * this same object with the user's answers in it.
     */
    private RatingRequestModel model = new RatingRequestModel();
    /**
     * dialogs holds the loading spinner shown during the request; finishDialog holds whichever
     * thank-you or error message is currently shown.
     */
    private Dialogs dialogs, finishDialog;
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * The button texts and hints stay null until the setters receive non-empty values; the three
     * dialog strings are fixed in the constructor.
     */
    private String submitText, cancelText, textHint, numberHint,
            dialogMessage, dialogError, dialogButton;
    private Fragment fragment;
    /**
     * Maps adapter position to chosen option index, because radio buttons are rebuilt on every
     * bind and would otherwise lose the selection when a row is recycled.
     */
    private final SparseIntArray chosenOptions = new SparseIntArray();

    /**
     * Dialog strings follow the conversation language stored in Options: Arabic text for arabic,
     * English for any other language.
     */
    public RatingAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        if (new Options(activity).getConversationLanguage() == Options.languages.arabic) {
            dialogMessage = "شكراً على التقييم!";
            dialogError = "عذراً . وقع خطأ ما، الرجاء المحاولة لاحقاً";
            dialogButton = "حسناً";
        } else {
            dialogMessage = "Thank you for the rating!";
            dialogError = "Sorry !. Something went wrong, Please try later !";
            dialogButton = "Ok";
        }
    }

    /**
     * The layout id itself is the view type, so onCreateViewHolder can compare against ids
     * directly. For example, type 4 yields rating_input_number_row. An unknown type falls through
     * to the stars layout set as the default.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = R.layout.rating_stars_row;
        int type = model.getQuestions().get(position).getType();
        switch (type) {
            case 1:// stars
                viewType = R.layout.rating_stars_row;
                break;
            case 2:// radio button
                viewType = R.layout.rating_radio_row;
                break;
            case 3:// input text
                viewType = R.layout.rating_input_row;
                break;
            case 4:// input number
                viewType = R.layout.rating_input_number_row;
                break;
            case 5:// submet mean Action submit

                viewType = R.layout.rating_submit_row;
                break;
        }
        return viewType;

    }

    /**
     * Each of the five ids getItemViewType can return is matched here, so the final null is not
     * reached through it. Text and number rows share InputViewHolder and differ only in layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == R.layout.rating_stars_row) {
            View view = inflater.inflate(R.layout.rating_stars_row, parent, false);
            return new StarsViewHolder(view);
        } else if (viewType == R.layout.rating_input_row) {
            View view = inflater.inflate(R.layout.rating_input_row, parent, false);
            return new InputViewHolder(view);
        } else if (viewType == R.layout.rating_input_number_row) {
            View view = inflater.inflate(R.layout.rating_input_number_row, parent, false);
            return new InputViewHolder(view);
        } else if (viewType == R.layout.rating_submit_row) {
            View view = inflater.inflate(R.layout.rating_submit_row, parent, false);
            return new SubmetViewHolder(view);
        } else if (viewType == R.layout.rating_radio_row) {
            View view = inflater.inflate(R.layout.rating_radio_row, parent, false);
            return new RadioViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        // Rows look up their question by getAdapterPosition, and the listeners below do the same
        // when they fire, so a recycled holder writes into the question it shows at that moment.
        String question = model.getQuestions().get(viewHolder.getAdapterPosition()).getQuestion();
        if (viewHolder.getItemViewType() == R.layout.rating_stars_row) {
            StarsViewHolder holder = (StarsViewHolder) viewHolder;
            holder.title.setText(question);
            // The bar is restored from the model. The listener truncates the float, so a rating of
            // 3.5 would be stored as 3, and 0 means not rated for validation.
            holder.ratingBar.setRating(model.getQuestions().get(viewHolder.getAdapterPosition()).getRating());
            holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    model.getQuestions().get(viewHolder.getAdapterPosition()).setRating((int) rating);
                }
            });

        } else if (viewHolder.getItemViewType() == R.layout.rating_radio_row) {
            RadioViewHolder holder = (RadioViewHolder) viewHolder;
            holder.title.setText(question);
            // Buttons from whatever question this holder showed before are dropped. Each new
            // button is tagged with its index as a string, which the listener parses back into the
            // chosen option.
            holder.group.removeAllViews();
            List<String> options = model.getQuestions().get(viewHolder.getAdapterPosition()).getOptions();
            for (int i = 0; i < options.size(); i++) {
                holder.addRadioButton(options.get(i), "" + i, new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            model.getQuestions().get(viewHolder.getAdapterPosition()).setOption(Integer.parseInt(compoundButton.getTag().toString()));
                            chosenOptions.put(viewHolder.getAdapterPosition(), Integer.parseInt(compoundButton.getTag().toString()));
                        }
                    }
                });

            }
            // Buttons were added in option order, so child n is option n. A stored choice of 2
            // re-checks the third button after a rebind.
            if (chosenOptions.indexOfKey(viewHolder.getAdapterPosition()) >= 0)
                ((RadioButton) holder.group.getChildAt(chosenOptions.get(viewHolder.getAdapterPosition()))).setChecked(true);

        } else if (viewHolder.getItemViewType() == R.layout.rating_input_row) {
            // Text row: hint, saved text and title are applied before a watcher is attached that
            // copies the full text into the question after each edit.
            InputViewHolder holder = (InputViewHolder) viewHolder;
            holder.input.setHint(textHint);
            holder.input.setText(model.getQuestions().get(viewHolder.getAdapterPosition()).getText());
            holder.title.setText(question);
            holder.input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    model.getQuestions().get(viewHolder.getAdapterPosition()).setText(editable.toString());

                }
            });
        } else if (viewHolder.getItemViewType() == R.layout.rating_input_number_row) {
            // Number row: same as the text row but with numberHint; the entered text is stored
            // through setText as a string.
            InputViewHolder holder = (InputViewHolder) viewHolder;
            holder.input.setHint(numberHint);
            holder.input.setText(model.getQuestions().get(viewHolder.getAdapterPosition()).getText());
            holder.title.setText(question);
            holder.input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    model.getQuestions().get(viewHolder.getAdapterPosition()).setText(editable.toString());

                }
            });
        } else if (viewHolder.getItemViewType() == R.layout.rating_submit_row) {
            SubmetViewHolder holder = (SubmetViewHolder) viewHolder;
            holder.submet.setText(submitText);
            holder.later.setText(cancelText);
            // Direction follows the language detected in the submit label, so an Arabic label lays
            // the buttons out right to left.
            if (LorvezaTools.checkLanguage(holder.submet.getText().toString()) == Options.languages.arabic) {
                holder.itemView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                holder.itemView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            holder.submet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh request carries the same sender and recipient ids plus questions of
                    // types 1 to 4; the submit row (type 5) is never sent. An empty list starts
                    // with can false, so nothing is submitted.
                    List<RatingRequestModel.QuestionsBean> selectedList = new ArrayList<>();
                    RatingRequestModel tmp = new RatingRequestModel();
                    tmp.setRecepient_id(model.getRecepient_id());
                    tmp.setSender_id(model.getSender_id());
                    boolean can = model.getQuestions().size() == 0 ? false : true;
                    for (int i = 0; i < model.getQuestions().size(); i++) {
                        RatingRequestModel.QuestionsBean question = model.getQuestions().get(i);

                        // Stars need a non-zero rating and radios a recorded or visibly checked
                        // option; text and number rows are always accepted. Example: stars at 0,
                        // radio choice 1, text empty → stars row shakes, radio row cleared, can
                        // false, no request.
                        switch (question.getType()) {
                            case 1:
                                selectedList.add(question);
                                if (question.getRating() != 0)
                                    isComplete(1, i, true);
                                else {
                                    isComplete(1, i, false);
                                    can = false;
                                }
                                break;
                            case 2:
                                selectedList.add(question);
                                if (chechRadioIsSelected(i, question.getOptions().size()))
                                    isComplete(2, i, true);
                                else {
                                    isComplete(2, i, false);
                                    can = false;
                                }
                                break;
                            case 3:
                                selectedList.add(question);
                                isComplete(3, i, true);
                                break;
                            case 4:
                                selectedList.add(question);
                                isComplete(4, i, true);
                                break;
                        }
                    }
                    tmp.setQuestions(selectedList);
                    if (can) {

                        // The loading dialog is shown before the request and hidden in both
                        // callbacks; the request body is the JSON of tmp, not of the full model.
                        dialogs = new Dialogs(activity);
                        dialogs.LoadingDialog("");
                        dialogs.ShowDialog();
                        Log.i("Recording_Log", new Gson().toJson(tmp));
                        new RetrofitCall().sendRating(Keys.LORVEZA_BASE_URL + Keys.RatingUrl, new Gson().toJson(tmp), new Listeners.onRequestCompleteListener() {
                            @Override
                            public void onRequestDone(RatingResponseModel responseModel) {
                                if (dialogs != null)
                                    dialogs.HideDialog();
                                // isResponse decides between the thank-you dialog, which leads to
                                // closing the activity, and an error dialog that leaves the form
                                // open for another try.
                                if (responseModel.isResponse()) {
                                    ratingFinished();
                                } else {
                                    finishDialog = new Dialogs(activity);
                                    finishDialog.MessageDialog(dialogError, dialogButton, null);
                                    finishDialog.ShowDialog();
                                }
                            }

                            @Override
                            public void onRequestFail() {
                                // The failure path posts its dialog work to the UI thread before
                                // hiding the spinner and showing the error.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (dialogs != null)
                                            dialogs.HideDialog();
                                        finishDialog = new Dialogs(activity);
                                        finishDialog.MessageDialog(dialogError, dialogButton, null);
                                        finishDialog.ShowDialog();
                                    }
                                });
                            }
                        });
                    }
                }
            });
            // Skipping the rating finishes the activity without sending anything.
            holder.later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeApp();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return model.getQuestions().size();
    }

    /**
     * Kept so validation can find the holders of rows currently laid out.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        recyclerView = rv;
        super.onAttachedToRecyclerView(rv);
    }

    /**
     * size is the option count of the question at position. When a checked button is found, i is
     * set to size - 1 so the loop ends after that pass; with size 3 and button 0 checked, i
     * becomes 2, then 3, and stops.
     */
    private boolean chechRadioIsSelected(int position, int size) {
        boolean result = chosenOptions.indexOfKey(position) >= 0;
        RadioViewHolder holder;
        // A recorded choice counts as answered; otherwise only a row that is currently laid out
        // has a holder whose buttons can be checked.
        if (recyclerView.findViewHolderForAdapterPosition(position) != null) {
            // A cast to RadioViewHolder assumes the row at this position is a radio row, which
            // holds because the caller only passes type 2 positions.
            holder = (RadioViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                for (int i = 0; i < size; i++) {
                    RadioButton btn = (RadioButton) holder.group.getChildAt(i);
                    if (btn != null && btn.isChecked()) {
                        result = true;
                        i = size - 1;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Only rows that currently have a holder are marked; off-screen rows are still validated by
     * the caller but get no visual cue. A complete row gets a fully transparent background,
     * clearing an earlier tint.
     */
    private void isComplete(int type, int position, boolean result) {
        if (recyclerView.findViewHolderForAdapterPosition(position) != null) {
            if (result) {
                recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackgroundColor(Color.parseColor("#00ffffff"));
            } else {
                // An unrated stars row shakes its bar; any other incomplete row gets a faint red
                // tint instead.
                if (type == 1) {
                    StarsViewHolder holder = (StarsViewHolder) recyclerView.findViewHolderForAdapterPosition(position);

                    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    holder.ratingBar.startAnimation(shake);
                } else
                    recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackgroundColor(Color.parseColor("#10ff0000"));
            }
        }
    }

    /**
     * Old positions refer to the previous question list, so recorded radio choices are cleared
     * along with the swap.
     */
    public void setList(RatingRequestModel model) {
        this.model = model;
        chosenOptions.clear();
    }

    /**
     * A null or empty argument keeps the previous label, so one label can be changed without the
     * other.
     */
    public void setButtonsText(String submetText, String laterText) {
        if (submetText != null && !submetText.isEmpty())
            this.submitText = submetText;
        if (laterText != null && !laterText.isEmpty())
            this.cancelText = laterText;

    }

    /**
     * Same rule as the button texts: null or empty leaves the current hint in place.
     */
    public void setInputsHint(String text, String number) {
        if (text != null && !text.isEmpty())
            this.textHint = text;
        if (number != null && !number.isEmpty())
            this.numberHint = number;
    }

    public RatingRequestModel getList() {
        return model;
    }

    /**
     * Dismissing the thank-you message with its button also finishes the activity.
     */
    private void ratingFinished() {
        finishDialog = new Dialogs(activity);
        finishDialog.MessageDialog(dialogMessage, dialogButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.HideDialog();
                closeApp();
            }
        });
        finishDialog.ShowDialog();
    }

    /**
     * Stores the fragment that closeFragment removes.
     */
    public void setFragment(Fragment frag) {
        fragment = frag;
    }

    /**
     * Removal uses the slide animations and needs the fragment to still have an activity to reach
     * its FragmentManager.
     */
    private void closeFragment() {
        if (fragment != null) {
            FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
            manager.beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).remove(fragment).commit();
        }
    }

    /**
     * Finishes the activity given to the constructor when it is not null.
     */
    private void closeApp() {
        if (activity != null)
            activity.finish();
    }
}
