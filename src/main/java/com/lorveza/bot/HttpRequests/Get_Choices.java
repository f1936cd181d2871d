/*
 * Converts a quick-reply JSON array into one choices row in the chat list and sets the keyboard
 * input type for the reply field. Each entry's content_type selects a branch. Some branches add a
 * button with a fixed CHOICE_ACTION payload and a default title, some only change the input type,
 * and one asks the profile listener to create a post. The rest add a button whose payload is the
 * ParamToken read from the entry's own payload JSON. The finished list is appended once, on the UI
 * thread.
 */
package com.lorveza.bot.HttpRequests;

import android.app.Activity;
import android.text.InputType;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Util.CardsKeys;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Get_Choices {


    /**
     * content_type is rewritten for every entry, so after the loop it holds the last entry's type.
     */
    private String token = "", content_type = "";

    /**
     * Static and shared. Each entry overwrites it, so the last entry that sets a type decides the
     * value; for example, [free_text, NUMBER] ends as TYPE_CLASS_NUMBER.
     */
    public static int Inputtype = 0;

    private ArrayList<Choices_Data> choices;


    public Get_Choices(final Activity activity, JSONArray array, final String text, final RecyclerView rv, final Chat_Recyclerview_Adapter adapter, Media_Get.onCardResivedListener onCardResivedListener, Listeners.CompletionListener completionListener) {

        // Every entry must carry content_type, title, payload and image_url. A missing key throws
        // JSONException, the catch at the end prints it, and no choices row is added at all.
        try {

            choices = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);

                content_type = row.getString("content_type");
                String title = row.getString("title");
                String payload = row.getString("payload");
                String image_url = row.getString("image_url");

                // Entries with an empty content_type are skipped entirely: no listener call, no
                // input type and no button.
                if (!content_type.isEmpty()) {

                    if (onCardResivedListener != null) {
                        // The listener hears about every typed entry, including ones that add no
                        // button.
                        onCardResivedListener.Choices(payload,content_type,text);
                    }

                    // Every branch below sets Inputtype again except the create-post one, so this
                    // default survives only when a create-post entry comes last.
                    if (array.length() > 1)
                        Inputtype = InputType.TYPE_NULL;


                    if (content_type.equals("user_email")) {

                        Inputtype = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;


                    } else if (content_type.equals("NUMBER")) {
                        Inputtype = InputType.TYPE_CLASS_NUMBER;

                    } else if (content_type.equals("free_text")) {
                        Inputtype = InputType.TYPE_CLASS_TEXT;

                    } else if (content_type.equals("CPR_BACK") ||
                            content_type.equals("CPR_FRONT") ||
                            content_type.equals("CPR_PASSPORT")
                    ) {

                        Inputtype = InputType.TYPE_NULL;
                        // A JSON null read through getString arrives as the text "null", so it is
                        // treated like an empty title. CPR entries always get a button; for
                        // example, CPR_FRONT gives the payload CHOICE_ACTION:CPR_FRONT.
                        if (title.isEmpty() || title.equals("null") || title.trim().equals("")) {
                            title = "Scan";
                        }

                        payload = "CHOICE_ACTION:" + content_type;

                        choices.add(new Choices_Data(title, payload));

                    } else if (content_type.equals("QR_CODE")) {

                        Inputtype = InputType.TYPE_NULL;

                        // A QR_CODE entry without a usable title adds no button, only the input
                        // type.
                        if (title != null && !title.isEmpty() && !title.toLowerCase().equals("null"))
                            choices.add(new Choices_Data(title, "CHOICE_ACTION:QR_CODE"));

                    } else if (content_type.equals("location")) {

                        Inputtype = InputType.TYPE_NULL;


                    } else if (content_type.equals("DATE")) {

                        Inputtype = InputType.TYPE_NULL;


                        // The default title follows Keys.LANGUAGE: English gets the English text
                        // and any other language gets the Arabic one. A blank title that is not
                        // null or "null" is kept as is.
                        if (title == null || title.equals("null")) {

                            if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage()))
                                title = "Pick a date";
                            else
                                title = "اختر التاريخ";
                        }

                        choices.add(new Choices_Data(title, "CHOICE_ACTION:CALENDAR_TEXT"));

                    } else if (content_type.equals("TIME")) {

                        Inputtype = InputType.TYPE_NULL;

                        if (title == null || title.equals("null")) {

                            if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage()))
                                title = "Pick a time";
                            else
                                title = "اختر الوقت";
                        }

                        choices.add(new Choices_Data(title, "CHOICE_ACTION:TIME"));

                    } else if (content_type.equals("DATE_AND_TIME")) {

                        Inputtype = InputType.TYPE_NULL;

                        if (title == null || title.equals("null")) {

                            if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage()))
                                title = "Pick date and time";
                            else
                                title = "اختر التاريخ و الوقت";
                        }

                        choices.add(new Choices_Data(title, "CHOICE_ACTION:DateTime"));

                    } else if (content_type.equals("user_phone_number")) {

                        Inputtype = InputType.TYPE_CLASS_PHONE;

                    } else if (content_type.equals("IMAGE") ||
                            content_type.equals("CAMERA")) {

                        // IMAGE and CAMERA share one payload, so both lead to the same capture
                        // action.
                        Inputtype = InputType.TYPE_NULL;

                        if (title == null || title.equals("null")) {

                            if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage()))
                                title = "Capture image";
                            else
                                title = "التقط صورة";
                        }

                        choices.add(new Choices_Data(title, "CHOICE_ACTION:MY_IMAGE"));

                    } else if (content_type.equals("GALLERY")) {

                        Inputtype = InputType.TYPE_NULL;

                        if (title == null || title.equals("null")) {

                            if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage()))
                                title = "Choose from gallery";
                            else
                                title = "اختر من المعرض";
                        }

                        choices.add(new Choices_Data(title, "CHOICE_ACTION:GALLERY"));
                    }


                    // OCR_ACTIVITY
                    else if (content_type.equals("GITEXT_BADGE_SCAN")) {

                        Inputtype = InputType.TYPE_NULL;

                        if (title == null || title.equals("null")) {
                            title = "Scan Badge";
                        }

                        choices.add(new Choices_Data(title, "CHOICE_ACTION:OCR_ACTIVITY"));
                    }

                    else if (content_type.equals(CardsKeys.BUTTON_TYPE_CREATE_POST)) {

                        // Adds no button and leaves Inputtype untouched. It hands a map with an
                        // empty custom value, plus the completion listener, to the profile's
                        // post-creation listener if one is set.
                        Map<String, Object> data = new HashMap<>();
                        data.put(ProfileData.CustomKey, "");

                        if (ProfileData.getInstance().passingDataListener != null)
                            ProfileData.getInstance().passingDataListener.createPost(activity,data,completionListener);

                    }


                    else {

                        // Any other type, unknown ones included, disables typing, except "text".
                        Inputtype = InputType.TYPE_NULL;

                        if (content_type.equals("text"))
                            Inputtype = InputType.TYPE_CLASS_TEXT;


                        JSONObject jsonTest;
                        String Parametertoken = "";

                        // A payload that is not JSON gives an empty token. JSON without a
                        // ParamToken key throws, which the outer catch turns into no choices row.
                        // For example, {"ParamToken":"abc"} yields a button that sends abc.
                        if (payload != null && !payload.isEmpty()) {

                            try {
                                jsonTest = new JSONObject(payload);
                            } catch (Exception ex) {
                                jsonTest = null;
                            }

                            if (jsonTest != null)
                                Parametertoken = jsonTest.getString("ParamToken");
                            else
                                Parametertoken = "";


                            if (Parametertoken == null || Parametertoken.equals("") || Parametertoken.isEmpty())
                                Parametertoken = "";

                        }

                        // The button is added even when the title or the token is empty.
                        choices.add(new Choices_Data(title, Parametertoken));
                    }

                }
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The row is added even when the list is empty, for example for a reply that
                    // holds only a location or free_text entry.
                    adapter.chat_list.add(new Text_Chat_Data("CHOICES", choices));

                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);

                    rv.invalidateItemDecorations();

                    rv.scrollToPosition(adapter.chat_list.size() - 1);


                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
