/*
 * Shows a themed custom dialog that explains why a permission is needed, then asks the system for
 * it on confirmation. showMessage picks Arabic or English strings from the theme's permission
 * messages by conversation language, inflates permission_dialog_layout, colors it from the theme
 * and wires the two buttons. Negative only closes the dialog. Positive closes it and calls
 * ActivityCompat.requestPermissions, so the answer arrives in the activity's
 * onRequestPermissionsResult.
 */
package com.lorveza.bot.Views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;

public class PermissionUIDialog {


    public enum PermissionType {
        RECORDING_AUDIO,
        FINE_LOCATION
    }

    private Activity activity;
    /**
     * Holds the dialog most recently shown; each showMessage replaces it.
     */
    private AlertDialog alertDialog;

    public PermissionUIDialog(Activity activity) {
        this.activity = activity;
    }

    public void showMessage(PermissionType type) {

        // message starts empty so it has a value before the switch assigns it.
        String positiveBtn, negativeBtn, appName, title, message = "";

        // Any language other than Arabic uses the English strings.
        if (new Options(activity).getConversationLanguage() == Options.languages.arabic) {
            positiveBtn = Theme.getInstance().getThemeModel().getPermissionsMessages().getPositiveAr();
            negativeBtn = Theme.getInstance().getThemeModel().getPermissionsMessages().getNegativeAr();
            title = Theme.getInstance().getThemeModel().getPermissionsMessages().getAudioPermissionTitleAr();
        } else {
            positiveBtn = Theme.getInstance().getThemeModel().getPermissionsMessages().getPositiveEn();
            negativeBtn = Theme.getInstance().getThemeModel().getPermissionsMessages().getNegativeEn();
            title = Theme.getInstance().getThemeModel().getPermissionsMessages().getAudioPermissionTitleEn();
        }

        // The app name does not depend on the language; it is inserted into the title with
        // String.format below.
        appName = Theme.getInstance().getThemeModel().getPermissionsMessages().getAppName();


        switch (type) {
            case RECORDING_AUDIO:

                if (new Options(activity).getConversationLanguage() == Options.languages.arabic)
                    message = Theme.getInstance().getThemeModel().getPermissionsMessages().getAudioPermissionMessageAr();
                else
                    message = Theme.getInstance().getThemeModel().getPermissionsMessages().getAudioPermissionMessageEn();

                break;
            case FINE_LOCATION:

                if (new Options(activity).getConversationLanguage() == Options.languages.arabic)
                    message = Theme.getInstance().getThemeModel().getPermissionsMessages().getFineLocationPermissionMessageAr();
                else
                    message = Theme.getInstance().getThemeModel().getPermissionsMessages().getFineLocationPermissionMessageEn();

        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View permissionView = inflater.inflate(R.layout.permission_dialog_layout, null);

        TextView permissionTitle = permissionView.findViewById(R.id.permissionDialogTitle);
        TextView permissionMessage = permissionView.findViewById(R.id.permissionDialogMessage);
        TextView permissionNegative = permissionView.findViewById(R.id.permissionDialogNegative);
        TextView permissionPositive = permissionView.findViewById(R.id.permissionDialogPositive);
        CardView permissionDialogMainCard = permissionView.findViewById(R.id.permissionDialogMainCard);

        // The title is a format pattern whose placeholders, such as %s, String.format fills with
        // the app name; a malformed pattern throws.
        title = String.format(title, appName);
        permissionTitle.setText(title);
        permissionMessage.setText(message);
        String positiveButtonTextColor = Theme.getInstance().getThemeModel().getColors().getPermissionsDialogColors().getPositiveButtonTextColor();
        String negativeButtonTextColor = Theme.getInstance().getThemeModel().getColors().getPermissionsDialogColors().getNegativeButtonTextColor();
        String messageTextColor = Theme.getInstance().getThemeModel().getColors().getPermissionsDialogColors().getMessageTextColor();
        String dialogMainBackgroundColor = Theme.getInstance().getThemeModel().getColors().getPermissionsDialogColors().getMainBackgroundColor();
        String positiveBorderColor = Theme.getInstance().getThemeModel().getColors().getPermissionsDialogColors().getPositiveStrokeColor();
        String negativeBorderColor = Theme.getInstance().getThemeModel().getColors().getPermissionsDialogColors().getNegativeStrokeColor();

        // Each theme color goes through Color.parseColor, which throws IllegalArgumentException on
        // an unparseable string. The button backgrounds below must be GradientDrawable shapes in
        // the layout or the casts throw ClassCastException, and setStroke draws a 3 px border.
        permissionDialogMainCard.setCardBackgroundColor(Color.parseColor(dialogMainBackgroundColor));
        permissionMessage.setTextColor(Color.parseColor(messageTextColor));
        permissionPositive.setTextColor(Color.parseColor(positiveButtonTextColor));
        permissionNegative.setTextColor(Color.parseColor(negativeButtonTextColor));
        ((GradientDrawable) permissionPositive.getBackground())
                .setStroke(3, Color.parseColor(positiveBorderColor));

        ((GradientDrawable) permissionNegative.getBackground())
                .setStroke(3, Color.parseColor(negativeBorderColor));


        permissionNegative.setText(negativeBtn);
        permissionPositive.setText(positiveBtn);

        permissionNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alertDialog is assigned below, after the listeners are built; that works because
                // a click can only happen once the dialog is shown.
                alertDialog.dismiss();

            }
        });

        permissionPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                switch (type) {
                    case RECORDING_AUDIO:
                        // Request codes 6600 and 88 are what the activity's result callback
                        // receives, so it must check these values to tell the two requests apart.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 6600);
                        break;
                    case FINE_LOCATION:
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 88);
                        break;
                }
            }
        });
        // Cancelable, so back or an outside tap closes it without asking for anything.
        alertDialog = new AlertDialog.Builder(activity)
                .setView(permissionView)
                .setCancelable(true).create();

        // A transparent window background leaves the layout's own card as the only visible dialog
        // surface.
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alertDialog.show();
    }
}
