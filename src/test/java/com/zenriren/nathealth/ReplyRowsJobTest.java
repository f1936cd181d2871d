/*
 * Checks, against the local bot server, that each kind of bot reply shows as its own row in the
 * chat list and that its parts act. Each test builds its own AppHost and sends a command that the
 * server answers with one reply type. It then takes the last row of the expected layout with
 * host.last and reaches that row's view or view holder. host.after runs an action and returns the
 * rows it adds, which AppHost.lines turns into "TYPE: text" strings. Theme edits go between
 * host.launch() and host.toChat(...) so the chat reads them.
 */
package com.zenriren.nathealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.R;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.ViewHolders.Audio_ViewHolder_Bot;
import com.lorveza.bot.ViewHolders.Images_ViewHolder_Bot;
import com.lorveza.bot.ViewHolders.TestVideoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.LorvezaTools;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Each reply type the SDK reads shows as its row in the chat list, and its parts act. */
@RunWith(RobolectricTestRunner.class)
public class ReplyRowsJobTest {

    /**
     * host.view gives the row's view, and the holder is looked up from it; getChildViewHolder
     * throws unless that view is a child of the chat list.
     */
    private static RecyclerView.ViewHolder holder(AppHost host, Text_Chat_Data row) {
        View view = host.view(row);
        return host.chat().chat_rv.getChildViewHolder(view);
    }

    /** A PNG stored on the bot server through the SDK's upload; its URL there. */
    private static String imageOnServer(AppHost host) throws Exception {
        // Writes an 8 by 8 blank PNG to a temporary file; the quality of 100 has no effect, since
        // PNG is lossless.
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Holds the link the upload callback gives. The failure callback records nothing, so only
        // a successful upload can end the wait.
        AtomicReference<String> url = new AtomicReference<>();
        new RetrofitCall().uploadFile(ChatEnums.FileType.Image, png.getPath(), "bot", new Listeners.SetOnMediaUploadedListener() {
            @Override
            public void onMediaUploadFinish(File file, String type, String link) {
                url.set(link);
            }

            @Override
            public void onMediaUploadFail(String message) {
            }
        });
        host.until(() -> url.get() != null);
        return url.get();
    }

    @Test
    public void eachReplyTypeShowsAsItsRow() throws Exception {
        AppHost host = new AppHost();
        ChatBotMainActivity chat = host.openChat(false);

        host.send("choices: Yes | No");
        // The choices command gives a "Choose:" text row and a choices row that holds the buttons.
        assertNotNull(AppHost.find(host.view(host.last("BOT_TEXT")), "Choose:"));
        View choices = host.view(host.last("CHOICES"));
        assertNotNull(AppHost.find(choices, "Yes"));
        assertNotNull(AppHost.find(choices, "No"));
        // Tapping a choice sends it as the user's text and the server echoes it; the choices row
        // is then taken out of the list.
        assertEquals(Arrays.asList("USER_TEXT: Yes", "BOT_TEXT: You said: Yes"), AppHost.lines(host.after(() -> host.tapText("Yes"))));
        assertEquals(null, host.last("CHOICES"));

        String image = imageOnServer(host);
        // The image row fetches the uploaded PNG from the server; it counts as shown once its
        // ImageView holds a bitmap.
        host.send("image: " + image);
        Images_ViewHolder_Bot picture = (Images_ViewHolder_Bot) holder(host, host.last("BOT_IMAGES"));
        assertTrue(host.until(() -> picture.image.getDrawable() instanceof BitmapDrawable));

        host.send("audio: hello");
        Audio_ViewHolder_Bot audio = (Audio_ViewHolder_Bot) holder(host, host.last("BOT_AUDIO"));
        // Tapping play starts the holder's MediaPlayer at once.
        host.tap(audio.play);
        assertTrue(audio.mediaPlayer.isPlaying());

        // The video URL is the image's URL with the .mp4 extension; the holder's status reaching
        // playing shows that playback started.
        host.send("video: " + image.replace(".png", ".mp4"));
        TestVideoHolder video = (TestVideoHolder) holder(host, host.last("BOT_VIDEO_TEST"));
        host.tap(video.playButton);
        assertTrue(host.until(() -> video.status == TestVideoHolder.videoStatus.playing));

        // Card and menu rows show the titles sent.
        host.send("cards: Shop | Desk");
        assertNotNull(AppHost.find(host.view(host.last("BOT_CARDS")), "Shop"));
        host.send("menu: Pharmacy | Doctors");
        assertNotNull(AppHost.find(host.view(host.last("GENERAL_RECYCLER")), "Doctors"));

        // the bar chart rises for a second, then its eight bars stand in full
        host.send("chart: bar 3 5 8");
        BarChart chart = host.view(host.last("BOT_BAR_CHART")).findViewById(R.id.barChart);
        // 1200 ms passes the second-long rise, so the bars are drawn at full height.
        host.pass(Duration.ofMillis(1200));
        // The chart is drawn on an offscreen canvas of its own size, and ShadowCanvas records each
        // rectangle drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(8, drawn.getRectPaintHistoryCount());
        // A smaller top sits higher on screen, so the seventh rectangle drawn stands above the
        // fifth.
        assertTrue(drawn.getDrawnRect(6).top < drawn.getDrawnRect(4).top);

        // a file the user attached shows as its row; a tap opens it
        int[] inserted = {0};
        // The observer counts inserted rows, proving the attachment adds exactly one.
        chat.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        chat.adapter.addAttachment("report.pdf", image);
        assertEquals(1, inserted[0]);
        host.until(host::settled);
        host.tapText("report.pdf");
        // The tap sends out an intent whose data is the attachment's URL, and it is the last
        // intent host.outside recorded.
        assertEquals(image, host.outside.get(host.outside.size() - 1).getDataString());
    }

