/*
 * Shows one bot text row and, in the main chat activity, speaks it or runs language detection on
 * it. The text may carry speech markup after a separator, and a live-chat prefix that is stripped
 * before display and may trigger the transfer listener.
 */
package com.lorveza.bot.HttpRequests;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.Others.Settings;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.Keys;

public class Get_Text {

    private String SSML = "", message = "";

    public Get_Text(final Activity activity, final String text, final RecyclerView rv, final Chat_Recyclerview_Adapter adapter) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (text.contains("@:@")) {
                    // Limit -1 keeps a trailing empty part, so "Hi@:@" still has index 1.
                    // "Hi@:@<speak>Hi</speak>" shows Hi and keeps the markup for speech, and any
                    // third part is ignored.
                    String[] mtext = text.split("@:@", -1);

                    message = mtext[0];
                    SSML = mtext[1];
                } else {
                    message = text;

                    SSML = "";
                }

                // "livechat.transfer.once:" does not contain "livechat.transfer:", so the two
                // branches never overlap.
                if (message.contains("livechat.transfer:")) {

                    message = message.replace("livechat.transfer:", "").trim();

                    ProfileData.FAILURE_COUNTER++;

                    // The counter is static and only grows here. The transfer fires only on the
                    // message that makes it exactly 3, not on later ones.
                    if (ProfileData.FAILURE_COUNTER == 3 && ProfileData.getInstance().liveChatTransferListener != null)
                        ProfileData.getInstance().liveChatTransferListener.OnTriggered(activity, "livechat.transfer");

                } else if (message.contains("livechat.transfer.once:")) {

                    message = message.replace("livechat.transfer.once:", "").trim();

                    if (ProfileData.getInstance().liveChatTransferListener != null)
                        ProfileData.getInstance().liveChatTransferListener.OnTriggered(activity, "livechat.transfer.once");

                }


                adapter.chat_list.add(new Text_Chat_Data("BOT_TEXT", message));

                adapter.notifyItemInserted(adapter.chat_list.size() - 1);

                rv.invalidateItemDecorations();

                rv.scrollToPosition(adapter.chat_list.size() - 1);


                // Exact class match: a subclass of ChatBotMainActivity gets neither speech nor
                // detection.
                if (activity.getClass() == ChatBotMainActivity.class && message != null) {

                    if (Settings.isConnected(activity) && Theme.getInstance().getThemeModel().isEnableTTS()) {

                        if (!Keys.MUTE_TTS_ONCE && !Keys.MUTE_TTS) {
                            // Markup, when present, is spoken in place of the visible text, and
                            // the flag is true only in that case.
                            if (!SSML.isEmpty())
                                ((ChatBotMainActivity) activity).speakArabic(SSML, true);
                            else
                                ((ChatBotMainActivity) activity).speakArabic(message, false);

                        }
                    } else {
                        // When offline or with TTS disabled, non-blank text goes to language
                        // detection instead.
                        if (!message.trim().isEmpty())
                            Settings.detectLanguage(message, true, true);
                    }

                }


            }
        });

    }


}
