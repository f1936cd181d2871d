/*
 * Shows a chat conversation as a list of rows. Each Text_Chat_Data entry's layout string is mapped
 * to a layout resource id, and that id doubles as the view type. onCreateViewHolder inflates the
 * row for that type and onBindViewHolder fills it from chat_list. The add and remove helpers
 * change chat_list only at its end and then notify, and they use the RecyclerView given through
 * setRecyclerView, so that must be set first. The listener setters must run before rows bind,
 * since each bind passes the current listener to the nested adapters. The video, savedVideoHolder
 * and isPlaying fields hold playback state across rows, and stopVideoIfExists reads the two video
 * fields.
 */
package com.lorveza.bot.Adapters;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.ViewHolders.AttachmentViewHolder;
import com.lorveza.bot.ViewHolders.Audio_ViewHolder_Bot;
import com.lorveza.bot.ViewHolders.Audio_ViewHolder_User;
import com.lorveza.bot.ViewHolders.Bar_Chart_ViewHolder_Bot;
import com.lorveza.bot.ViewHolders.Card_ViewHolder_User;
import com.lorveza.bot.ViewHolders.Cards_ViewHolder_Bot;
import com.lorveza.bot.ViewHolders.Choices_ViewHolder;
import com.lorveza.bot.ViewHolders.GeneraListViewHolder;
import com.lorveza.bot.ViewHolders.HelpListViewHolder;
import com.lorveza.bot.ViewHolders.Images_ViewHolder_Bot;
import com.lorveza.bot.ViewHolders.Images_ViewHolder_User;
import com.lorveza.bot.ViewHolders.Line_Chart_ViewHolder_Bot;
import com.lorveza.bot.ViewHolders.Map_ViewHolder_User;
import com.lorveza.bot.ViewHolders.Pie_chart_ViewHolder_Bot;
import com.lorveza.bot.ViewHolders.TestVideoHolder;
import com.lorveza.bot.ViewHolders.Text_ViewHolder_Bot;
import com.lorveza.bot.ViewHolders.Text_ViewHolder_User;
import com.lorveza.bot.ViewHolders.Typing_ViewHolder_Bot;
import com.lorveza.bot.ViewHolders.Video_ViewHolder_Bot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

/**
 * this Adapter for the chat that contain all chat elements to display them in the Screen
 */
