/*
 * Builds and shows the app's popup dialogs from one Activity: card details with a horizontal row
 * of buttons, a loading view, plain messages and a number-entry prompt. Each builder method except
 * fastMessageDialog stores its new Dialog in one shared field, replacing the previous one, and
 * ShowDialog and HideDialog act only on that stored dialog. CardDialog and PhoneDialog show
 * themselves, but LoadingDialog and MessageDialog only build, so the caller must follow them with
 * ShowDialog.
 */
package com.lorveza.bot.Views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Adapters.DialogCardsAdapter;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.R;

import java.util.ArrayList;

public class Dialogs {

    private Activity activity;
    /**
     * Holds only the most recently built dialog; hide the current one before building another,
     * since afterwards this field no longer reaches it.
     */
    private Dialog dialog;

    public Dialogs(Activity activity) {
        this.activity = activity;
    }

    /**
     * Glide fills the image view, and the subtitle is parsed as HTML. The dialog is shown only
     * through SetAdapter, so with a null or empty list it is built but stays hidden until
     * ShowDialog is called.
     */
    public void CardDialog(String ImageUrl, String CardTitle,
                           String CardSubtitle, ArrayList<Cards_buttons_Data> list, DialogCardsAdapter.SetCardDetailsButtonClick listener) {
        dialog = new Dialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(R.layout.dialog_card_details);

        ImageView ImageUrlView = dialog.findViewById(R.id.dialog_cardImage);
        TextView CardTitleView = dialog.findViewById(R.id.dialog_cardTitle);
        TextView CardSubtitleView = dialog.findViewById(R.id.dialog_cardSubtitle);
        RecyclerView recyclerView = dialog.findViewById(R.id.dialog_RecyclerView);
        Glide.with(activity)
                .load(ImageUrl)
                .into(ImageUrlView);
        CardTitleView.setText(CardTitle);
        // FROM_HTML_MODE_COMPACT is available from API 24 on, and older versions fall back to the
        // single-argument fromHtml.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            CardSubtitleView.setText(Html.fromHtml(CardSubtitle, Html.FROM_HTML_MODE_COMPACT));
        } else {
            CardSubtitleView.setText(Html.fromHtml(CardSubtitle));
        }
        if ((list != null) && (!list.isEmpty()) && (list.size() > 0)) {
            SetAdapter(recyclerView, list, listener);
        }

    }

    /**
     * message must be non-null; an empty string hides the text view, leaving just the loading
     * layout.
     */
    public void LoadingDialog(String message) {
        dialog = new Dialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(R.layout.loading_dialog);
        TextView textView = dialog.findViewById(R.id.loadingText);
        if (message.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
    }

    /**
     * Built with its own AlertDialog and never stored in the field, so HideDialog cannot close it;
     * the user dismisses it.
     */
    public void fastMessageDialog(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.show();

    }

    /**
     * buttonText goes on the button. With no listener the button just dismisses; the dialog
     * is not shown here.
     */
    public void MessageDialog(String title, String buttonText, View.OnClickListener onClickListener) {
        dialog = new Dialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(R.layout.dialog_message);
        TextView dialog_message_title = dialog.findViewById(R.id.dialog_message_title);
        TextView dialog_message_button = dialog.findViewById(R.id.dialog_message_button);
        dialog_message_title.setText(title);
        dialog_message_button.setText(buttonText);
        // The default listener reads the field when clicked, so it dismisses whichever dialog the
        // field holds at that moment.
        if (onClickListener == null) {
            dialog_message_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog_message_button.setOnClickListener(onClickListener);
        }
    }

    /**
     * Receives the trimmed and, for phone input, "+"-prefixed text from PhoneDialog.
     */
    public interface SetonDoneListener {
        void OnDone(String phoneNumber);
    }

    /**
     * inputType selects both the keyboard and the check: -1 means digits and any non-empty text, 1
     * means phone text that passes the prefix check. For any other value the layout's input type
     * is kept and Done does nothing.
     */
    public void PhoneDialog(String title, int inputType, SetonDoneListener setonDoneListener) {
        dialog = new Dialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(R.layout.phonenumber_dialog);
        // Back and outside taps are ignored, so valid input on Done is the only way this dialog
        // closes itself.
        dialog.setCancelable(false);
        CardView doneView = dialog.findViewById(R.id.phone_dialog_done);
        EditText phoneNumber = dialog.findViewById(R.id.phone_dialog_edittext);
        TextView tittleView = dialog.findViewById(R.id.phone_dialog_title);
        tittleView.setText(title);
        if (inputType == -1) {
            phoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == 1) {
            phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = phoneNumber.getText().toString().trim();
                if (inputType == 1) {
                    // Only UAE numbers are accepted; they are passed on with a leading "+"
                    if (!result.isEmpty() && result.length() > 9 && (result.startsWith("971") || result.startsWith("+971"))) {
                        if (!result.startsWith("+")) {
                            result = "+" + result;
                        }
                        setonDoneListener.OnDone(result);
                        HideDialog();
                    }
                } else if (inputType == -1) {
                    if (!result.isEmpty()) {
                        setonDoneListener.OnDone(result);
                        HideDialog();
                    }
                }
            }
        });
        ShowDialog();


    }

    /**
     * Lays the buttons out horizontally with LinearLayoutManager and makes the list visible before
     * showing, since it may be hidden in the layout.
     */
    private void SetAdapter(RecyclerView recyclerView, ArrayList<Cards_buttons_Data> list, DialogCardsAdapter.SetCardDetailsButtonClick listener) {
        recyclerView.setVisibility(View.VISIBLE);
        DialogCardsAdapter adapter = new DialogCardsAdapter(activity, list, listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        ShowDialog();
    }

    /**
     * Does nothing when nothing has been built yet or the dialog is already visible, so repeated
     * calls are harmless.
     */
    public void ShowDialog() {
        if (activity != null && dialog != null) {
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    /**
     * Dismisses only a visible dialog; calling it with nothing showing or nothing built has no
     * effect.
     */
    public void HideDialog() {
        if (activity != null && dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }
}