    @Test
    public void carouselCardsTakeTheLayoutOfTheirOwnShape() throws Exception {
        AppHost host = new AppHost();
        ChatBotMainActivity chat = host.openChat(false);
        // a gradient with no end colour; an untitled square card whose one button takes the card's
        // click, and a wide card without buttons
        Theme.getInstance().getThemeModel().getColors().getCardColors().setCarouselCardGradient("#00263E", null);
        ArrayList<Cards_buttons_Data> go = new ArrayList<>(List.of(new Cards_buttons_Data("postback", "", "Go", "go")));
        // The square card has a null title and one button; the horizontal card has a title but
        // null buttons.
        chat.Cards(new ArrayList<>(List.of(new Cards_Data("SQUARE", "", null, "", go),
                new Cards_Data("HORIZONTAL", "", "Wide", "", null))), "", Media_Get.CardsType.Carousel);
        RecyclerView cards = host.view(host.last("BOT_CARDS")).findViewById(R.id.cards_recyclerview);
        // The carousel's own list lays its cards out later, so both children are awaited.
        assertTrue(host.until(() -> cards.getChildCount() == 2));
        // Each card's width comes from its shape: 200dp for the square card and 280dp for the
        // horizontal one.
        assertEquals(LorvezaTools.dpToPx(200), cards.getChildAt(0).getLayoutParams().width);
        assertEquals(LorvezaTools.dpToPx(280), cards.getChildAt(1).getLayoutParams().width);
        // A tap on the square card itself sends its one button's title as the user's text.
        assertEquals("USER_TEXT: Go", AppHost.lines(host.after(() -> host.tap(cards.getChildAt(0)))).get(0));
    }

    @Test
    public void textRepliesShowOnlyTheirDisplayPart() throws Exception {
        AppHost host = new AppHost();
        host.openChat(false);
        // The user row keeps the whole text; the bot row shows only what follows the "speak:" or
        // "agent:" prefix.
        assertEquals(Arrays.asList("USER_TEXT: speak: good morning", "BOT_TEXT: good morning"), AppHost.lines(host.send("speak: good morning")));
        assertEquals(Arrays.asList("USER_TEXT: agent: please wait", "BOT_TEXT: please wait"), AppHost.lines(host.send("agent: please wait")));
    }

    @Test
    public void helpListWithATitleShowsAsARowWhoseSuggestionsAreSent() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        // this theme's English help list has a title, so the chat shows it as a row, not in the header
        Theme.getInstance().getThemeModel().getColors().getHelpList().add(0, new ThemeModel.ColorsBean.HelpList(
                Options.languages.english, Arrays.asList("≪Opening hours≫", "≪Book a visit≫", "≪Find a doctor≫", "≪Prices≫", "≪Call us≫"), "YOU CAN ASK", "#ffffff"));
        host.toChat(false);
        Text_Chat_Data help = host.last("HELP_LAYOUT");
        assertEquals("YOU CAN ASK", help.getText());
        // Five suggestions are given, and the row keeps four.
        assertEquals(4, help.getList().size());
        View row = host.view(help);
        assertNotNull(AppHost.find(row, "YOU CAN ASK"));
        // Suggestions are stored between ≪ and ≫; with the marks stripped, the text is both what
        // the row shows and what gets sent.
        String suggestion = help.getList().get(0).replace("≪", "").replace("≫", "");
        assertEquals(Arrays.asList("USER_TEXT: " + suggestion, "BOT_TEXT: You said: " + suggestion),
                AppHost.lines(host.after(() -> host.tap(AppHost.find(row, suggestion)))));
    }

    @Test
    public void aShortHelpListShowsTheSuggestionsItHas() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        Theme.getInstance().getThemeModel().getColors().getHelpList().add(0, new ThemeModel.ColorsBean.HelpList(
                Options.languages.english, Arrays.asList("≪Opening hours≫", "≪Book a visit≫", "≪Prices≫"), "YOU CAN ASK", "#ffffff"));
        host.toChat(false);
        // Three suggestions are given, and the row keeps two.
        assertEquals(2, host.last("HELP_LAYOUT").getList().size());
    }

    @Test
    public void typingRowStaysWhileTheBotIsBusyInTheBotBubblesStyle() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        // Turns on the bot-bubble shadow style, which changes the typing row's dots.
        Theme.getInstance().getThemeModel().getColors().addBotBubbleShadow(true);
        host.toChat(false);
        host.type("typing: 2");
        // The last row is watched until it becomes the typing row, which shows while the reply to
        // this command is still pending.
        assertTrue(host.until(() -> "Typing".equals(host.rows().get(host.rows().size() - 1).getLayout())));
        View typing = host.view(host.rows().get(host.rows().size() - 1));
        // In this style the middle dot has 5dp of bottom padding.
        assertEquals(LorvezaTools.dpToPx(5), typing.findViewById(R.id.dot1_mid).getPaddingBottom());
        assertTrue(host.until(host::settled));
        // Once everything has settled, the last row is the reply.
        assertEquals("BOT_TEXT: Typed for seconds: 2", AppHost.lines(host.rows().subList(host.rows().size() - 1, host.rows().size())).get(0));
    }
}
