package com.lorveza.bot.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.R;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Fragments.HelpFragment;
import com.lorveza.bot.Fragments.Recording_Fragment;
import com.lorveza.bot.HttpRequests.Get_Choices;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.Models.PlayerModel;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.FirebaseRealTimeDatabase;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.AppSharedData;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Views.BottomView;
import java.util.List;

/**
 * Main chat screen of the SDK. It wires the toolbar, the input bar and the attachment menu, and it
 * receives the callbacks of the fragments, scanners and requests it implements.
 */
public class ChatBotMainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, Listeners.SetOnMenuCardClickListener, Listeners.onLocationFinishedCallback, Listeners.onCardsClickCallback,
        Listeners.onRecordingCallback, Listeners.onChoiceClickListener, Listeners.onDateTimeRangeCallback, Media_Get.onCardResivedListener, Listeners.VideoListener, QRFragment.QrCodeScannerResults, Scanner.setScannerCallback, Listeners.CompletionListener,
        Listeners.MainRequestListener, RecognitionListener, Listeners.MetaDataListener, BottomView.MicClickCallback, Listeners.LocationUpdateCallback, Listeners.HelpListClickCallback, BottomView.AttachmentCallback {

    /**
     * Static and public, so one value is shared by every instance. While true, the send button
     * shows the user's bubble as asterisks but still sends the real text.
     */
    public static boolean isPassword;
    private List<PlayerModel> playerList;
    /**
     * Holds 1 or 0 and is passed as both channel volumes to the first player; the mute button
     * toggles it.
     */
    private int volume;
    public Chat_Recyclerview_Adapter adapter;
    public Recording_Fragment recording_fragment;
    private String MainMenu;
    private EditText chatBox;
    private ImageView back, send, more, settings, homeBtn;
    private ImageView videoCallBtn;
    public LinearLayout camera_Button, gallery_Button, location_button, mic_button, datePickButton;
    public RecyclerView chat_rv;
    private String Media_from;
    private ImageView muteBtn;
    private ImageView keyboardButton;
    private ImageView innerMic;
    private ImageView extraButton;
    private ImageView infoButton;
    private RelativeLayout loading;
    private HelpFragment helpFragment;
    /**
     * Tracks the attachment menu. Other handlers call more.performClick() only while this is true,
     * so that call always closes the menu.
     */
    private boolean isMoreOpen = false;

    /**
     * reading type, switched to text when {@link ThemeModel#isTTVV()} is true and the keyboard is chosen
     */
    private ChatEnums.ReadingType readingType;

    private List<LinearLayout> menuLayouts;


    /**
     * {@link PopupMenu} used to show language options
     */
    private PopupMenu popupMenu;
    /**
     * Conversation language option
     */
    private Options options;
    /**
     * Theme model containing all colors, Icons and other settings of the SDK
     */
    ThemeModel themeModel;

    private BottomView bottomView;



    /**
     * sets click listeners for whole app buttons & views
     */
    private void Buttons() {

        //back button
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        onBackPressed();

                }
            });
        }

        //on chat recyclerview touched
        chat_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Hides the keyboard on ACTION_DOWN only, so it runs once per touch rather than on
                // every move event.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    LorvezaTools.hideSoftKeyboard(ChatBotMainActivity.this);
                }

                if (more != null && isMoreOpen) {
                    more.performClick();
                }

                // Returning false leaves the touch unconsumed, so the list still scrolls and its
                // items still get clicks.
                return false;
            }
        });

        //setup for what happens when user is typing inside chatbox
        chatBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence strg, int start, int before, int count) {
                // A length of exactly 1 is hit by the first typed character and also by deleting
                // down to one character. The isSendButtonKeyboard flag keeps the icon swap to a
                // single load.
                if (strg.toString().length() == 1) {
                    // Typing cancels any voice input in progress.
                    stopListening();

                    if (chat_rv != null && adapter != null) {
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                    }

                    if (bottomView != null) {
                        if (bottomView.getType() == BottomView.BottomViewType.newDesign) {
                            if (bottomView.isSendButtonKeyboard()) {
                                Drawable sendDr = getResources().getDrawable(R.drawable.send_icon);

                                Glide.with(ChatBotMainActivity.this)
                                        .load(sendDr)
                                        .into(bottomView.getSendBtn());

                                bottomView.setSendButtonKeyboard(false);
                            }
                        }
                    }

                } else if (strg.toString().length() == 0) {

                    // An empty box turns the send button back into the keyboard icon. The default
                    // drawable is used when the theme gives none.
                    if (bottomView != null) {
                        if (bottomView.getType() == BottomView.BottomViewType.newDesign) {
                            Drawable defaultInnerMicDr = getResources().getDrawable(R.drawable.keyboard_icon);
                            Drawable keybDr = themeModel.getIcons().getKeyboardIcon() != null ? themeModel.getIcons().getKeyboardIcon() : defaultInnerMicDr;

                            Glide.with(ChatBotMainActivity.this)
                                    .load(keybDr)
                                    .into(bottomView.getSendBtn());

                            bottomView.setSendButtonKeyboard(true);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable text) {

                // Keeps at most one trailing space and no leading space. For example, "hi  "
                // (length 4) has spaces at indices 2 and 3, so index 3 is deleted, leaving "hi ".
                // Only the last two characters are checked, so this applies to typing at the end.
                int trimLength = chatBox.getText().toString().length();

                if (trimLength > 1) {
                    if (text.toString().substring(trimLength - 2, trimLength - 1).equals(" ")) {
                        if (text.toString().substring(trimLength - 1, trimLength).equals(" ")) {
                            // Deleting or clearing edits the text again and re-enters this
                            // watcher. That is harmless because the new text no longer matches.
                            chatBox.getText().delete(trimLength - 1, trimLength);
                        }
                    }
                } else if (trimLength == 1) {
                    if (text.toString().substring(trimLength - 1, trimLength).equals(" ")) {
                        chatBox.setText("");
                    }
                }
            }
        });

        //when user presses enter to send message
        chatBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Acting on ACTION_DOWN only keeps the matching ACTION_UP from sending a second
                // time. Returning true consumes Enter, so no newline is inserted.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (i == KeyEvent.KEYCODE_ENTER) {
                        send.performClick();
                        return true;
                    }
                }

                return false;
            }
        });

        //when user touches the chatbox and gives it focus
        chatBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the EditText still take focus and place the cursor after
                // voice input is stopped.
                stopListening();
                return false;
            }
        });

        //when user presses send message button
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String str = chatBox.getText().toString();

                // Empty or whitespace-only input is ignored, but non-empty input is sent
                // untrimmed.
                if (!str.trim().isEmpty()) {

                    LorvezaTools.hideSoftKeyboard(ChatBotMainActivity.this);

                    if (adapter.chat_list.size() > 0) {

                        // Drops a pending trailing item that has a layout before the user's bubble
                        // is appended, so the new bubble becomes the last item.
                        if (adapter.chat_list.get(adapter.chat_list.size() - 1).getLayout() != null) {
                            adapter.removeTyping();
                        }


                    }
                    sendMessage(str, "", ChatEnums.MessageType.text, false);
                    if (isPassword) {//if bot ask for password
                        String star_pass = "";
                        // One asterisk per character. For example, "abc1" is shown as "****".
                        for (int i = 0; i < str.length(); i++) {
                            star_pass += "*";
                        }
                        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", star_pass));
                    } else {//otherwise write down text
                        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", str));
                    }

                    chatBox.setText("");
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);

                    chat_rv.invalidateItemDecorations();
                    chat_rv.scrollToPosition(adapter.chat_list.size() - 1);

                    // Delayed by 100 ms so the typing indicator is added after the user's bubble
                    // has been inserted and scrolled to.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addTyping();
                        }
                    }, 100);

                    Get_Choices.Inputtype = 1;

                }


            }
        });

        //when user presses plus icon
        if (more != null) {
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isMoreOpen) {
                        // animateViews is given 1.0f to open the menu layouts and 0.0f to close
                        // them.
                        animateViews(menuLayouts, 1.0f);
                        isMoreOpen = true;
                    } else {
                        animateViews(menuLayouts, 0.0f);
                        isMoreOpen = false;
                    }

                }
            });


        }

        //when user presse camera button
        camera_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Media_from = "camera";
                CheckForMediaPermissions();

                if (more != null && isMoreOpen) {
                    more.performClick();
                }

            }
        });

        //when user presses Gallery button
        gallery_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Media_from = "gallery";
                CheckForMediaPermissions();
                // The gallery checks both permission sets, while the camera checks only the media
                // ones. Media_from is set first so the permission result knows the source.
                CheckReadMediaPermissions();

                if (more != null && isMoreOpen) {
                    more.performClick();
                }

            }
        });

        //when user presses Location Button
        location_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LorvezaTools.hideSoftKeyboard(ChatBotMainActivity.this);
                openMapsFragment();

            }
        });

        //when user presses date time picker button
        datePickButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                DatePickerDialog(false);
            }

        });

        //when user presses mic button, opens the recording fragment
        mic_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses add, not replace, so the recording fragment is layered over whatever is
                // already in cards_fragment_layout. The help button below uses replace.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                        .add(R.id.cards_fragment_layout, recording_fragment).commit();

                if (more != null && isMoreOpen) {
                    more.performClick();
                }
            }
        });

        //scroll to the last message when the recyclerview shrinks
        chat_rv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Runs only when the list's bottom edge moves up. The post waits 100 ms so the
                // scroll happens after the new layout is done.
                if (bottom < oldBottom) {
                    chat_rv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                        }
                    }, 100);

                }
            }
        });

        if (videoCallBtn != null) {
            videoCallBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Other activity is stopped before the dialog is shown.
                    stopEverything();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChatBotMainActivity.this, R.style.VideoDialogTheme);


                    ThemeModel.DialogComponents dialogComponents = themeModel.getColors().getVideoDialog();
                    String title;
                    String message;
                    String positiveText;
                    String negativeText;

                    // Arabic strings are used only for Arabic; every other conversation language
                    // gets the English ones.
                    if (options.getConversationLanguage() == Options.languages.arabic) {
                        title = dialogComponents.getDialogStringsArabic().getTitle();
                        message = dialogComponents.getDialogStringsArabic().getMessage();
                        positiveText = dialogComponents.getDialogStringsArabic().getPositiveButton();
                        negativeText = dialogComponents.getDialogStringsArabic().getNegativeButton();

                    } else {
                        title = dialogComponents.getDialogStringsEnglish().getTitle();
                        message = dialogComponents.getDialogStringsEnglish().getMessage();
                        positiveText = dialogComponents.getDialogStringsEnglish().getPositiveButton();
                        negativeText = dialogComponents.getDialogStringsEnglish().getNegativeButton();
                    }

                    // Each dialog part is added only when its theme string is non-null and
                    // non-empty. Without a positive text, the dialog offers no way to start the
                    // call.
                    if (title != null && !title.isEmpty()) {
                        alertDialogBuilder.setTitle(title);
                    }

                    if (message != null && !message.isEmpty()) {
                        alertDialogBuilder.setMessage(message);
                    }

                    if (positiveText != null && !positiveText.isEmpty()) {
                        alertDialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The loading overlay is shown before the web view is opened, so
                                // there is feedback while it loads.
                                loading.setVisibility(View.VISIBLE);
                                openVideoCallWebView();
                            }
                        });
                    }

                    if (negativeText != null && !negativeText.isEmpty()) {
                        alertDialogBuilder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });
                    }

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }
            });

        }

        if (homeBtn != null) {
            homeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FirebaseRealTimeDatabase.addRecord("Home Button", "Clicked");
                    if (extraButton != null) {
                        // Resets the extra button to off and clears its alpha and translation, so
                        // the next show starts from a known state.
                        extraButtonStatus = ExtraButtonStatus.off;
                        extraButton.setAlpha(0.f);
                        extraButton.setTranslationX(0.f);
                        extraButton.setTranslationY(0.f);
                        extraButton.setVisibility(View.GONE);
                    }

                    // Pending typing and choice items are removed before the menu request bubble
                    // is added. The typing indicator is then re-added after that bubble.
                    adapter.removeTyping();
                    adapter.removeChoices();

                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", MainMenu));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);

                    adapter.addTyping();

                    if (homeBtn != null) {
                        // Disabled here so repeated taps cannot send the main menu request again.
                        homeBtn.setEnabled(false);
                    }

                    sendMessage(MainMenu, "", ChatEnums.MessageType.text, false);
                }
            });
        }


        if (extraButton != null) {
            extraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    location_button.performClick();

                    // The flag is cleared only after the location handler has already run.
                    AppSharedData.MAP_WITH_RADIUS = false;
                }
            });
        }

        if (settings != null) {
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set again on every settings click, replacing the previous
                    // one. Items are matched by their title text against the string resources, so
                    // the titles must match exactly.
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {

                            String english = getResources().getString(R.string.english_title);
                            String arabic = getResources().getString(R.string.arabic_title);
                            String russian = getResources().getString(R.string.russian_title);
                            String germany = getResources().getString(R.string.germany_title);
                            String chinese = getResources().getString(R.string.chinese_title);

                            // Stays false when the chosen language is already active, so picking
                            // the current language reloads nothing.
                            boolean stop = false;
                            if (menuItem.getTitle().toString().equals(english)) {
                                if (options.getConversationLanguage() == Options.languages.english) {
                                    stop = false;
                                } else {
                                    options.setConversationLanguage(Options.languages.english);
                                    stop = true;
                                }
                            } else if (menuItem.getTitle().toString().equals(arabic)) {
                                if (options.getConversationLanguage() == Options.languages.arabic) {
                                    stop = false;
                                } else {
                                    options.setConversationLanguage(Options.languages.arabic);
                                    stop = true;
                                }
                            } else if (menuItem.getTitle().toString().equals(russian)) {
                                if (options.getConversationLanguage() == Options.languages.russian) {
                                    stop = false;
                                } else {
                                    options.setConversationLanguage(Options.languages.russian);
                                    stop = true;
                                }
                            } else if (menuItem.getTitle().toString().equals(germany)) {
                                if (options.getConversationLanguage() == Options.languages.germany) {
                                    stop = false;
                                } else {
                                    options.setConversationLanguage(Options.languages.germany);
                                    stop = true;
                                }
                            } else if (menuItem.getTitle().toString().equals(chinese)) {
                                if (options.getConversationLanguage() == Options.languages.chinese) {
                                    stop = false;
                                } else {
                                    options.setConversationLanguage(Options.languages.chinese);
                                    stop = true;
                                }
                            }

                            if (stop) {
                                RetrofitCall retrofitCall = new RetrofitCall();
                                retrofitCall.cancelCall();

                                //adjust the input mode to the new conversation language
                                if (themeModel.isHideMicOnOtherLanguages()) {

                                    // Reads the language from a fresh Options instance after the
                                    // setter above, rather than from the options field.
                                    Options.languages conversationLanguage = new Options(ChatBotMainActivity.this)
                                            .getConversationLanguage();


                                    // Languages in the theme's list are forced to keyboard-only
                                    // input with the inner mic hidden. Others restore the
                                    // switchable input saved by the bottom view and show the mic
                                    // again.
                                    if (themeModel.getLanguagesList().contains(conversationLanguage)) {
                                        //switch to keyboard
                                        themeModel.setSwitchableInputs(false, ThemeModel.SwitchableType.KEYBOARD);
                                        if (innerMic != null) {
                                            innerMic.setVisibility(View.GONE);
                                            switchTo(ThemeModel.inputStatus.text, false);
                                        }
                                    } else {
                                        if (bottomView != null) {
                                            themeModel.setSwitchableInputs(bottomView.isSavedSwitchableBase(), bottomView.getSavedSwitchableType(), true);
                                        }

                                        if (innerMic != null) {
                                            innerMic.setVisibility(View.VISIBLE);
                                            switchTo(ThemeModel.inputStatus.voice, true);
                                        }
                                    }
                                } else {
                                    if (innerMic != null) {
                                        innerMic.setVisibility(View.VISIBLE);
                                        switchTo(ThemeModel.inputStatus.voice, true);
                                    }
                                }

                                // The chat is cleared before the language is refreshed. The reload
                                // request is sent only after the player stops and the typing
                                // indicator is shown.
                                adapter.chat_list.clear();
                                adapter.notifyDataSetChanged();

                                refreshLanguage();

                                stopPlayer();

                                adapter.addTyping();

                                String str = "CONVERSATION-RELOAD";
                                // Unlike normal messages, this request passes true as the last
                                // argument.
                                sendMessage(str, "", ChatEnums.MessageType.text, true);
                            }

                            return true;
                        }
                    });


                    popupMenu.show();
                }
            });
        }

        if (muteBtn != null) {
            muteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (volume == 1) {
                        volume = 0;

                        // The icon may be a Drawable or an Integer resource id. Anything else
                        // makes the cast throw. When no icon is set, the bundled icon is loaded
                        // instead.
                        if (Theme.getInstance().getThemeModel().getIcons().getMuteIcon() != null) {
                            if (themeModel.getIcons().getMuteIcon() instanceof Drawable) {
                                Drawable muteIcon = (Drawable) themeModel.getIcons().getMuteIcon();
                                muteBtn.setImageDrawable(muteIcon);
                            } else {
                                int muteIcon = (Integer) themeModel.getIcons().getMuteIcon();
                                muteBtn.setImageDrawable(getResources().getDrawable(muteIcon));
                            }
                        } else {
                            Glide.with(ChatBotMainActivity.this)
                                    .load(R.drawable.boj_mute_icon)
                                    .into(muteBtn);
                        }
                    } else {
                        volume = 1;

                        if (Theme.getInstance().getThemeModel().getIcons().getUnMuteIcon() != null) {
                            if (themeModel.getIcons().getUnMuteIcon() instanceof Drawable) {
                                Drawable unMuteIcon = (Drawable) themeModel.getIcons().getUnMuteIcon();
                                muteBtn.setImageDrawable(unMuteIcon);
                            } else {
                                int unMuteIcon = (Integer) themeModel.getIcons().getUnMuteIcon();
                                muteBtn.setImageDrawable(getResources().getDrawable(unMuteIcon));
                            }
                        } else {
                            Glide.with(ChatBotMainActivity.this)
                                    .load(R.drawable.boj_unmute_icon)
                                    .into(muteBtn);
                        }
                    }

                    // The tint is applied again after every icon change, so the new image takes
                    // the toolbar color.
                    muteBtn.setColorFilter(Color.parseColor(themeModel.getColors().getToolbarIconsColor()), PorterDuff.Mode.SRC_ATOP);


                    // Only the first player gets the new volume, and any failure, including a null
                    // list, is ignored.
                    try {
                        if (playerList.size() > 0) {
                            playerList.get(0).getPlayer().setVolume(volume, volume);
                        }
                    } catch (Exception e) {
                    }
                }
            });

        }

        if (keyboardButton != null) {
            keyboardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In TTVV mode, choosing the keyboard also switches the reading type to text.
                    if (themeModel.isTTVV()) {
                        readingType = ChatEnums.ReadingType.Text;
                    }

                    stopListening();

                    if (innerMic != null) {
                        switchTo(ThemeModel.inputStatus.text, false);
                    }

                }
            });
        }

        if (innerMic != null) {
            innerMic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Closes an open attachment menu before switching to voice input.
                    if (more != null && isMoreOpen) {
                        more.performClick();
                    }

                    switchTo(ThemeModel.inputStatus.voice, false);

                }
            });
        }

        if (infoButton != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopEverything();
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                            .replace(R.id.cards_fragment_layout, helpFragment).commit();
                }
            });
        }
    }

    /**
     * holds the state of {@link #extraButton} view in toolbar
     */
    private static ExtraButtonStatus extraButtonStatus = ExtraButtonStatus.off;

    private enum ExtraButtonStatus {
        on, off
    }
}
