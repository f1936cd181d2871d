/*
 * Sends the app's network requests through Retrofit, using ApiClient's client and ApiInterface:
 * chat messages, access tokens, text-to-speech, media uploads, ratings, help pages and some
 * pass-through calls. Every request is started with enqueue, so results arrive asynchronously in a
 * listener from Listeners or in a Callback supplied by the caller. The message-sending constructor
 * stores its call in a static field shared by all instances, which lets cancelCall on any instance
 * cancel the most recent message request. A message reply arrives as a JSON array string. It is
 * turned into Gson-mapped HandlingResponse objects by responses, into Message.Messaging objects by
 * ResponseList, or into both. ResponseList walks each entry's text, media attachment, generic
 * template cards, quick replies and chart payload.
 */
package com.lorveza.bot.Retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.lorveza.bot.ChartFragmentss.ChartDataModel;
import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.Models.AccessTokenModel;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.Models.HelpPageModel;
import com.lorveza.bot.Models.Message;
import com.lorveza.bot.Models.RatingModels.RatingResponseModel;
import com.lorveza.bot.Models.TextToSpeechModel;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCall {
    /**
     * Holds the message request made by the last message-sending constructor. Because it is
     * static, each new request replaces it for every instance, and cancelCall acts on whichever
     * was started last. The other methods use their own local calls, which this field never
     * reaches.
     */
    private static retrofit2.Call<String> call = null;

    /**
     * Values for the message constructor's responseType. STRING_RESPONSE passes only the raw body,
     * LIST_MESSAGES_RESPONSE adds the ResponseList result and LIST_HANDLED_RESPONSE adds the
     * responses result. Any other value, ALL_RESPONSES included, adds both lists.
     */
    public static final int STRING_RESPONSE = 1;
    public static final int LIST_MESSAGES_RESPONSE = 2;
    public static final int LIST_HANDLED_RESPONSE = 3;
    public static final int ALL_RESPONSES = 0;

    /**
     * Creates an instance for the request methods without sending anything; only the other
     * constructor starts a message request.
     */
    public RetrofitCall() {
    }

    /**
     * Cancels the shared static call if one has been started. In Retrofit a cancelled enqueued
     * call ends in onFailure, where the main request's callback sees isCanceled and skips onFail.
     */
    public void cancelCall() {
        if (call != null)
            call.cancel();
    }

    /**
     * Sends requestMSG through ApiInterface.SendNotification asynchronously. It takes no listener,
     * so the caller gets no result and no error.
     */
    public void SendNotification(String requestMSG) {

        Call<String> stringCall = ApiClient.getClient().create(ApiInterface.class).SendNotification(requestMSG);
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {
                    String BOTResponse = response.body();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Asks for an access token with requestParam and parses the string body with Gson into
     * AccessTokenModel. A non-2xx status, a null body or a transport failure each end in
     * onAccessTokenFail.
     */
    public void getAcessToken(final String requestParam, final Listeners.AccessTokenRequestListener CallBack) {
        Call<String> call = ApiClient.getClient().create(ApiInterface.class).GetAccessToken(requestParam);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        AccessTokenModel accessTokenModel = new Gson().fromJson(response.body(), AccessTokenModel.class);
                        // Only a non-empty token is delivered to onAccessTokenSuccess; an empty
                        // or missing token is reported through onAccessTokenFail.
                        if (accessTokenModel != null && accessTokenModel.getAccess_token() != null && !accessTokenModel.getAccess_token().isEmpty())
                            CallBack.onAccessTokenSuccess(accessTokenModel.getAccess_token());
                        else
                            CallBack.onAccessTokenFail();
                    } else {
                        CallBack.onAccessTokenFail();
                    }
                } else
                    CallBack.onAccessTokenFail();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The Throwable is not passed on; the listener only learns that the request
                // failed.
                CallBack.onAccessTokenFail();

            }
        });
    }

    /**
     * Requests synthesized speech for Text and reports the returned file through onTTSSuccess, or
     * a reason string through onTTSFail. First a voice is chosen from localCode and double quotes
     * are escaped. Then the text, voice, pitch, ssml flag and locale are sent together.
     */
    public void getTTSLink(String Text, String pitch, String localCode, boolean ssml, final Listeners.TTSRequestListener CallBack) {

        // Starts with the English-named voice, so a localCode outside the five matched codes, say
        // fr-FR, still sends a voice; the en-US branch only restates this default.
        String voice_name = Keys.VoiceNameEnglish;
        if (localCode.equals("ar-XA")) {
            voice_name = Keys.VoiceNameArabic;
        } else if (localCode.equals("en-US")) {
            voice_name = Keys.VoiceNameEnglish;
        } else if (localCode.equals("ru-RU")) {
            voice_name = Keys.VoiceNameRussian;
        } else if (localCode.equals("de-DE")) {
            voice_name = Keys.VoiceNameGermany;
        } else if (localCode.equals("cmn-CN")) {
            voice_name = Keys.VoiceNameChinese;
        }
        // Each double quote becomes a backslash followed by a quote, so Say "hi" is sent as Say
        // \"hi\". Text without quotes is sent unchanged.
        if (Text.contains("\"")) {
            Text = Text.replace("\"", "\\\"");
        }
        // Logs the escaped text, so the log shows the string as it is sent rather than as it was
        // passed in.
        LorvezaLogs.debugLog("Outgoing Message: " + Text);
        LorvezaLogs.debugLog("Outgoing With SSML: " + ssml);
        LorvezaLogs.debugLog("Outgoing Language: " + localCode);

        // The target URL is built here from two Keys constants and passed as the first argument
        // ahead of the request fields.
        Call<String> call = ApiClient.getClient().create(ApiInterface.class).VoiceService(Keys.VOICE_BASE_URL+Keys.VoiceServiceUrl, Text, voice_name, pitch, ssml, localCode);
        call.enqueue(new Callback<String>() {
                         @Override
                         public void onResponse(Call<String> call, Response<String> response) {
                             // The HTTP code is logged before the success check, so failed codes
                             // are recorded as well.
                             LorvezaLogs.infoLog("Text To Speech Request Code:: " + response.code());
                             if (response.isSuccessful()) {
                                 if (response.body() != null) {
                                     // Gson parsing and the status check sit inside the try, so
                                     // malformed JSON, or a null status making equals throw, ends
                                     // in onTTSFail with the exception message instead of escaping
                                     // the callback.
                                     try {
                                         TextToSpeechModel textToSpeechModel = new Gson().fromJson(response.body(), TextToSpeechModel.class);
                                         // Only the exact string success counts. Any other status,
                                         // for example error, is reported as Voice Request status:
                                         // error.
                                         if (textToSpeechModel.getStatus().equals("success"))
                                             CallBack.onTTSSuccess(textToSpeechModel.getFile());
                                         else
                                             CallBack.onTTSFail("Voice Request status: " + textToSpeechModel.getStatus());
                                     } catch (Exception e) {
                                         CallBack.onTTSFail("Response error: " + e.getMessage());
                                     }
                                 } else CallBack.onTTSFail("Voice Request Empty response body");
                             } else CallBack.onTTSFail("Voice Request unSuccessful request");
                         }

                         @Override
                         public void onFailure(Call<String> call, Throwable t) {
                             // Transport errors pass on only the Throwable's message, which can be
                             // null.
                             CallBack.onTTSFail(t.getMessage());
                         }
                     }
        );
    }

    /**
     * Logs the milliseconds since time under one tag, labelled After or Before by the flag. The
     * main request logs Before when the response arrives, and ResponseList logs After when it
     * finishes, so when both run the gap between them is the parse time.
     */
    private void RequestTime(long time, boolean After) {
        long Time = System.currentTimeMillis() - time;
        if (After)
            Log.i("RequestVolleyTimeLog", "After: " + String.valueOf(Time));
        else Log.i("RequestVolleyTimeLog", "Before: " + String.valueOf(Time));
    }

    //Main Request to send Message or Get connection Data

    public RetrofitCall(Message requestMSG, int responseType, final Listeners.MainRequestListener CallBack) {
        // Reassigning the static field makes this request the one cancelCall targets. Any earlier
        // message request is replaced in the field, not cancelled.
        call = null;
        // Captured before enqueue, so every elapsed time below includes the network round trip.
        final long startTime = System.currentTimeMillis();

        // Posts the Message to the messaging base URL plus MessagingServiceUrl from Keys, with
        // application/json as an argument. The reply comes back as a raw string and is parsed
        // below according to responseType.
        call = ApiClient.getClient().create(ApiInterface.class).BotResponse(Keys.LORVEZA_BASE_URL+Keys.MessagingServiceUrl, requestMSG, "application/json");
        call.enqueue(new Callback<String>() {
                         @Override
                         public void onResponse(Call<String> call, Response<String> response) {
                             RequestTime(startTime, false);
                             // Elapsed time is logged a second time here under the recording tag,
                             // computed the same way as in RequestTime.
                             long timeNow = System.currentTimeMillis();
                             long Time = timeNow - startTime;
                             Log.i("Recording_Log", "Time: " + Time);
                             if (response.isSuccessful()) {
                                 // A null body counts as a failure. A null CallBack makes the
                                 // request silent, which is why each listener call in this
                                 // callback checks it first.
                                 if (response.body() != null && CallBack != null) {

                                     // For example, LIST_MESSAGES_RESPONSE gives the listener the
                                     // raw body, the Messaging list and null for the handled list.
                                     // ALL_RESPONSES parses the body twice, once in each helper.
                                     // The handled list may be null after a parse error; the
                                     // Messaging list is never null but may be empty.
                                     if (responseType == STRING_RESPONSE)
                                         CallBack.onSuccess(response.body(), null, null);
                                     else if (responseType == LIST_HANDLED_RESPONSE)
                                         CallBack.onSuccess(response.body(), null, responses(response.body()));
                                     else if (responseType == LIST_MESSAGES_RESPONSE)
                                         CallBack.onSuccess(response.body(), ResponseList(response.body(), startTime), null);
                                     else
                                         CallBack.onSuccess(response.body(), ResponseList(response.body(), startTime), responses(response.body()));

                                 } else if (CallBack != null)
                                     CallBack.onFail();
                             } else if (CallBack != null)
                                 CallBack.onFail();
                         }

                         @Override
                         public void onFailure(Call<String> call, Throwable t) {
                             LorvezaLogs.errorLog("Main Request Failure: " + t.getMessage());
                             // A failure caused by cancelCall is not reported, so cancelling
                             // leaves the listener silent. Other failures are logged and end in
                             // onFail.
                             if (CallBack != null && !call.isCanceled())
                                 CallBack.onFail();
                         }
                     }
        );
    }

    /**
     * Parses the body as a JSON array and maps each element to HandlingResponse with Gson, keeping
     * array order. Any exception, such as a body that is a JSON object rather than an array, is
     * logged and returns null rather than a partial list.
     */
    private List<HandlingResponse> responses(String ResponseStr) {
        List<HandlingResponse> handlingResponses = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(ResponseStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                // Re-parsing jo's string gives an equal object, so Gson ends up reading jo's own
                // JSON text.
                JSONObject jsonObject = new JSONObject(jo.toString());
                HandlingResponse handlingResponse = new Gson().fromJson(jsonObject.toString(), HandlingResponse.class);
                handlingResponses.add(handlingResponse);
            }
            return handlingResponses;
        } catch (Exception e) {
            LorvezaLogs.errorLog("Response Handling As List: " + e.getMessage());
            return null;
        }
    }

    /**
     * Builds one Message.Messaging per array entry whose message has non-empty text or a non-null
     * attachment; entries with neither are skipped. Only message content comes from the body, so
     * sender, recipient and ids are left as empty strings. An exception stops parsing at that
     * entry and is logged, and the entries built so far are returned. The result is never null,
     * and a null ResponseStr gives an empty list.
     */
    public List<Message.Messaging> ResponseList(String ResponseStr, long startTime) {
        List<Message.Messaging> entryList = new ArrayList<>();
        if (ResponseStr != null)
            try {
                JSONArray jsonArray = new JSONArray(ResponseStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    JSONObject jsonObject = new JSONObject(jo.toString());
                    // getJSONObject throws if an entry has no message object, which ends the whole
                    // parse at that entry.
                    JSONObject MSG = jsonObject.getJSONObject("message");
                    // A text entry may also carry one extra: a media attachment, template cards or
                    // quick replies. They are tested in that order and only the first match is
                    // used.
                    if (MSG.has("text") && !MSG.isNull("text") && !MSG.getString("text").isEmpty()) {
                        String MsgStr = MSG.getString("text");

                        Message.Sender sender = new Message.Sender("");
                        Message.Recipient recipient = new Message.Recipient("");
                        Message.MessageObject messageObject = new Message.MessageObject("", MsgStr, null, null, "");
                        Message.Messaging messaging = new Message.Messaging("", sender, recipient, "", messageObject);

                        // An attachment whose payload has a url key becomes a media attachment
                        // with the attachment's type, for example image with the picture's url. If
                        // payload is missing, getJSONObject throws and the parse ends here.
                        if (MSG.has("attachment") && !MSG.isNull("attachment") && MSG.getJSONObject("attachment").getJSONObject("payload") != null && MSG.getJSONObject("attachment").getJSONObject("payload").has("url") && MSG.getJSONObject("attachment").getJSONObject("payload").getString("url") != null) {
                            messaging.getMessage().setAttachment(new Message.Attachments(MSG.getJSONObject("attachment").getString("type"), new Message.Payload(MSG.getJSONObject("attachment").getJSONObject("payload").getString("url"))));
                        }

                        else if (MSG.has("attachment") && !MSG.isNull("attachment") && MSG.getJSONObject("attachment").has("type") && (MSG.getJSONObject("attachment").getString("type").equals("template"))) {
                            JSONObject attachment = MSG.getJSONObject("attachment");

                            if (attachment.has("payload") && !attachment.isNull("payload")) {

                                JSONObject payload = attachment.getJSONObject("payload");

                                if (payload.has("template_type") && !payload.isNull("template_type") && payload.getString("template_type").equals("generic")) {

                                    // elements is required once template_type is generic; if it is
                                    // missing, getJSONArray throws and parsing ends.
                                    JSONArray Elements = payload.getJSONArray("elements");

                                    ArrayList<Cards_Data> cards_list = new ArrayList<>();
                                    String image_url;
                                    for (int x = 0; x < Elements.length(); x++) {
                                        String title, subtitle, buttons;


                                        ArrayList<Cards_buttons_Data> buttonsArrayList = new ArrayList<>();

                                        // Each element needs title, image_url, subtitle and
                                        // default_action keys, or getString throws and ends the
                                        // parse.
                                        title = Elements.getJSONObject(x).getString("title");
                                        image_url = Elements.getJSONObject(x).getString("image_url");
                                        subtitle = Elements.getJSONObject(x).getString("subtitle");
                                        buttons = Elements.getJSONObject(x).getString("default_action");

                                        // A subtitle read as the text null is stored as an empty
                                        // string, so that word is never shown on a card.
                                        if (subtitle.equals("null"))
                                            subtitle = "";

                                        // The title is split on colons into the card's first and
                                        // third constructor arguments. Gold:Ring gives Gold and
                                        // Ring; a title with no colon gives an empty string for
                                        // both; anything after a second colon is dropped.
                                        String[] splits = title.split(":");

                                        // buttons is optional. Without it the card gets null
                                        // rather than an empty button list.
                                        if (Elements.getJSONObject(x).has("buttons") && !Elements.getJSONObject(x).isNull("buttons")) {

                                            JSONArray buttonsJSONArray = Elements.getJSONObject(x).getJSONArray("buttons");
                                            for (int y = 0; y < buttonsJSONArray.length(); y++) {

                                                String button_type, button_url, button_title, button_webview_height_ratio, button_payload;

                                                // Each button must have type, url, title,
                                                // webview_height_ratio and payload keys; any missing
                                                // key throws and ends the parse.
                                                button_type = buttonsJSONArray.getJSONObject(y).getString("type");
                                                button_url = buttonsJSONArray.getJSONObject(y).getString("url");
                                                button_title = buttonsJSONArray.getJSONObject(y).getString("title");
                                                button_webview_height_ratio = buttonsJSONArray.getJSONObject(y).getString("webview_height_ratio");
                                                button_payload = buttonsJSONArray.getJSONObject(y).getString("payload");

                                                buttonsArrayList.add(new Cards_buttons_Data(button_type, button_url, button_title, button_payload));
                                            }

                                            cards_list.add(new Cards_Data(splits.length > 1 ? splits[0] : "", image_url, splits.length > 1 ? splits[1] : "", subtitle, buttonsArrayList));
                                        } else {
                                            cards_list.add(new Cards_Data(splits.length > 1 ? splits[0] : "", image_url, splits.length > 1 ? splits[1] : "", subtitle, null));
                                        }
                                    }

                                    // The cards are stored on the Messaging wrapper itself, not on
                                    // its MessageObject.
                                    messaging.setCards_list(cards_list);
                                }
                            }
                        }

                        else if (MSG.has("quick_replies") && !MSG.isNull("quick_replies") && MSG.getJSONArray("quick_replies").length() > 0) {

                            // Quick replies are considered only when no url attachment or template
                            // attachment was present. Each reply needs content_type, title,
                            // payload and image_url.
                            JSONArray quick_replies = MSG.getJSONArray("quick_replies");
                            if (quick_replies.length() > 0) {
                                List<Message.QuickReply> quickRepliesList = new ArrayList<>();
                                for (int y = 0; y < quick_replies.length(); y++) {
                                    JSONObject quick_reply = quick_replies.getJSONObject(y);
                                    String content_type = quick_reply.getString("content_type");
                                    String title = quick_reply.getString("title");
                                    String payload = quick_reply.getString("payload");
                                    String imageUrl = quick_reply.getString("image_url");
                                    quickRepliesList.add(new Message.QuickReply(content_type, title, payload, imageUrl));
                                }
                                // Unlike cards, quick replies are stored on the MessageObject.
                                messaging.getMessage().setQuick_replies(quickRepliesList);
                            }
                        }
                        // A text entry is added whether or not any extra matched.
                        entryList.add(messaging);
                    } else if (MSG.has("attachment") && !MSG.isNull("attachment")) {
                        // An attachment-only entry gets empty text but otherwise the same shape as
                        // a text entry.
                        Message.Sender sender = new Message.Sender("");
                        Message.Recipient recipient = new Message.Recipient("");
                        Message.MessageObject messageObject = new Message.MessageObject("", "", null, null, "");
                        Message.Messaging messaging = new Message.Messaging("", sender, recipient, "", messageObject);

                        // Same url test as for text entries; a missing payload key throws here as
                        // well.
                        if ( MSG.getJSONObject("attachment").getJSONObject("payload") != null && MSG.getJSONObject("attachment").getJSONObject("payload").has("url") && MSG.getJSONObject("attachment").getJSONObject("payload").getString("url") != null) {
                            messaging.getMessage().setAttachment(new Message.Attachments(MSG.getJSONObject("attachment").getString("type"), new Message.Payload(MSG.getJSONObject("attachment").getJSONObject("payload").getString("url"))));
                        }

                        else if (MSG.getJSONObject("attachment").has("type") && (MSG.getJSONObject("attachment").getString("type").equals("template"))) {
                            JSONObject attachment = MSG.getJSONObject("attachment");
                            if (attachment.has("payload") && !attachment.isNull("payload")) {
                                JSONObject payload = attachment.getJSONObject("payload");
                                if (payload.has("template_type") && !payload.isNull("template_type") && payload.getString("template_type").equals("generic")) {

                                    // The card loop below matches the one for text entries: same
                                    // required keys, title split and subtitle handling.
                                    JSONArray Elements = payload.getJSONArray("elements");

                                    ArrayList<Cards_Data> cards_list = new ArrayList<>();
                                    String image_url = "";
                                    for (int x = 0; x < Elements.length(); x++) {
                                        String title, subtitle, buttons;


                                        ArrayList<Cards_buttons_Data> buttonsArrayList = new ArrayList<>();

                                        title = Elements.getJSONObject(x).getString("title");
                                        image_url = Elements.getJSONObject(x).getString("image_url");
                                        subtitle = Elements.getJSONObject(x).getString("subtitle");
                                        buttons = Elements.getJSONObject(x).getString("default_action");


                                        String button_title = "", button_url = "";
                                        if (subtitle.equals("null"))
                                            subtitle = "";

                                        String[] splits = title.split(":");

                                        if (Elements.getJSONObject(x).has("buttons") && !Elements.getJSONObject(x).isNull("buttons")) {
                                            JSONArray buttonsJSONArray = Elements.getJSONObject(x).getJSONArray("buttons");
                                            for (int y = 0; y < buttonsJSONArray.length(); y++) {

                                                String button_type, button_webview_height_ratio, button_payload;

                                                button_type = buttonsJSONArray.getJSONObject(y).getString("type");
                                                button_url = buttonsJSONArray.getJSONObject(y).getString("url");
                                                button_title = buttonsJSONArray.getJSONObject(y).getString("title");
                                                button_webview_height_ratio = buttonsJSONArray.getJSONObject(y).getString("webview_height_ratio");
                                                button_payload = buttonsJSONArray.getJSONObject(y).getString("payload");

                                                buttonsArrayList.add(new Cards_buttons_Data(button_type, button_url, button_title, button_payload));
                                            }
                                            cards_list.add(new Cards_Data(splits.length > 1 ? splits[0] : "", image_url, splits.length > 1 ? splits[1] : "", subtitle, buttonsArrayList));
                                        } else {
                                            cards_list.add(new Cards_Data(splits.length > 1 ? splits[0] : "", image_url, splits.length > 1 ? splits[1] : "", subtitle, null));
                                        }
                                    }
                                    messaging.setCards_list(cards_list);
                                }
                            }
                        }

                        else if (MSG.getJSONObject("attachment").has("type") && (MSG.getJSONObject("attachment").getString("type").equals("chart"))) {
                            // A chart attachment is reached only when the payload has no url and
                            // the type is not template. Gson maps the payload into ChartDataModel
                            // for its data series. Title, description and type are read directly
                            // from the payload JSON, and all three must be present.
                            Gson gson = new Gson();
                            ChartDataModel chartDataModel = gson.fromJson(MSG.getJSONObject("attachment").getJSONObject("payload").toString(), ChartDataModel.class);
                            String tilte = MSG.getJSONObject("attachment").getJSONObject("payload").getString("title");
                            String description = MSG.getJSONObject("attachment").getJSONObject("payload").getString("description");
                            String type = MSG.getJSONObject("attachment").getJSONObject("payload").getString("type");
                            List<Float> yData=chartDataModel.getYData();
                            List<String> xData=chartDataModel.getXData();
                            List<String> xLabels=chartDataModel.getXLabels();
                            List<ChartDataModel.EntriesBean> entryData = chartDataModel.getEntries();
                            // The chart form of Message.Payload is used, and the attachment type,
                            // here chart, is kept on the Attachments wrapper.
                            Message.Payload payload = new Message.Payload(tilte, description, type, yData, xData, xLabels, entryData);
                            Message.Attachments attachment = new Message.Attachments(MSG.getJSONObject("attachment").getString("type"), payload);
                            messaging.getMessage().setAttachment(attachment);
                        }
                        // Added even when no branch matched. For example, an attachment of type
                        // video whose payload has no url yields a Messaging with empty text and no
                        // attachment.
                        entryList.add(messaging);
                    }
                }
            } catch (Exception e) {
                LorvezaLogs.errorLog("Response Handling As List: " + e.getMessage());
            }
        // Logs the After timing even when parsing failed or the body was null.
        RequestTime(startTime, true);
        return entryList;
    }

    /**
     * Uploads the file at filePath as the multipart part Filedata, with id concatenated onto the
     * upload URL as the id query parameter. It reports onMediaUploadFinish with the File, a coarse
     * type and the server URL, or onMediaUploadFail with a reason.
     */
    public void uploadFile(final ChatEnums.FileType TypeFile, String filePath, String id, final Listeners.SetOnMediaUploadedListener setOnMediaUploadedListener) {

        File imageFile = new File(filePath);
        // The part's media type comes from TypeFile.getType(), and the part's file name is the
        // file's own name.
        RequestBody requestBody = RequestBody.create(TypeFile.getType(), imageFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", imageFile.getName(), requestBody);

        Call<String> call = ApiClient.getClient().create(ApiInterface.class).UploadAnImage(Keys.LORVEZA_BASE_URL+Keys.MediaUploadFullUrl+"?id="+id, body);

        call.enqueue(new Callback<String>() {
                         @Override
                         public void onResponse(Call<String> call, Response<String> response) {
                             JSONObject res;
                             try {
                                 // For a non-2xx response Retrofit gives a null body, which ends
                                 // in the Response null failure. Otherwise two reply shapes are
                                 // accepted: one with status and url, and one with sucssus and a
                                 // urls list.
                                 if (response.body() != null) {

                                     res = new JSONObject(response.body());
                                     // status must equal success exactly, and url is then
                                     // required, or getString throws into the JSONException
                                     // handler.
                                     if (res.has("status")) {
                                         if (res.getString("status").equals("success")) {
                                             String url = res.getString("url");
                                             String type = "file";
                                             // Image gives image and Audio gives audio. Any other
                                             // file type gives file unless the URL ends in .jpg or
                                             // .png, so a document upload returning a .png URL is
                                             // reported as image.
                                             switch (TypeFile) {

                                                 case Image:
                                                     type = "image";
                                                     break;
                                                 case Audio:
                                                     type = "audio";
                                                     break;
                                                 default:
                                                     if (url.endsWith(".jpg") || url.endsWith(".png"))
                                                         type="image";
                                                     break;
                                             }
                                             setOnMediaUploadedListener.onMediaUploadFinish(imageFile, type, url);
                                         } else {
                                             setOnMediaUploadedListener.onMediaUploadFail("Request Failed");
                                         }
                                     } else if (res.has("sucssus")) {
                                         Gson gson = new Gson();
                                         // Gson maps the same body into the private responseModel
                                         // declared at the end of this class.
                                         responseModel responseModel = gson.fromJson(response.body(), RetrofitCall.responseModel.class);

                                         // sucssus must be the exact text True with a capital T.
                                         // The first URL in urls is used, and a missing or empty
                                         // list fails the upload.
                                         if (responseModel.sucssus.equals("True")) {

                                             if (responseModel.urls != null && responseModel.urls.size() > 0) {
                                                 String url = responseModel.urls.get(0);
                                                 String type = "file";
                                                 if (TypeFile == ChatEnums.FileType.Image)
                                                     type = "image";
                                                 else if (TypeFile == ChatEnums.FileType.Audio)
                                                     type = "audio";
                                                 else {
                                                     // Same file-type rule as the switch above.
                                                     if (url.endsWith(".jpg") || url.endsWith(".png"))
                                                         type= "image";
                                                 }
                                                 setOnMediaUploadedListener.onMediaUploadFinish(imageFile, type, url);
                                             } else
                                                 setOnMediaUploadedListener.onMediaUploadFail("Request Failed");
                                         } else {

                                             setOnMediaUploadedListener.onMediaUploadFail("Request Failed");
                                         }
                                     } else {
                                         setOnMediaUploadedListener.onMediaUploadFail("Request Failed");
                                     }
                                 } else {
                                     setOnMediaUploadedListener.onMediaUploadFail("Response null");
                                 }

                             } catch (JSONException e) {
                                 // Only JSON errors are caught, and they are reported with the
                                 // exception's text.
                                 setOnMediaUploadedListener.onMediaUploadFail(e.toString());
                             }
                         }

                         @Override
                         public void onFailure(Call<String> call, Throwable t) {
                             // Transport failures pass on the Throwable's message, which can be
                             // null.
                             setOnMediaUploadedListener.onMediaUploadFail(t.getMessage());
                         }
                     }
        );
    }

    public void uploadImage(File imageFile, Callback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("jpg/*"), imageFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", imageFile.getName(), requestBody);
        Call<String> call = ApiClient.getClient().create(ApiInterface.class).UploadAnImage(Keys.LORVEZA_BASE_URL+Keys.MediaUploadFullUrl, body);
        call.enqueue(callback);
    }

    public void getLogFayvo(String fayvoLog, Callback<String> callback) {
        // Sends fayvoLog through ApiInterface.GetFayvoLog and leaves all response handling to
        // callback.
        Call<String> call = ApiClient.getClient().create(ApiInterface.class).GetFayvoLog(fayvoLog);
        call.enqueue(callback);
    }

    //for VideoCall
    public void getVideoCallUrl(String conversation_id, String textAction, String caller, Callback<String> callback) {
        // Passes the conversation id, action text and caller to RequestToAction. Reading the reply
        // is left to callback.
        Call<String> call = ApiClient.getClient().create(ApiInterface.class).RequestToAction(conversation_id, textAction, caller);
        call.enqueue(callback);
    }

    /**
     * Posts rating to url and maps the string body with Gson to RatingResponseModel for
     * onRequestDone.
     */
    public void sendRating(String url, String rating, final Listeners.onRequestCompleteListener CallBack) {
        Call<String> call = ApiClient.getClient().create(ApiInterface.class).SentRatingForm(url, rating, "application/json");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                if (CallBack != null) {
                    RatingResponseModel ratingResponseModel;
                    try {
                        // Logging and parsing sit inside the try, so an exception from either
                        // becomes onRequestFail instead of escaping the callback.
                        Log.i("Recording_Log", response.body());
                        Gson gson = new Gson();
                        ratingResponseModel = gson.fromJson(response.body(), RatingResponseModel.class);
                        CallBack.onRequestDone(ratingResponseModel);
                    } catch (Exception w) {
                        CallBack.onRequestFail();
                    }
                } else {
                    // With no listener the reply is only noted in the log.
                    Log.i("Recording_Log", "Rating response without listener");

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures reach the listener only if one was given.
                if (CallBack != null)
                    CallBack.onRequestFail();
            }
        });
    }

    public void getRatingForm(String url, Callback<String> callback) {
        // Fetches the rating form at url and hands the raw string response to callback.
        Call<String> call = ApiClient.getClient().create(ApiInterface.class).GetRatingForm(url);
        call.enqueue(callback);
    }

    public void getHelpPageData(String url, Callback<HelpPageModel> callback) {
        // Typed as HelpPageModel rather than String, so Retrofit's converter does the parsing
        // before callback receives it.
        Call<HelpPageModel> call = ApiClient.getClient().create(ApiInterface.class).GetHelpPageData(url);
        call.enqueue(callback);
    }
    /**
     * Gson target for the second upload reply shape. Gson maps by field name, so sucssus and urls
     * must match the JSON keys exactly.
     */
    private static class responseModel {
        private String sucssus;
        private List<String> urls;

        public String getSucssus() {
            return sucssus;
        }

        public void setSucssus(String sucssus) {
            this.sucssus = sucssus;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