public class Chat_Recyclerview_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //list that contain all chat data and the view type of each element
    public ArrayList<Text_Chat_Data> chat_list;

    public String choice_name;

    /**
     * Used for scrolling and item decorations by the add methods. If setRecyclerView was never
     * called, they throw a NullPointerException.
     */
    private RecyclerView recyclerView;
    /**
     * Replaced on every bind of a choices row, so it always points at the adapter of the choices
     * row bound last.
     */
    private Choices_Recyclerview_Adapter choicesAdapter;

    /**
     * Replaced on every non-empty cards bind; it aliases that row's holder adapter.
     */
    private Cards_Recyclerview_Adapter cardsAdapter;
    /**
     * Becomes true on any bot audio play-button click, whether the click starts or pauses
     * playback. It returns to false only when a bot clip completes.
     */
    public boolean isPlaying = false;

    // this listener to handle with choices if there is clicked on any choice
    private Listeners.onChoiceClickListener choiceClickListener;
    // this listener to handle with cards if there is clicked on any element in the card
    private Listeners.onCardsClickCallback cardClickListener;

    /**
     * Optional observer told about start and pause clicks from both video row types; every call
     * site null-checks it.
     */
    private Listeners.VideoListener videoStatusChangeListener;

    /**
     * The VideoView of the bot video row bound most recently. stopVideoIfExists pauses this one,
     * and only when it is non-null does it skip savedVideoHolder.
     */
    private VideoView video;
    /**
     * Kept as fields and reassigned on every long click by the copy handlers of both text row
     * types.
     */
    private ClipboardManager clipboard;
    private ClipData clip;

    // this animation to apply it on elements
    private Animation alphaAnimation;
    /**
     * Used for inflation, Glide loads, the clipboard service, dialogs and starting activities.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The test video row whose play button was clicked last. It lets a click on another row pause
     * the one that is playing, so these rows play one at a time.
     */
    private TestVideoHolder savedVideoHolder;

    // constructor to initial the main variables
    public Chat_Recyclerview_Adapter(Context context) {
        // The list starts empty; rows appear only through the add methods or direct edits of the
        // public chat_list followed by a notify call.
        this.context = context;
        inflater = LayoutInflater.from(context);
        chat_list = new ArrayList<>();

        // define the time to fillfel the animation to apply it on elements
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // One fade-in from fully transparent to opaque over 300 ms. This single instance is shared
        // by every row that uses it, so starting it for a new row restarts the same animation
        // object.
        alphaAnimation.setDuration(300);
    }

    // get the layout view type that apply on the element
    @SuppressLint("NewApi")
    @Override
    public int getItemViewType(int position) {
        // getLayout() must not be null here, or the equals calls throw.
        Text_Chat_Data text_chat_data = chat_list.get(position);
        // The first fourteen checks use exact, case-sensitive equals, so "Typing" must keep its
        // mixed case. The last four use endsWith, so a value such as "X_ATTACHMENT" also maps to
        // the attachment row. "BOT_VIDEO_TEST" fails the exact "BOT_VIDEO" test and reaches its
        // own branch. Any unmatched string falls back to the card layout.
        if (text_chat_data.getLayout().equals("USER_TEXT")) {
            // the user text layout view type
            return R.layout.text_layout_row_user;
        } else if (text_chat_data.getLayout().equals("BOT_TEXT")) {
            // the bot text layout view type
            return R.layout.text_layout_row_bot;
        } else if (text_chat_data.getLayout().equals("CHOICES")) {
            // the choices layout view type
            return R.layout.choices_layout;
        } else if (text_chat_data.getLayout().equals("USER_IMAGES")) {
            // the user bitmap images layout view type
            return R.layout.images_layout_row_user;
        } else if (text_chat_data.getLayout().equals("BOT_IMAGES")) {
            // the bot url images layout view type
            return R.layout.images_layout_row_bot;
        } else if (text_chat_data.getLayout().equals("USER_RECORD")) {
            // the user recorded audio layout view type
            return R.layout.audio_layout_row;
        } else if (text_chat_data.getLayout().equals("BOT_VIDEO")) {
            // the bot video layout view type
            return R.layout.video_layout_row;
        } else if (text_chat_data.getLayout().equals("BOT_CARDS")) {
            // the bot cards layout view type
            return R.layout.cards_layout;
        } else if (text_chat_data.getLayout().equals("USER_MAP")) {
            // the user map layout view type
            return R.layout.map_layout_user;
        } else if (text_chat_data.getLayout().equals("BOT_AUDIO")) {
            // the bot audio layout view type
            return R.layout.audio_layout_bot;
        } else if (text_chat_data.getLayout().equals("Typing")) {
            // "typing" an animation layout view of the bot
            return R.layout.bot_typing_row;
        } else if (text_chat_data.getLayout().equals("BOT_PIE_CHART")) {
            // the bot chart elements layout view
            return R.layout.pie_chart_row;
        } else if (text_chat_data.getLayout().equals("BOT_LINE_CHART")) {
            // the bot chart elements layout view
            return R.layout.liear_chart_row;
        } else if (text_chat_data.getLayout().equals("BOT_BAR_CHART")) {
            // the bot chart elements layout view
            return R.layout.bar_chart_row;
        } else if (text_chat_data.getLayout().endsWith("BOT_VIDEO_TEST")) {
            // Handled by TestVideoHolder, whose play state is coordinated through
            // savedVideoHolder.
            return R.layout.test_video_row;
        } else if (text_chat_data.getLayout().endsWith("GENERAL_RECYCLER")) {
            // A grid of cards, bound further down with three columns.
            return R.layout.general_recycler_row;
        } else if (text_chat_data.getLayout().endsWith("HELP_LAYOUT")) {
            return R.layout.help_list_layout;
        } else if (text_chat_data.getLayout().endsWith("ATTACHMENT")) {
            // A file row: the name is shown and a tap opens the stored link.
            return R.layout.attachment_layout;

        } else {

            // default card layout view type
            return R.layout.chat_card_layout;
        }

    }

    // override the view holder by the layout view type and inflate the layout to the view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates the same layout id it matched on, so these branches must list the
        // same ids getItemViewType returns. attachToRoot is false because the RecyclerView
        // attaches the row itself.
        RecyclerView.ViewHolder holder;
        View v;

        // Any id not matched below drops to the trailing block and gets a Card_ViewHolder_User.
        if (viewType == R.layout.text_layout_row_user) {
            v = inflater.inflate(R.layout.text_layout_row_user, parent, false);
            return new Text_ViewHolder_User(v);
        } else if (viewType == R.layout.text_layout_row_bot) {
            v = inflater.inflate(R.layout.text_layout_row_bot, parent, false);
            return new Text_ViewHolder_Bot(v);
        } else if (viewType == R.layout.choices_layout) {
            v = inflater.inflate(R.layout.choices_layout, parent, false);
            return new Choices_ViewHolder(v);

        } else if (viewType ==R.layout.images_layout_row_bot) {
            v = inflater.inflate(R.layout.images_layout_row_bot, parent, false);
            return new Images_ViewHolder_Bot(v);

        } else if (viewType == R.layout.images_layout_row_user) {
            v = inflater.inflate(R.layout.images_layout_row_user, parent, false);
            return new Images_ViewHolder_User(v);

        } else if (viewType == R.layout.audio_layout_row) {
            v = inflater.inflate(R.layout.audio_layout_row, parent, false);
            return new Audio_ViewHolder_User(v);

        } else if (viewType == R.layout.video_layout_row) {
            v = inflater.inflate(R.layout.video_layout_row, parent, false);
            return new Video_ViewHolder_Bot(v);

        } else if (viewType == R.layout.cards_layout) {
            v = inflater.inflate(R.layout.cards_layout, parent, false);
            return new Cards_ViewHolder_Bot(v);

        } else if (viewType == R.layout.map_layout_user) {
            v = inflater.inflate(R.layout.map_layout_user, parent, false);
            return new Map_ViewHolder_User(v);
        } else if (viewType == R.layout.audio_layout_bot) {
            v = inflater.inflate(R.layout.audio_layout_bot, parent, false);
            return new Audio_ViewHolder_Bot(v);

        } else if (viewType == R.layout.bot_typing_row) {
            v = inflater.inflate(R.layout.bot_typing_row, parent, false);
            return new Typing_ViewHolder_Bot(v);

        } else if (viewType == R.layout.pie_chart_row) {
            v = inflater.inflate(R.layout.pie_chart_row, parent, false);
            return new Pie_chart_ViewHolder_Bot(v);

        } else if (viewType == R.layout.liear_chart_row) {
            v = inflater.inflate(R.layout.liear_chart_row, parent, false);
            return new Line_Chart_ViewHolder_Bot(v);

        } else if (viewType == R.layout.bar_chart_row) {
            v = inflater.inflate(R.layout.bar_chart_row, parent, false);
            return new Bar_Chart_ViewHolder_Bot(v);

        } else if (viewType == R.layout.test_video_row) {
            v = inflater.inflate(R.layout.test_video_row, parent, false);
            return new TestVideoHolder(v);
        } else if (viewType == R.layout.general_recycler_row) {
            v = inflater.inflate(R.layout.general_recycler_row, parent, false);
            return new GeneraListViewHolder(v);
        } else if (viewType == R.layout.help_list_layout) {
            v = inflater.inflate(R.layout.help_list_layout, parent, false);
            return new HelpListViewHolder(v);
        } else if (viewType == R.layout.attachment_layout) {
            v = inflater.inflate(R.layout.attachment_layout, parent, false);
            return new AttachmentViewHolder(v);
        }
        {
            v = inflater.inflate(R.layout.chat_card_layout, parent, false);
            holder = new Card_ViewHolder_User(v);
            return holder;
        }


    }

    // binding the elements of each view holder the data of these elements
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's view type and casts the holder to the class
        // onCreateViewHolder made for it. Most branches read data through getAdapterPosition();
        // the default card branch uses the position argument.
        if (holder.getItemViewType() == R.layout.text_layout_row_user) {
            final Text_ViewHolder_User user_text = (Text_ViewHolder_User) holder;

            user_text.refreshColors(false);

            // Text is set as plain text, with no HTML parsing, unlike the bot branch.
            String str = chat_list.get(user_text.getAdapterPosition()).getText();
            user_text.chat_text.setText(str);

            // copy the user text message on long click
            user_text.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip = ClipData.newPlainText("Copy", chat_list.get(user_text.getAdapterPosition()).getText());
                    clipboard.setPrimaryClip(clip);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });


        } else if (holder.getItemViewType() == R.layout.text_layout_row_bot) {
            // Bot text is cleaned, its first web URL is colored, and the result is rendered as
            // HTML.
            final Text_ViewHolder_Bot bot_text = (Text_ViewHolder_Bot) holder;

            bot_text.refreshColors(false);
            // With null or empty text, the row's text is cleared and its click and long-click
            // listeners are removed. The removal below drops every occurrence of the marks U+064B
            // to U+0652 before the text is shown.
            if (chat_list.get(bot_text.getAdapterPosition()).getText() != null && !chat_list.get(bot_text.getAdapterPosition()).getText().isEmpty()) {
                // remove the arabic diacritics from the text
                String text = chat_list.get(bot_text.getAdapterPosition()).getText()
                        .replace("\u064e", "")
                        .replace("\u064b", "")
                        .replace("\u064f", "")
                        .replace("\u064c", "")
                        .replace("\u0650", "")
                        .replace("\u064d", "")
                        .replace("\u0652", "")
                        .replace("\u0651", "");
                //find and get the url link
                Matcher m = Patterns.WEB_URL.matcher(text);
                if (m.find()) {
                    if (m.group().contains("www") || m.group().contains("http")) {
                        String coloredURL = "<font color=\"#0000EE\">" + m.group() + "</font>";
                        text = text.replace(m.group(), coloredURL);
                    }
                }
                // Justification is applied only when the theme enables it and the device runs API
                // 26 or later, the first level with setJustificationMode.
                if (Theme.getInstance().getThemeModel().isEnableJustifyBotText()) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        bot_text.chat_text.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                    }
                }
                // The HTML parse is what turns the font tag into colored text. API 24 and later
                // uses the flag-taking overload; older devices use the one-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    bot_text.chat_text.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    bot_text.chat_text.setText(Html.fromHtml(text));

                }


                // Copies the stored text without the diacritic stripping or the font tag, because
                // it reads chat_list again instead of the local text.
                bot_text.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clip = ClipData.newPlainText("Copy", chat_list.get(bot_text.getAdapterPosition()).getText());
                        clipboard.setPrimaryClip(clip);
                        return false;
                    }
                });
                // open the url when click on it
                bot_text.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Patterns.WEB_URL.matcher(chat_list.get(bot_text.getAdapterPosition()).getText()).find()) {
                            String link = m.group();
                            LorvezaTools.openWebUrl(context, Uri.parse(link));

                        }
                    }
                });
            } else {
                bot_text.chat_text.setText("");
                bot_text.itemView.setOnLongClickListener(null);
                bot_text.itemView.setOnClickListener(null);
            }


        } else if (holder.getItemViewType() == R.layout.choices_layout) {
            // get the view holder of the choices and display current elements
            Choices_ViewHolder choices_holder = (Choices_ViewHolder) holder;
            // initial the choices adapter
            choicesAdapter = new Choices_Recyclerview_Adapter();
            // set choices adapter to the choices recyclerview
            choices_holder.recyclerView.setAdapter(choicesAdapter);
            // Without a listener the choices still render but clicks are not reported, so the
            // listener must be set before this row binds.
            if (choiceClickListener != null)
                //set click listener and detect the choice when user click on one choice
                choicesAdapter.setOnChoiceClickListener(choiceClickListener);
            // set layout manager to the recyclerview to display choices
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            // Choices scroll sideways in a single row.
            choices_holder.recyclerView.setLayoutManager(horizontalLayoutManager);
            // add all list of elementt of choice to the choices adapter
            choicesAdapter.setList(chat_list.get(holder.getAdapterPosition()).getChoices());
            // A new adapter is built on every bind, so the list is loaded fresh instead of reusing
            // an earlier row's state.
            choicesAdapter.notifyDataSetChanged();

        } else if (holder.getItemViewType() == R.layout.images_layout_row_user) {
            //get the view holder of the user images and display current elements
            final Images_ViewHolder_User images_user = (Images_ViewHolder_User) holder;
            // set current bitmap image
            Glide.with(context).load(chat_list.get(images_user.getAdapterPosition()).getBitmap()).into(images_user.image);

            // image dialog to display the image when user click on it
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_image_show, null);
            dialog.setView(view);
            // Removes the dialog's title area; this is set before the dialog is ever shown.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ImageView img = (ImageView) view.findViewById(R.id.dialog_image);
            img.setImageBitmap(chat_list.get(images_user.getAdapterPosition()).getBitmap());

            //handle if there is clicked ob user images elements
            images_user.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.show();
                }

            });

            //animation for the image
            if (images_user.getAdapterPosition() == chat_list.size() - 1) {
                images_user.itemView.setAnimation(alphaAnimation);
                alphaAnimation.start();
            }

        } else if (holder.getItemViewType() == R.layout.images_layout_row_bot) {

            //get the view holder of the bot images and display current elements
            final Images_ViewHolder_Bot images_bot = (Images_ViewHolder_Bot) holder;
            // set current url image url
            Glide.with(context).load(chat_list.get(images_bot.getAdapterPosition()).getText()).into(images_bot.image);

            // image dialog to display the image when user click on it
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_image_show, null);
            dialog.setView(view);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ImageView img = (ImageView) view.findViewById(R.id.dialog_image);
            Glide.with(context).load(chat_list.get(images_bot.getAdapterPosition()).getText()).into(img);

            //handle if there is clicked ob bot images elements
            images_bot.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.show();
                }
            });

            //animation for the image
            if (images_bot.getAdapterPosition() == chat_list.size() - 1) {
                // Same last-row rule as the user image branch, and it uses the same shared
                // animation.
                images_bot.itemView.setAnimation(alphaAnimation);
                alphaAnimation.start();
            }
        } else if (holder.getItemViewType() == R.layout.audio_layout_row) {

            final Audio_ViewHolder_User audio_user = (Audio_ViewHolder_User) holder;
            // The stored text is the path of the recorded file.
            String path = chat_list.get(audio_user.getAdapterPosition()).getText();
            try {
                // handle the duration of the current audio
                if (audio_user.mediaPlayer != null) {
                    audio_user.mediaPlayer.release();
                }
                audio_user.mediaPlayer = new MediaPlayer();
                audio_user.mediaPlayer.setDataSource(path);
                // prepare() is synchronous, so it runs on the binding thread and blocks until the
                // source is ready. An IOException leaves the duration text unset and the play
                // button without a click listener.
                audio_user.mediaPlayer.prepare();
                audio_user.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        // Minutes are not capped at 59, and seconds are what is left over. For
                        // example 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as
                        // "02:05"; 3725000 ms shows as "62:05".
                        int duration = mp.getDuration();
                        // display in text view of current duration
                        String dur = String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes((long) duration),
                                TimeUnit.MILLISECONDS.toSeconds((long) duration) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) duration))
                        );

                        audio_user.duration.setText(dur);
                        // display the progress of current audio in seekbar
                        audio_user.seekBar.setProgress(audio_user.mediaPlayer.getCurrentPosition());
                    }
                });
            } catch (IOException e) {
                audio_user.play.setOnClickListener(null);
                return;
            }

            // An empty path gets no play listener here, so the button does nothing.
            if (!path.equals("")) {

                // start play the audio from the file on device
                audio_user.play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // IsPlaying on the holder picks between starting and pausing. On start the
                        // seek bar max is set to the clip length, and the update callback is
                        // removed before it is posted again at 100 ms so only one update chain
                        // runs.
                        if (!audio_user.IsPlaying) {
                            audio_user.play.setImageResource(R.drawable.pause_icon);
                            audio_user.seekBar.setMax(audio_user.mediaPlayer.getDuration());
                            audio_user.mediaPlayer.start();
                            audio_user.handler.removeCallbacks(audio_user.moveSeekBarThread);
                            audio_user.handler.postDelayed(audio_user.moveSeekBarThread, 100);
                            audio_user.IsPlaying = true;

                        } else {
                            audio_user.play.setImageResource(R.drawable.play_icon);
                            audio_user.mediaPlayer.pause();
                            audio_user.IsPlaying = false;
                        }
                    }
                });

                // when finish the audio firle display the play imsge and the seekbar become zero
                // to play another or from begning is easy
                audio_user.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        audio_user.mediaPlayer.stop();
                        audio_user.mediaPlayer.reset();
                        audio_user.play.setImageResource(R.drawable.play_icon);
                        audio_user.IsPlaying = false;
                        // The reload happens only if the player is not playing, which follows the
                        // reset above. An IOException here is swallowed, leaving the player
                        // unprepared.
                        if (!mp.isPlaying()) {
                            try {
                                audio_user.seekBar.setProgress(0);
                                audio_user.mediaPlayer.setDataSource(path);
                                audio_user.mediaPlayer.prepare();
                            } catch (IOException ignored) {
                            }

                        }
                    }
                });
            }
        } else if (holder.getItemViewType() == R.layout.video_layout_row) {

            // get the view holder of the bot video and display current elements
            final Video_ViewHolder_Bot video_bot = (Video_ViewHolder_Bot) holder;

            // The stored text is parsed as the video URI.
            Uri uri = Uri.parse(chat_list.get(video_bot.getAdapterPosition()).getText());
            // Remembers this row's VideoView so stopVideoIfExists can pause it later.
            video = video_bot.video;

            // One button toggles playback; the holder's statusInfo decides between pausing,
            // resuming and starting fresh.
            video_bot.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // when click on play button to start video activated
                    if (video_bot.video.isPlaying() && video_bot.statusInfo != Video_ViewHolder_Bot.videoStatus.buffering) {
                        video_bot.handler.removeCallbacks(video_bot.runnable);
                        video_bot.play.setImageResource(R.drawable.play_icon);
                        // when pause the video and also display the image of the play button
                        if (video_bot.video.canPause()) {
                            video_bot.video.pause();
                            video_bot.statusInfo = Video_ViewHolder_Bot.videoStatus.paused;
                            video_bot.scaleUp();

                            if (videoStatusChangeListener != null) {
                                videoStatusChangeListener.onPauseed();
                            }

                        }


                    } else {
                        // Posts the holder's runnable after autoDisapearDelay. The pause branch
                        // removes it again.
                        video_bot.handler.postDelayed(video_bot.runnable, video_bot.autoDisapearDelay);
                        video_bot.play.setImageResource(R.drawable.pause_icon);
                        if (videoStatusChangeListener != null) {
                            videoStatusChangeListener.onStarted();
                        }


                        // Only a paused video resumes in place. Any other status, including the
                        // first tap and a recycled row, calls startVideo with the URI.
                        if (video_bot.statusInfo == Video_ViewHolder_Bot.videoStatus.paused) {
                            video_bot.video.start();
                            video_bot.statusInfo = Video_ViewHolder_Bot.videoStatus.playing;

                        } else {
                            video_bot.startVideo(uri);
                        }

                    }
                }
            });


        } else if (holder.getItemViewType() == R.layout.cards_layout) {

            // get the view holder of the bot cards and display current elements
            Cards_ViewHolder_Bot cards_bot = (Cards_ViewHolder_Bot) holder;

            // An empty card list skips all binding, so the holder keeps whatever adapter an
            // earlier bind left in it.
            if (chat_list.get(cards_bot.getAdapterPosition()).getCards().size() > 0) {
                // A new adapter for every bind; the cardsAdapter field is pointed at it so the
                // listener can be attached.
                cards_bot.adapter = new Cards_Recyclerview_Adapter(context);
                cardsAdapter = cards_bot.adapter;
                // set cards adapter to the cards recyclerview
                cards_bot.rv.setAdapter(cards_bot.adapter);
                // Card clicks are reported only if setOnCardClickListener ran before this row
                // bound.
                if (cardClickListener != null) {
                    //set click listener and detect the click when user click on elemets in cards
                    cardsAdapter.setOnCardsClickListener(cardClickListener);

                }
                // set layout manager to the recyclerview to display cards
                cards_bot.rv.offsetChildrenHorizontal(100);
                cards_bot.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                // add all elementt of cards to the cards adapter
                cards_bot.adapter.list.addAll(chat_list.get(cards_bot.getAdapterPosition()).getCards());
                cards_bot.adapter.notifyDataSetChanged();
            }
        } else if (holder.getItemViewType() == R.layout.map_layout_user) {
            final Map_ViewHolder_User user_map = (Map_ViewHolder_User) holder;
            //set current image and address of maps and distance from bot
            user_map.map_img.setImageBitmap(chat_list.get(user_map.getAdapterPosition()).getBitmap());
            user_map.address.setText(chat_list.get(user_map.getAdapterPosition()).getText());
            user_map.distance.setText(chat_list.get(user_map.getAdapterPosition()).getDistance());

            // open the current map link
            user_map.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored link is opened with a generic VIEW intent, read at click time
                    // from the current position.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(chat_list.get(user_map.getAdapterPosition()).getLink()));
                    context.startActivity(intent);

                }
            });
            // animation for the maps layout
            if (user_map.getAdapterPosition() == chat_list.size() - 1) {
                user_map.itemView.setAnimation(alphaAnimation);
                alphaAnimation.start();
            }


        } else if (holder.getItemViewType() == R.layout.audio_layout_bot) {

            final Audio_ViewHolder_Bot audio_bot = (Audio_ViewHolder_Bot) holder;
            // For bot audio the text holds a path or URL, which is prepared asynchronously.
            String path = chat_list.get(audio_bot.getAdapterPosition()).getText();
            try {
                // handle the duration of the current audio
                audio_bot.play.setEnabled(false);
                if (audio_bot.mediaPlayer != null) {
                    // Releases the player a reused holder kept from its earlier row.
                    audio_bot.mediaPlayer.release();
                }
                audio_bot.mediaPlayer = new MediaPlayer();
                audio_bot.mediaPlayer.setDataSource(path);
                // Unlike the user branch, the source is prepared asynchronously and the play
                // button stays disabled until it is ready. A path or URL that cannot be opened
                // leaves the button disabled and the duration text unset.
                audio_bot.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returns true while the button is still disabled, that is before
                        // preparation finishes, which marks the error as handled. Once the button
                        // is enabled it returns false, and MediaPlayer then calls the completion
                        // listener, which resets and reloads the source.
                        return !audio_bot.play.isEnabled();
                    }
                });
                audio_bot.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        audio_bot.play.setEnabled(true);
                        // The duration is formatted the same way as in the user branch; 61000 ms
                        // shows as "01:01".
                        int duration = mp.getDuration();
                        // display in text view of current duration
                        String dur = String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes((long) duration),
                                TimeUnit.MILLISECONDS.toSeconds((long) duration) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) duration))
                        );

                        audio_bot.duration.setText(dur);
                        // display the progress of current audio in seekbar
                        audio_bot.seekBar.setProgress(audio_bot.mediaPlayer.getCurrentPosition());

                    }
                });
                // Returns at once; onPrepared runs later and enables the button.
                audio_bot.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                return;
            }

            // An empty path gets no click or completion listener.
            if (!path.equals("")) {

                // start play the audio from the url on device
                audio_bot.play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same toggle as the user audio, with green icons.
                        if (!audio_bot.IsPlaying) {

                            audio_bot.play.setImageResource(R.drawable.pause_icon_green);
                            audio_bot.seekBar.setMax(audio_bot.mediaPlayer.getDuration());
                            audio_bot.mediaPlayer.start();
                            audio_bot.handler.removeCallbacks(audio_bot.moveSeekBarThread);
                            audio_bot.handler.postDelayed(audio_bot.moveSeekBarThread, 100);
                            audio_bot.IsPlaying = true;

                        } else {
                            audio_bot.play.setImageResource(R.drawable.play_icon_green);
                            audio_bot.mediaPlayer.pause();
                            audio_bot.IsPlaying = false;
                        }

                        // Runs for both start and pause, so the adapter-wide flag stays true after
                        // a pause.
                        isPlaying = true;
                    }
                });
                // when finish the audio firle display the play imsge and the seekbar become zero
                // to play another or from begning is easy
                audio_bot.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        audio_bot.mediaPlayer.stop();
                        audio_bot.mediaPlayer.reset();
                        audio_bot.play.setImageResource(R.drawable.play_icon_green);
                        audio_bot.IsPlaying = false;
                        if (!mp.isPlaying()) {

                            try {
                                audio_bot.seekBar.setProgress(0);
                                isPlaying = false;

                                audio_bot.mediaPlayer.setDataSource(path);
                                audio_bot.mediaPlayer.prepare();
                            } catch (Exception e) {

                            }

                        }
                    }
                });
            }
        } else if (holder.getItemViewType() == R.layout.test_video_row) {
            final TestVideoHolder vHolder = (TestVideoHolder) holder;
            // Hands the stored text to the holder as its video source on every bind.
            vHolder.addVideo(chat_list.get(vHolder.getAdapterPosition()).getText());

            vHolder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // pause the other video if it is playing
                    if (savedVideoHolder != null && savedVideoHolder != vHolder) {
                        if (savedVideoHolder.status == TestVideoHolder.videoStatus.playing) {
                            savedVideoHolder.pauseVideo();
                        }

                    }
                    // Saved before the switch so stopVideoIfExists and the next click see this row
                    // as current.
                    savedVideoHolder = vHolder;
                    // Playing pauses. Paused plays if the video is already prepared, otherwise it
                    // prepares. Stopped and recycled always prepare again. Any other status, such
                    // as loading, is ignored, so taps during loading do nothing.
                    switch (vHolder.status) {
                        case playing:
                            if (videoStatusChangeListener != null)
                                videoStatusChangeListener.onPauseed();
                            vHolder.pauseVideo();
                            break;
                        case paused:
                            if (videoStatusChangeListener != null)
                                videoStatusChangeListener.onStarted();
                            if (!vHolder.isPrepared) {
                                vHolder.prepareTheVideo();
                            } else
                                vHolder.playVideo();
                            break;
                        case stopped:
                            if (videoStatusChangeListener != null)
                                videoStatusChangeListener.onStarted();
                            vHolder.prepareTheVideo();
                            break;
                        case recycled:
                            if (videoStatusChangeListener != null)
                                videoStatusChangeListener.onStarted();
                            vHolder.prepareTheVideo();
                            break;
                    }
                }
            });

        } else if (holder.getItemViewType() == R.layout.pie_chart_row
                || holder.getItemViewType() == R.layout.liear_chart_row
                || holder.getItemViewType() == R.layout.bar_chart_row) {
            // chart rows need no binding here

        } else if (holder.getItemViewType() == R.layout.bot_typing_row) {
            final Typing_ViewHolder_Bot bot_typing = (Typing_ViewHolder_Bot) holder;
            // The typing row has no data; its background is refreshed on every bind.
            bot_typing.refreshBackground(false);

        } else if (holder.getItemViewType() == R.layout.help_list_layout) {
            // The text field gives the title and getList() feeds a new vertical HelpListAdapter on
            // each bind.
            HelpListViewHolder holder1 = (HelpListViewHolder) holder;
            holder1.bodyTitle.setText(chat_list.get(holder1.getAdapterPosition()).getText());
            HelpListAdapter adapter = new HelpListAdapter();
            adapter.setList(chat_list.get(holder1.getAdapterPosition()).getList());
            holder1.list.setLayoutManager(new LinearLayoutManager(context));
            holder1.list.setAdapter(adapter);

        } else if (holder.getItemViewType() == R.layout.general_recycler_row) {
            GeneraListViewHolder holder1 = (GeneraListViewHolder) holder;
            // The grid background comes from the theme's menu color. Color.parseColor throws
            // IllegalArgumentException if the string is not a color format it accepts.
            String color = Theme.getInstance().getThemeModel().getColors().getCardColors().getMenuBackgroundColor();
            holder1.recyclerView.setBackgroundColor(Color.parseColor(color));

            GridRecyclerAdapter adapter = new GridRecyclerAdapter(context);
            adapter.setCardsList(chat_list.get(holder.getAdapterPosition()).getCards());
            // Three columns; the data is the entry's card list.
            holder1.setAdapter(adapter, new GridLayoutManager(context, 3));
            adapter.notifyDataSetChanged();
        } else if (holder.getItemViewType() == R.layout.attachment_layout) {
            AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;

            // The text field holds the file name and the link field holds the URL opened on tap.
            viewHolder.fileName.setText(chat_list.get(viewHolder.getAdapterPosition()).getText());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read at click time and logged before it is opened.
                    String link = chat_list.get(viewHolder.getAdapterPosition()).getLink();
                    Log.i("Recording_Log", "Attachment Url: " + link);

                    LorvezaTools.openWebUrl(context, Uri.parse(link));
                }
            });
        } else {

            // Default card row. It reads by the position argument, unlike most other branches.
            Card_ViewHolder_User holder1 = (Card_ViewHolder_User) holder;
            holder1.title.setText(chat_list.get(position).getText());
            Options options = new Options(holder.itemView.getContext());
            // The row is laid out right to left only when the conversation language is Arabic;
            // every other language gets left to right.
            if (options.getConversationLanguage() == Options.languages.arabic) {
                holder1.itemView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                holder1.itemView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }


            // The image is shown only when the link is neither the literal string "null" nor
            // empty; equals("") and isEmpty() test the same thing.
            if (!(chat_list.get(position).getLink().equals("null")
                    || chat_list.get(holder1.getAdapterPosition()).getLink().equals("")
                    || chat_list.get(holder1.getAdapterPosition()).getLink().isEmpty())) {
                Glide.with(context).load(chat_list.get(position).getLink()).into(holder1.imageView);
                holder1.imageView.setVisibility(View.VISIBLE);

                // With an image, the title spans the width, is centered horizontally and sits
                // below the image.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                param.addRule(RelativeLayout.BELOW, R.id.chat_cards_layout_image);
                holder1.title.setLayoutParams(param);
                // Phones get 7 dp side padding and 14 sp text. Tablets get 10 dp side padding and
                // keep their text size.
                if (!LorvezaTools.isTablet(context)) {
                    holder1.title.setPadding(LorvezaTools.dpToPx(7),LorvezaTools.dpToPx(7),LorvezaTools.dpToPx(7),LorvezaTools.dpToPx(0));
                    holder1.title.setTextSize(14);
                } else {
                    holder1.title.setPadding(LorvezaTools.dpToPx(10),LorvezaTools.dpToPx(7),LorvezaTools.dpToPx(10),LorvezaTools.dpToPx(0));
                }
            } else {
                // Without an image, the title fills the card and is centered.
                holder1.imageView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                param.addRule(RelativeLayout.CENTER_IN_PARENT);

                holder1.title.setLayoutParams(param);
                holder1.title.setFontStyle(ChatEnums.FontStyle.REGULAR);

                if (!LorvezaTools.isTablet(context)) {
                                   holder1.title.setTextSize(15);
                }

                // A single-character title such as "A" is drawn bold at 25 sp, on phones and
                // tablets alike. Longer titles stay regular, at 15 sp on phones.
                if (chat_list.get(position).getText().length() == 1) {
                    holder1.title.setFontStyle(ChatEnums.FontStyle.BOLD);
                    holder1.title.setTextSize(25);


                } else {
                    holder1.title.setFontStyle(ChatEnums.FontStyle.REGULAR);

                }


            }

        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including a typing row and a choices row.
        return chat_list.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {

        // A bot video row marked recycled on detach calls onRecycling when it comes back on
        // screen.
        if (holder.getItemViewType() == R.layout.video_layout_row) {
            final Video_ViewHolder_Bot vHolder = (Video_ViewHolder_Bot) holder;

            if (vHolder.statusInfo == Video_ViewHolder_Bot.videoStatus.recyceled) {
                vHolder.onRecycling();
            }


        } else if (holder.getItemViewType() == R.layout.test_video_row) {
            // A test video that is still playing when its row reattaches is paused.
            final TestVideoHolder vHolder = (TestVideoHolder) holder;

            if (vHolder.mp != null) {
                if (vHolder.mp.isPlaying())
                    vHolder.pauseVideo();
            }

        }


        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {

        // Marks the row recycled so the attach hook above calls onRecycling when it returns.
        if (holder.getItemViewType() == R.layout.video_layout_row) {
            Video_ViewHolder_Bot vHolder = (Video_ViewHolder_Bot) holder;
            vHolder.statusInfo = Video_ViewHolder_Bot.videoStatus.recyceled;

        } else if (holder.getItemViewType() == R.layout.test_video_row) {

            TestVideoHolder vHolder = (TestVideoHolder) holder;
            // A row that leaves the screen while loading has its control views reset and the play
            // icon restored, so it does not reappear in a loading state.
            if (vHolder.status == TestVideoHolder.videoStatus.loading) {

                vHolder.loadingViewContrall(-1);
                vHolder.persentageViewContrall(-1);
                vHolder.stopViewContrall(-1);
                vHolder.playButton.setImageResource(R.drawable.play_icon);
                vHolder.playViewContrall(1);
            }
            // Every detached test video becomes recycled, so its next play tap prepares it again,
            // and its playback is paused.
            vHolder.status = TestVideoHolder.videoStatus.recycled;
            vHolder.pauseVideo();


        }
        super.onViewDetachedFromWindow(holder);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Appends a typing row at the end; removeTyping removes it only while it is still the last
     * entry.
     */
    public void addTyping() {
        chat_list.add(new Text_Chat_Data("Typing", ""));
        recyclerView.scrollToPosition(getLastPosition());
        recyclerView.invalidateItemDecorations();
        notifyItemInserted(getLastPosition());

    }

    // add bot text when bot send text to the chat
    public void addBotText(String text) {
        // Appends a bot text row, notifies the insert at the new last index and scrolls to it.
        chat_list.add(new Text_Chat_Data("BOT_TEXT", text));
        notifyItemInserted(getLastPosition());
        recyclerView.invalidateItemDecorations();
        recyclerView.scrollToPosition(getLastPosition());
    }

    // add choices of bot when choices come to the chat
    public void addChoice(List<HandlingResponse.MessageBean.QuickRepliesBean> new_list) {
        // Turns each quick reply into a title and payload pair. An empty input list still adds a
        // CHOICES row, which shows nothing.
        ArrayList<Choices_Data> c_list = new ArrayList<>();

        for (int i = 0; i < new_list.size(); i++) {
            HandlingResponse.MessageBean.QuickRepliesBean item = new_list.get(i);
            c_list.add(new Choices_Data(item.getTitle(), item.getPayload()));

        }

        chat_list.add(new Text_Chat_Data("CHOICES", c_list));
        notifyItemInserted(getLastPosition());
        recyclerView.invalidateItemDecorations();
        recyclerView.scrollToPosition(getLastPosition());
    }

    /**
     * The name goes into the text field and the URL into the link field, which is what the
     * attachment branch of the bind method reads.
     */
    public void addAttachment(String name, String url) {
        chat_list.add(new Text_Chat_Data("ATTACHMENT", name, url));

        notifyItemInserted(getLastPosition());
        recyclerView.invalidateItemDecorations();
        recyclerView.scrollToPosition(getLastPosition());
    }

    /**
     * Removes only a trailing typing row; if another row was added after it, the typing row stays
     * in the list.
     */
    public void removeTyping() {
        if (chat_list.size() > 0) {
            if (chat_list.get(getLastPosition()).getLayout() != null && chat_list.get(getLastPosition()).getLayout().equals("Typing")) {
                int lastPosition = getLastPosition();
                chat_list.remove(lastPosition);
                notifyItemRemoved(lastPosition);
            }
        }
    }

    /**
     * Same rule as removeTyping, for a trailing choices row.
     */
    public void removeChoices() {
        if (chat_list.size() > 0) {
            if (chat_list.get(getLastPosition()).getLayout() != null && chat_list.get(getLastPosition()).getLayout().equals("CHOICES")) {
                int lastPosition = getLastPosition();
                chat_list.remove(lastPosition);
                notifyItemRemoved(lastPosition);
            }
        }
    }

    /**
     * Returns size minus one, or 0 for a null or empty list, so callers never get a negative
     * index.
     */
    private int getLastPosition() {
        if (chat_list != null && chat_list.size() > 0) {
            return chat_list.size() - 1;
        }
        return 0;
    }

    /**
     * Read when a choices row binds, so setting it later affects only rows bound afterwards.
     */
    public void setOnChoiceClickListener(Listeners.onChoiceClickListener choiceClickListener) {
        this.choiceClickListener = choiceClickListener;
    }

    /**
     * Read when a cards row binds; rows already bound keep the listener they got.
     */
    public void setOnCardClickListener(Listeners.onCardsClickCallback callback) {
        this.cardClickListener = callback;
    }

    /**
     * Used by both video row types; null turns the notifications off.
     */
    public void setOnVideoStatusChangeListener(Listeners.VideoListener listener) {
        this.videoStatusChangeListener = listener;
    }

    /**
     * A bound bot video takes priority: only its VideoView is paused. The saved test video is
     * checked only when no bot video was ever bound, and it is stopped rather than paused.
     */
    public void stopVideoIfExists() {
        if (video != null) {
            if (video.canPause()) {
                video.pause();
            }

        } else {

            if (savedVideoHolder != null) {

                if (savedVideoHolder.status == TestVideoHolder.videoStatus.playing) {

                    savedVideoHolder.stopVideo();

                }

            }
        }


    }


}
