// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.konylabs.android.KonyMain;
import com.konylabs.vm.Function;

/**
 * Stand-in for the host runtime's alert dialog. Type 2 (confirmation) has Yes and No buttons, any
 * other type one OK button; the script's handler gets true for Yes or OK and false for No.
 */
public class KonyAlert extends ii {
    public AlertDialog alertDialog;
    private final int alertType;

    public KonyAlert(String id, int alertType, String message, final Function handler) {
        super(id, null);
        this.alertType = alertType;
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                call(handler, KonyAlert.this, which != DialogInterface.BUTTON_NEGATIVE);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(KonyMain.getActContext()).setMessage(message);
        if (alertType == 2) {
            builder.setPositiveButton("Yes", onClick).setNegativeButton("No", onClick);
        } else {
            builder.setNeutralButton("OK", onClick);
        }
        alertDialog = builder.create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Tv.remove(KonyAlert.this);
            }
        });
    }

    public int getAlertType() {
        return alertType;
    }

    public void show() {
        Tv.add(this);
        alertDialog.show();
    }
}
