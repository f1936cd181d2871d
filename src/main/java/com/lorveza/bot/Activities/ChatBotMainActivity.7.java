package com.lorveza.bot.Activities;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Fragments.MenuCards_Fragment;
import com.lorveza.bot.Fragments.Recording_Fragment;
import com.lorveza.bot.HttpRequests.ConvertMessage;
import com.lorveza.bot.HttpRequests.GetHttp_Data;
import com.lorveza.bot.HttpRequests.Get_Choices;
import com.lorveza.bot.HttpRequests.Get_Text;
import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.Models.Message;
import com.lorveza.bot.Models.PlayerModel;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.Models.VoiceMessageModel;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.MyListeners.POC_Listeners;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Others.Settings;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.CardsKeys;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Views.BottomView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ChatBotMainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, Listeners.SetOnMenuCardClickListener, Listeners.onLocationFinishedCallback, Listeners.onCardsClickCallback,
        Listeners.onRecordingCallback, Listeners.onChoiceClickListener, Listeners.onDateTimeRangeCallback, Media_Get.onCardResivedListener,
        Listeners.VideoListener, QRFragment.QrCodeScannerResults, Scanner.setScannerCallback, Listeners.CompletionListener, Listeners.MainRequestListener, RecognitionListener, Listeners.MetaDataListener, BottomView.MicClickCallback, Listeners.LocationUpdateCallback, Listeners.HelpListClickCallback, BottomView.AttachmentCallback {

    /**
     * Static and public, so it holds the state of the most recent reply for all readers.
     */
    public static boolean isPassword;
    /**
     * Static, so the extra-button state is shared by every instance of this activity.
     */
    private static ExtraButtonStatus extraButtonStatus = ExtraButtonStatus.off;
    public ArrayList<Cards_Data> Card_list;
    public RecyclerView chat_rv;
    public Chat_Recyclerview_Adapter adapter;
    public MenuCards_Fragment cards_fragment;
    public Recording_Fragment recording_fragment;
    public POC_Listeners.TextCheckerListener listener;
    private FrameLayout bottombar;
    private ChatEnums.ReadingType readingType;
    private BottomView bottomView;

    private List<PlayerModel> playerList;
    private ArrayList<VoiceMessageModel> messagesHolder;

    private enum ExtraButtonStatus {
        on,
        off
    }

    private EditText chatBox;
    private ImageView homeBtn;
    private ImageView location;
    private ConvertMessage convertMessage;
    private Options options;
    private boolean IsFromChoices = false;
    /**
     * Sending always stops speech output, listening and playback before the request, so audio from
     * the previous reply cannot overlap the next one. silentMsg requests are not counted as user
     * interaction.
     */
    private void sendMessage(String inputText, String JsonFilePath, ChatEnums.MessageType messageType, boolean silentMsg) {
        if (bottomView != null)
            bottomView.stopTalking();

        stopListening();

        stopPlayer();
        // The old list is emptied before a new one is assigned, so any holder of the previous
        // instance sees it empty.
        playerList.clear();
        playerList = new ArrayList<>();

        messagesHolder.clear();
        messagesHolder = new ArrayList<>();
        // Only the Text reading type mutes TTS. Any other value, including null, unmutes it.
        if (readingType == ChatEnums.ReadingType.Text)
            Keys.MUTE_TTS = true;
        else
            Keys.MUTE_TTS = false;

        if (!silentMsg)
            Keys.DID_USER_INTERACT = true;

        // A message type outside the four cases below leaves this empty. Media ignores silentMsg.
        String JSONData = "";
        if (adapter != null)
            adapter.removeChoices();
        switch (messageType) {
            case text:
                JSONData = convertMessage.SendText(inputText, silentMsg);
                break;
            case card:
                JSONData = convertMessage.SendCard(inputText, silentMsg);
                // Only card messages add the typing indicator here. Callers add it for the other
                // types.
                if (adapter != null)
                    adapter.addTyping();
                break;

            case media:
                JSONData = convertMessage.SendMedia(inputText, JsonFilePath);
                break;

            case location:
                JSONData = convertMessage.SendLocation(inputText, silentMsg);
                break;
        }
        LorvezaLogs.infoLog("MainRequest Json: " + JSONData);

        Gson gson = new Gson();
        Message message1 = gson.fromJson(JSONData, Message.class);

        if (Card_list != null && Card_list.size() != 0)
            Card_list.clear();

        // The background animation is scheduled only if the recording fragment is resumed at send
        // time. It runs 3000 ms later regardless of what happens in between.
        if (recording_fragment != null && recording_fragment.isResumed()) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recording_fragment.background.animate().translationY(0).alpha(1f).setDuration(400).start();
                }
            }, 3000);
        }

        // When inputs are not switchable, the theme's fixed type decides the UI after every send.
        // MIC shrinks the text bar over 100 ms and then sets it GONE. KEYBOARD hides the voice
        // button and the wave.
        if (!Theme.getInstance().getThemeModel().isSwitchableInputs()) {
            if (Theme.getInstance().getThemeModel().getSwitchableType() == ThemeModel.SwitchableType.MIC) {
                if (bottombar != null)
                    bottombar.animate().scaleY(0).scaleX(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            bottombar.setVisibility(View.GONE);
                        }
                    }).setDuration(100).start();
                showVoiceButton();
            } else if (Theme.getInstance().getThemeModel().getSwitchableType() == ThemeModel.SwitchableType.KEYBOARD) {
                hideVoiceButton();
                hideWave();
            }
        }

        // Connectivity is checked only when the theme asks for it. Offline, nothing is sent. The
        // home button is re-enabled and a Retry choice with payload "CHOICE_ACTION:Retry" is
        // appended instead.
        if (Theme.getInstance().getThemeModel().isCheckInternetConnection()) {
            if (Settings.isConnected(this)) {
                RetrofitCall retrofitCall = new RetrofitCall(message1, 1, this);
            } else {

                if (homeBtn != null)
                    homeBtn.setEnabled(true);

                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();

                adapter.removeTyping();

                adapter.removeChoices();

                ArrayList<Choices_Data> choices_data = new ArrayList<>();
                // The Arabic label is used only for Arabic. Every other language gets "Retry".
                if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.Arabic.getLanguage()))
                    choices_data.add(new Choices_Data("اعادة المحاولة", "CHOICE_ACTION:Retry"));
                else{
                    choices_data.add(new Choices_Data("Retry", "CHOICE_ACTION:Retry"));
                }

                adapter.chat_list.add(new Text_Chat_Data("CHOICES", choices_data));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                chat_rv.invalidateItemDecorations();
                chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
            }
        } else {
            RetrofitCall retrofitCall = new RetrofitCall(message1, 1, this);
        }
    }

    @Override
    public void onSuccess(String response, List<Message.Messaging> messaging, List<HandlingResponse> handlingResponses) {
        // Only the raw response is used. The parsed messaging and handling lists are ignored.
        ResultHandler(response);
    }

    @Override
    public void onFail() {
        // Marshalled to the UI thread because it touches the adapter and views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LorvezaLogs.errorLog("Main Request Failed");
                if (adapter != null)
                    adapter.removeTyping();

                if (homeBtn != null)
                    homeBtn.setEnabled(true);
            }
        });
    }

    private void ResultHandler(String results) {
        if (homeBtn != null)
            homeBtn.setEnabled(true);

        try {
            LorvezaLogs.infoLog("MainRequest Result: " + results);
            Handler handler = new Handler();
            // This runnable goes through the handler's queue. It therefore runs after this method
            // returns, once the reply items below have been dispatched.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stopPlayer();
                    // A password prompt always lands in the else branch, even when
                    // Get_Choices.Inputtype is TYPE_NULL. Otherwise a TYPE_NULL input type means
                    // no input is requested, and the theme decides whether the mic or the text bar
                    // is shown.
                    if (Get_Choices.Inputtype == InputType.TYPE_NULL && !CheckIfMessageContaintsPassword(results)) {
                        if (!Theme.getInstance().getThemeModel().isSwitchableInputs()) {
                            if (Theme.getInstance().getThemeModel().getSwitchableType() == ThemeModel.SwitchableType.MIC) {
                                showVoiceButton();
                                if (bottombar != null)
                                    bottombar.animate().scaleY(0).scaleX(0).withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            bottombar.setVisibility(View.GONE);
                                        }
                                    }).setDuration(100).start();
                            } else if (Theme.getInstance().getThemeModel().getSwitchableType() == ThemeModel.SwitchableType.KEYBOARD) {
                                hideVoiceButton();
                                hideWave();
                            }
                        } else {
                            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.voice) {
                                showVoiceButton();
                            }
                        }
                    } else {
                        chatBox.setInputType(Get_Choices.Inputtype);
                        // Reset first so isPassword is true only while the latest reply is a
                        // password prompt. The masked input type then overrides whatever Inputtype
                        // was applied just above.
                        isPassword = false;
                        if (CheckIfMessageContaintsPassword(results)) {
                            chatBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            isPassword = true;
                        }

                        if (!Theme.getInstance().getThemeModel().isSwitchableInputs()) {
                            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.text) {
                                hideVoiceButton();
                                if (bottombar != null) {
                                    bottombar.setVisibility(View.VISIBLE);
                                    bottombar.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                                }
                            } else {
                                showVoiceButton();
                            }
                        } else {
                            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.voice) {
                                showVoiceButton();
                            }
                        }
                    }
                }
            });

            // "[]" and "error" mean there is nothing to render, so the typing indicator is
            // dropped. Any other result must parse as a JSON array. Each element is handed to its
            // own GetHttp_Data, in order. A non-array result throws and is only logged.
            if (!results.equals("[]") && !results.equals("error")) {
                JSONArray jsonArray = new JSONArray(results);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String JSON = jsonArray.getJSONObject(i).toString();
                    new GetHttp_Data(this, adapter, JSON, this, listener, this, this);
                }
            } else {
                if (adapter != null)
                    adapter.removeTyping();

                stopListening();
            }
        } catch (Exception e) {
            LorvezaLogs.errorLog("Main Request (ResultHandler): " + e.getMessage());
        }
    }

    /**
     * Substring match against fixed prompt phrases after the diacritics are removed. The English
     * phrases match in any case. "Please enter your password." matches, but "your password"
     * without the period does not.
     */
    private boolean CheckIfMessageContaintsPassword(String message) {
        // strip Arabic diacritics (tashkeel) before matching
        String No_Tashkeel_Message = message.replace("\u064e", "").replace("\u064b", "")
                .replace("\u064f", "").replace("\u064c", "").replace("\u0650", "").replace("\u064d", "")
                .replace("\u0652", "").replace("\u0651", "");
        if (No_Tashkeel_Message != null && !No_Tashkeel_Message.isEmpty() && (No_Tashkeel_Message.toLowerCase().contains("your password.") ||
                No_Tashkeel_Message.toLowerCase().contains("your password again") ||
                No_Tashkeel_Message.toLowerCase().contains("your new password") ||
                No_Tashkeel_Message.toLowerCase().contains("ما هي كلمة السر") ||
                No_Tashkeel_Message.toLowerCase().contains("يرجى ادخال كلمة السر")))
            return true;
        else
            return false;
    }

    @Override
    public void metaData(String key) {
        // Only the "mute" key is handled. It suppresses TTS for one reply, and other keys are
        // ignored.
        switch (key) {
            case "mute":
                Keys.MUTE_TTS_ONCE = true;
                break;
        }
    }

    @Override
    public void OnMenuCardClick(View view, int position, String Payload, ArrayList<Cards_Data> cardsData) {
        String payload = Payload;
        adapter.removeChoices();

        // In-list cards live inside the chat. The other mode shows them in cards_fragment, which
        // is removed once the choice is sent.
        if (Theme.getInstance().getThemeModel().getColors().getCardColors().isInListMenuCards()) {
            if (Theme.getInstance().getThemeModel().getColors().getCardColors().isRemoveMenuCardsOnSelect()) {
                if (adapter.chat_list.size() > 0) {
                    // Scans from the newest item down to index 1, so index 0 is never examined.
                    // Only the first GENERAL_RECYCLER bubble containing the clicked card is
                    // removed.
                    for (int i = adapter.chat_list.size() - 1; i > 0; i--) {
                        if (adapter.chat_list.get(i).getLayout().equals("GENERAL_RECYCLER")
                                && adapter.chat_list.get(i).getCards() != null &&
                                adapter.chat_list.get(i).getCards().size() > 0
                                && adapter.chat_list.get(i).getCards().contains(cardsData.get(position))) {
                            adapter.chat_list.remove(i);
                            adapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }

                // The title is echoed as the user's bubble. The payload is what is sent.
                adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", cardsData.get(position).getTitle()));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);

            } else {

                adapter.chat_list.add(new Text_Chat_Data("OTHERS", cardsData.get(position).getTitle(), cardsData.get(position).getUrl()));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                chat_rv.invalidateItemDecorations();
                chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
            }

            String finalMsg = payload;
            sendMessage(finalMsg, "", ChatEnums.MessageType.card, false);
            Card_list.clear();
        } else {
            adapter.chat_list.add(new Text_Chat_Data("OTHERS", cardsData.get(position).getTitle(), cardsData.get(position).getUrl()));
            adapter.notifyItemInserted(adapter.chat_list.size() - 1);
            chat_rv.invalidateItemDecorations();
            chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
            sendMessage(payload, "", ChatEnums.MessageType.card, false);

            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(com.lorveza.bot.R.anim.slide_up, com.lorveza.bot.R.anim.slide_down)
                    .remove(cards_fragment)
                    .commit();

            Card_list.clear();
        }
    }

    @Override
    public void onClick(Cards_buttons_Data JsonData, String message) {

        // Button types are checked in order. Only CREATE_POST is compared after trimming. Any
        // unrecognised type is treated as a reply and sends getExtra() as a card payload.
        if (JsonData.getType().equals(CardsKeys.BUTTON_TYPE_WEB)) {
            LorvezaTools.openWebUrl(this, Uri.parse(JsonData.getUrl()));
        } else if (JsonData.getType().equals(CardsKeys.BUTTON_TYPE_PHONE)) {
            LorvezaTools.callRequest(this, JsonData.getExtra());
        } else if (JsonData.getType().equals(CardsKeys.BUTTON_TYPE_EMAIL)) {
            LorvezaTools.sendEmail(this, JsonData.getExtra(), "");
        } else if (JsonData.getType().trim().equals(CardsKeys.BUTTON_TYPE_CREATE_POST)) {
            Map<String, Object> params = new HashMap<>();
            // createPost receives the button extra under ProfileData.CustomKey plus the sender id.
            // Without a passingDataListener the click is only logged.
            params.put(ProfileData.CustomKey, JsonData.getExtra());
            params.put("senderId", options.getSenderId());
            if (ProfileData.getInstance().passingDataListener != null) {
                ProfileData.getInstance().passingDataListener.createPost(this, params, this);
            } else
                LorvezaLogs.errorLog("OnCarouselCardClick: PassingDataListener not implemented");
        } else {

            if (adapter != null)
                adapter.stopVideoIfExists();

            adapter.removeTyping();
            adapter.removeChoices();

            Text_Chat_Data textChatData = new Text_Chat_Data("USER_TEXT", JsonData.getTitle());
            // The bubble shows the button title but carries the card's message as extra.
            textChatData.setExtra(message);

            adapter.chat_list.add(textChatData);
            adapter.notifyItemInserted(adapter.chat_list.size() - 1);
            sendMessage(JsonData.getExtra(), "", ChatEnums.MessageType.card, false);
        }
    }

    @Override
    public void onNewLocation(Location Newlocation) {
        adapter.removeTyping();
        adapter.removeChoices();
        // Sent as "latitude,longitude" using Java's default double formatting. For example, 31.95
        // and 35.91 give "31.95,35.91".
        sendMessage(Newlocation.getLatitude() + "," + Newlocation.getLongitude(), "", ChatEnums.MessageType.location, false);
        extraButtonStatus = ExtraButtonStatus.off;
        hideExtraButton(true);
    }

    @Override
    public void onSetupNotReady(String message) {
        adapter.removeChoices();
        adapter.removeTyping();
        // The setup message is shown first. It is followed by a single choice whose payload is
        // "CHOICE_ACTION:NATIVE_LOCATION".
        new Get_Text(this, message, chat_rv, adapter);

        ArrayList<Choices_Data> choices_data = new ArrayList<>();
        adapter.removeTyping();

        String Text_To_Use = "";
        // Only English gets the English label. Every other language gets the Arabic one.
        if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage()))
            Text_To_Use = "Send Location";
        else
            Text_To_Use = "أرسل موقعك";

        choices_data.add(new Choices_Data(Text_To_Use, "CHOICE_ACTION:NATIVE_LOCATION"));
        int s = 0;
        if (adapter.chat_list.size() > 0) {
            s = adapter.chat_list.size() - 1;
        }
        adapter.removeTyping();
        adapter.chat_list.add(new Text_Chat_Data("CHOICES", choices_data));
        adapter.notifyItemInserted(s);
        chat_rv.invalidateItemDecorations();
        chat_rv.scrollToPosition(s);
    }

    @Override
    public void asTextFinished(String text) {
        // Typing is added after sending because sendMessage adds it only for card messages.
        adapter.removeTyping();
        adapter.removeChoices();
        sendMessage(text, "", ChatEnums.MessageType.text, false);
        extraButtonStatus = ExtraButtonStatus.off;
        hideExtraButton(true);
        adapter.addTyping();
    }

    @Override
    public void asLocationFinished(String locationEditTextInput) {
        adapter.removeTyping();
        adapter.removeChoices();
        sendMessage(locationEditTextInput, "", ChatEnums.MessageType.location, false);
        extraButtonStatus = ExtraButtonStatus.off;
        hideExtraButton(true);
        adapter.addTyping();
    }

    @Override
    public void screenshot(String origin, String destination, String Lorveza_text, Bitmap bitmap) {
        adapter.removeTyping();
        adapter.removeChoices();
        adapter.chat_list.add(new Text_Chat_Data("USER_MAP", origin, destination, Lorveza_text, bitmap));
        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
    }

    @Override
    public void onRecordingFinish(String transcription) {
        adapter.removeTyping();
        adapter.removeChoices();
        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", transcription));
        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
        adapter.addTyping();
        sendMessage(transcription, "", ChatEnums.MessageType.text, false);
        IsFromChoices = false;
    }
}
