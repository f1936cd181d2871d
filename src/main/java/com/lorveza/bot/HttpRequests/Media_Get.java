/*
 * Turns one bot attachment JSON object into chat UI updates, doing all parsing in the constructor.
 * Image, video and audio attachments each append a single row to the adapter's chat_list and
 * scroll to it. A "generic" template is parsed into a list of Cards_Data, each with its own
 * buttons, and handed to the listener as a Menu or a Carousel. Parsing runs on the caller's
 * thread, while all adapter and listener work is posted with runOnUiThread, so the constructor may
 * be called off the main thread. Any JSONException drops the whole attachment silently, even after
 * CardsKeys.CARD_TYPE has already been changed.
 */
package com.lorveza.bot.HttpRequests;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Util.CardsKeys;
import com.lorveza.bot.Util.LorvezaTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Media_Get {
    /**
     * Prompt passed to the listener with the cards. It stays empty unless the chat list has a last
     * row whose text is non-null.
     */
    String choice_language="";
    public enum CardsType {
        Menu,
        Carousel
    }
    public interface onCardResivedListener {
        public void Cards(ArrayList<Cards_Data> cardsDataArrayList, String start_chat, CardsType listtype);

        public void Choices(String type, String Value_1, String Value_2);
    }

    JSONObject payload;

    ArrayList<Cards_Data> cardsList;
    ArrayList<Cards_buttons_Data> cardButtonsList;
    /**
     * Set once per card element, so after the loop it holds the type of the last element, and that
     * alone decides Menu or Carousel. It stays null when no element was processed.
     */
    String cardListType;

    public Media_Get(Activity activity, JSONObject jsonAttachments, RecyclerView chat_recyclerView, Chat_Recyclerview_Adapter rv_adapter, onCardResivedListener onCardResivedListener) {
        try {
            final String type = jsonAttachments.getString("type");
            // The payload field is an empty object when "payload" is missing or JSON null.
            if (jsonAttachments.has("payload") && !jsonAttachments.isNull("payload")) {
                payload = jsonAttachments.getJSONObject("payload");
            } else {
                payload = new JSONObject();
            }

            // The three media branches do the same UI step: append a Text_Chat_Data row holding a
            // tag and the URL, announce the single insertion at the new last index, and scroll
            // there. A payload without "url" throws, so nothing is added. Unknown types do
            // nothing.
            if (type.equals("image")) {
                final String image_url = payload.getString("url");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rv_adapter.chat_list.add(new Text_Chat_Data("BOT_IMAGES", image_url));
                        // The index is computed after the add, so a list of 4 rows becomes 5 and
                        // position 4 is announced.
                        rv_adapter.notifyItemInserted(rv_adapter.chat_list.size() - 1);
                        chat_recyclerView.invalidateItemDecorations();
                        chat_recyclerView.scrollToPosition(rv_adapter.chat_list.size() - 1);
                    }
                });

            } else if (type.equals("video")) {
                final String video_url = payload.getString("url");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rv_adapter.chat_list.add(new Text_Chat_Data("BOT_VIDEO_TEST", video_url));
                        rv_adapter.notifyItemInserted(rv_adapter.chat_list.size() - 1);
                        chat_recyclerView.invalidateItemDecorations();
                        chat_recyclerView.scrollToPosition(rv_adapter.chat_list.size() - 1);
                    }
                });

            } else if (type.equals("audio")) {
                final String audio_url = payload.getString("url");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rv_adapter.chat_list.add(new Text_Chat_Data("BOT_AUDIO", audio_url));
                        rv_adapter.notifyItemInserted(rv_adapter.chat_list.size() - 1);
                        chat_recyclerView.invalidateItemDecorations();
                        chat_recyclerView.scrollToPosition(rv_adapter.chat_list.size() - 1);
                    }
                });

            }

            // Menu/Cards template:
            else if (type.equals("template")) {
                if (jsonAttachments.has("payload") && !jsonAttachments.isNull("payload")) {

                    JSONObject payload = jsonAttachments.getJSONObject("payload");
                    String shape = "";
                    // CardsKeys.CARD_TYPE is static, so when image_aspect_ratio is absent the
                    // shape set by an earlier attachment, or its initial value, is reused. Any
                    // value other than exactly "SQUARE" selects Rectangle.
                    if (payload.has("image_aspect_ratio") && !payload.isNull("image_aspect_ratio")) {
                        if(payload.getString("image_aspect_ratio").equals("SQUARE")){
                            CardsKeys.CARD_TYPE = CardsKeys.CarouselCardsType.Square;
                    }else{
                            CardsKeys.CARD_TYPE = CardsKeys.CarouselCardsType.Rectangle;
                        }
                        }

                    if (payload.has("template_type") && !payload.isNull("template_type")) {
                        if (payload.getString("template_type").equals("generic")) {
                            // Only the "generic" template type is handled. A missing elements
                            // array throws and drops the attachment.
                            JSONArray elements = payload.getJSONArray("elements");
                            cardsList = new ArrayList<>();
                            // Carousel cards:
                            for (int i = 0; i < elements.length(); i++) {
                                // A fresh button list is made for each element, because each
                                // Cards_Data keeps the list it is given.
                                cardButtonsList = new ArrayList<>();
                                // title, image_url and subtitle are required keys, and a missing
                                // one aborts every card, not just this one.
                                String title = elements.getJSONObject(i).getString("title");
                                String image_url = elements.getJSONObject(i).getString("image_url");
                                String subtitle = elements.getJSONObject(i).getString("subtitle");
                                elements.getJSONObject(i).getString("default_action");
                                // A subtitle whose text is "null" is shown as empty.
                                if (subtitle.equals("null")) {
                                    subtitle = "";
                                }
                                // A title of the form "TYPE:text" selects the list type
                                String cardTitle;
                                // For "MENU:Drinks" the type is MENU and the card title is Drinks.
                                // For "MENU:a:b" only "a" is kept. "MENU:" splits to one part,
                                // because trailing empty strings are dropped, and the exception
                                // drops the attachment. A title without a colon defaults to
                                // CAROUSEL.
                                if (title.contains(":")) {
                                    String[] titleParts = title.split(":");
                                    if (titleParts.length < 2) {
                                        throw new JSONException("Card title has no text after the type");
                                    }
                                    cardListType = titleParts[0];
                                    cardTitle = titleParts[1];
                                } else {
                                    cardListType = "CAROUSEL";
                                    cardTitle = title;
                                }
                                // The check uses the full title, not cardTitle. Cards titled
                                // "null" or empty are skipped, but they have still set
                                // cardListType above.
                                if (!title.equals("null") && !title.isEmpty()) {
                                    // Square maps to "SQUARE"; every other card type maps to
                                    // "HORIZONTAL".
                                    shape = CardsKeys.CARD_TYPE == CardsKeys.CarouselCardsType.Square ? "SQUARE" : "HORIZONTAL";
                                    if (elements.getJSONObject(i).has("buttons") && !elements.getJSONObject(i).isNull("buttons")) {
                                        JSONArray buttons = elements.getJSONObject(i).getJSONArray("buttons");
                                        for (int j = 0; j < buttons.length(); j++) {
                                            String buttonType = buttons.getJSONObject(j).getString("type");
                                            // Each button needs type, url, title and payload keys.
                                            // One missing key drops the whole attachment.
                                            String url = buttons.getJSONObject(j).getString("url");
                                            String t = buttons.getJSONObject(j).getString("title");
                                            String payload_2 = buttons.getJSONObject(j).getString("payload");
                                            cardButtonsList.add(new Cards_buttons_Data(buttonType, url, t, payload_2));
                                        }
                                        cardsList.add(new Cards_Data(shape, image_url, cardTitle, subtitle, cardButtonsList));
                                    } else {
                                        // Cards without a buttons array, or with a JSON null one,
                                        // get a null button list rather than an empty one.
                                        cardsList.add(new Cards_Data(shape, image_url, cardTitle, subtitle, null));
                                    }
                                }
                            }


                            // Posted only after the loop, so the listener receives the completed
                            // cards list.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty elements array leaves no card type: nothing to show.
                                    if (cardListType == null)
                                        return;
                                    if (rv_adapter.chat_list.size() > 0) {
                                        // The prompt language follows the last row already in the
                                        // chat. An empty list or null text keeps the previous
                                        // choice_language.
                                        String message = rv_adapter.chat_list.get(rv_adapter.chat_list.size() - 1).getText();
                                        if (message != null) {
                                            if (LorvezaTools.checkLanguage(message) == Options.languages.arabic) {
                                                choice_language = "اضغط هنا لفتح القائمة";
                                            } else {
                                                choice_language = "Click to choose";
                                            }
                                        }
                                    }
                                    // Only an exact "MENU" prefix selects Menu; "CAROUSEL", an
                                    // empty prefix or any other prefix falls through to Carousel.
                                    if (cardListType.equals("MENU")) {
                                        if (onCardResivedListener != null)
                                            onCardResivedListener.Cards(cardsList, choice_language, CardsType.Menu);
                                    } else {
                                        if (onCardResivedListener != null)
                                            onCardResivedListener.Cards(cardsList, choice_language, CardsType.Carousel);
                                    }
                                }
                            });
                        }
                    }

                }
            }


        }
        catch (JSONException e) {
            // Malformed attachments are ignored
        }
    }
}
