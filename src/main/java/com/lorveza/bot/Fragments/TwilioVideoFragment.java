// Plain stand-in for the in-app video call, whose video service can't be had here (see the class comment).
package com.lorveza.bot.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Plain stand-in for the in-app video call. The real-time video service the call joins is not
 * available here, so this fragment only holds the call's place over the chat: a dark panel that
 * says a video call is open, closed with Back like the chat's other fragments.
 */
public class TwilioVideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("Video call");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        // Touches stay on the call instead of reaching the chat beneath.
        view.setClickable(true);
        return view;
    }
}
