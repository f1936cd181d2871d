/*
 * Turns one server reply into chat rows. It first clears pending choices and drops a trailing
 * typing row, then reads the reply's "message" object and sends it down at most one of three
 * paths. Plain text is checked against a table of command keywords (charts, map and background
 * animations, GIFs, an interactive map), and any other non-blank text goes to Get_Text. Quick
 * replies go to Get_Text and Get_Choices, and attachments go to Media_Get. Those helpers post
 * their list changes through runOnUiThread, so rows appear in the order the helpers are
 * constructed here.
 */
package com.lorveza.bot.HttpRequests;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.MyListeners.POC_Listeners;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.Keys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Result Parser
 * <p>
 * This class is used to parse the response from the server:
 * plain texts, quick replies and attachments.
 */
public class GetHttp_Data {

    /**
     * Taken from the adapter so that the posted runnable and every helper scroll the list this
     * adapter feeds.
     */
    private RecyclerView recyclerView;

    public GetHttp_Data(Activity activity, final Chat_Recyclerview_Adapter adapter, String json,
                        Media_Get.onCardResivedListener onCardResivedListener,
                        POC_Listeners.TextCheckerListener listener,
                        Listeners.MetaDataListener metaDataListener,
                        Listeners.CompletionListener completionListener) {

        recyclerView = adapter.getRecyclerView();

        // Called before anything below adds rows, so it acts on the list as it stood before this
        // reply.
        adapter.removeChoices();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter.chat_list.size() >= 1
                        && adapter.chat_list.get(adapter.chat_list.size() - 1).getLayout().equals("Typing")) {
                    // After the removal, size equals the removed index: with 5 rows and a typing
                    // row at index 4, the row goes, size becomes 4, and notifyItemRemoved(4) names
                    // the right position.
                    adapter.chat_list.remove(adapter.chat_list.size() - 1);
                    adapter.notifyItemRemoved(adapter.chat_list.size());

                    // Scrolling is skipped when only one row or none remains.
                    if (adapter.chat_list.size() > 1) {
                        recyclerView.smoothScrollToPosition(adapter.chat_list.size() - 1);
                    }


                }

            }
        });



        // Any failure below, such as malformed JSON or a missing "message" object, is caught and
        // logged. The typing-row removal was already posted and still runs.
        try {
            if (json != null && !json.isEmpty()) {
                JSONObject message = new JSONObject(json).getJSONObject("message");

                HandlingResponse.MessageBean quickRepliesModel;


                // The text path needs "quick_replies" and "attachment" to be present as explicit
                // JSON nulls. A reply that leaves those keys out entirely, with no attachment,
                // matches none of the branches and shows nothing.
                if (message.has("text") && !message.isNull("text") && message.has("quick_replies") && message.isNull("quick_replies")

                        && message.has("attachment") && message.isNull("attachment")

                ) {



                    String mtext = message.getString("text");

                    Log.d("mtext", mtext);

                    if (mtext.equals("PIE_CHART")) {

                        new Get_Pie_Chart(activity, mtext, recyclerView, adapter);

                    } else if (mtext.equals("LINE_CHART")) {

                        new Get_Line_Chart(activity, mtext, recyclerView, adapter);

                    } else if (mtext.equals("BAR_CHART")) {

                        new Get_Bar_Chart(activity, mtext, recyclerView, adapter);

                    } else if (mtext.equals("DEMO_MAP")) {

                        // Keywords in this run only notify the listener. Without a listener they
                        // are dropped and no row is added.
                        if (listener != null)
                            listener.demoMap();

                    } else if (mtext.equals("ANIMATE_DEMO_MAP")) {

                        if (listener != null)
                            listener.map();

                    } else if (mtext.equals("ANIMATE_GRADIENT_RED")) {

                        if (listener != null)
                            listener.redBackground();

                    } else if (mtext.equals("ANIMATE_GRADIENT_GREEN")) {

                        if (listener != null)
                            listener.greenBackground();

                    } else if (mtext.equals("ANIMATE_GRADIENT_BLUE")) {

                        if (listener != null)
                            listener.blueBackground();

                    } else if (mtext.equals("ANIMATE_GRADIENT_DEFAULT")) {

                        if (listener != null)
                            listener.mainBackground();

                    } else if (mtext.startsWith("GIF_")) {

                        // The prefix is stripped and the rest is trimmed, so "GIF_ wave " plays
                        // "wave" once. "LOOP_GIF_x" does not start with "GIF_", so it reaches the
                        // looping branch below.
                        if (listener != null)
                            listener.animateGif(mtext.replace("GIF_", "").trim(), false);

                    } else if (mtext.startsWith("LOOP_GIF_")) {

                        if (listener != null)
                            listener.animateGif(mtext.replace("LOOP_GIF_", "").trim(), true);
                    } else if (mtext.startsWith("DEMO_INTERACTIVE_MAP")) {

                        // Launches an activity by its intent action, then adds a single "Map"
                        // choice whose payload is CHOICE_ACTION:DEMO_INTERACTIVE_MAP.
                        activity.startActivity(new Intent("com.lorveza.nxn.penguinin_sample.MainActivity"));
                        ArrayList<Choices_Data> choice = new ArrayList<>();
                        choice.add(new Choices_Data("Map", "CHOICE_ACTION:DEMO_INTERACTIVE_MAP"));
                        adapter.chat_list.add(new Text_Chat_Data("CHOICES", choice));

                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);

                        recyclerView.invalidateItemDecorations();

                    }  else if (!mtext.isEmpty() && !mtext.trim().equals("")) {

                        // With metadata, the listener receives it and the one-shot TTS mute is
                        // left as it stands. Without metadata, the mute is cleared so Get_Text may
                        // speak this line.
                        if (message.has("metadata") && !message.isNull("metadata")) {

                            String meta_data = message.getString("metadata");

                            if (metaDataListener != null)
                                metaDataListener.metaData(meta_data);


                        }else {
                            Keys.MUTE_TTS_ONCE = false;
                        }

                        new Get_Text(activity, mtext, recyclerView, adapter);

                    }

                } else if (message.has("quick_replies") && !message.isNull("quick_replies")) {
                    JSONArray quick_replies = message.getJSONArray("quick_replies");

                    // The Gson copy is used only to read the first quick reply's content type
                    // below; Get_Choices parses the raw JSONArray.
                    quickRepliesModel = new Gson().fromJson(message.toString(), HandlingResponse.MessageBean.class);

                        // Text handed to the choices only when it is not shown as a bot message
                        String choicesText = "";

                        if (message.has("text") && !message.isNull("text")) {
                             String quickrTextTest = message.getString("text");

                            // Non-blank text is shown as a bot row unless background location is
                            // enabled and the first quick reply is a location request. In that
                            // case, or when the text is blank, the text is handed to Get_Choices
                            // instead.
                            if (!quickrTextTest.isEmpty() && !quickrTextTest.trim().equals("")) {

                                if (message.has("metadata") && !message.isNull("metadata")) {

                                    String meta_data = message.getString("metadata");

                                    if (metaDataListener != null)
                                        metaDataListener.metaData(meta_data);


                                }else {
                                    Keys.MUTE_TTS_ONCE = false;
                                }

                                if (Theme.getInstance().getThemeModel().isUseBackgroundLocation() &&
                                        quickRepliesModel.getQuick_replies().get(0).getContent_type().equals("location")) {
                                    choicesText = quickrTextTest;
                                }else {
                                    // Get_Text is constructed before Get_Choices, so its row lands
                                    // above the choices row.
                                    new Get_Text(activity, quickrTextTest, recyclerView, adapter);
                                }
                            } else {
                                choicesText = quickrTextTest;
                            }




                        }

                        new Get_Choices(activity, quick_replies, choicesText, recyclerView, adapter, onCardResivedListener, completionListener);

                }


                else if

                        (message.has("attachment") &&

                        !message.isNull("attachment")) {

                    JSONObject mAttemt = message.getJSONObject("attachment");

                    new Media_Get(activity, mAttemt, recyclerView, adapter, onCardResivedListener);

                }


            }

        } catch (Exception e) {

            LorvezaLogs.errorLog("Result Handling (GetData): " + e.getMessage());

        }



    }

}
