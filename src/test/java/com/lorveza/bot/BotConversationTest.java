package com.lorveza.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.HttpRequests.ConvertMessage;
import com.lorveza.bot.HttpRequests.GetHttp_Data;
import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Message;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.VoiceExperience.FilterResult;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import botserver.BotServer;

/** Turns built by ConvertMessage go through RetrofitCall to the local bot server; the SDK's parsers read the replies. */
@RunWith(RobolectricTestRunner.class)
public class BotConversationTest {
    private Activity activity;
    private ConvertMessage convert;

    @Before
    public void setUp() throws IOException {
        String base = BotServer.start(0);
        Keys.LORVEZA_BASE_URL = base;
        Keys.VOICE_BASE_URL = base;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Options(activity).setRecipientId("bot-ar", "bot-en");
        convert = new ConvertMessage(activity);
    }

    @After
    public void tearDown() {
        BotServer.stop();
    }

    @Test
    public void repliesAreRenderedByTheirShape() {
        Chat_Recyclerview_Adapter adapter = new Chat_Recyclerview_Adapter(activity);
        adapter.setRecyclerView(new RecyclerView(activity));
        List<Media_Get.CardsType> cards = new ArrayList<>();
        Media_Get.onCardResivedListener onCards = new Media_Get.onCardResivedListener() {
            @Override
            public void Cards(ArrayList<Cards_Data> list, String prompt, Media_Get.CardsType type) {
                cards.add(type);
            }

            @Override
            public void Choices(String type, String value1, String value2) {
            }
        };

        render(adapter, onCards, send(convert.SendText("CONVERSATION-RELOAD", true), null));
        assertTrue(last(adapter).getText().startsWith("Hello! I am bot-en"));
        render(adapter, onCards, send(convert.SendText("hello", false), null));
        assertEquals("You said: hello", last(adapter).getText());
        render(adapter, onCards, send(convert.SendText("choices: A | B", false), null));
        assertEquals("CHOICES", last(adapter).getLayout());
        assertEquals("B", last(adapter).getChoices().get(1).getText());
        render(adapter, onCards, send(convert.SendText("image: http://h/i.png", false), null));
        assertEquals("BOT_IMAGES", last(adapter).getLayout());
        render(adapter, onCards, send(convert.SendText("cards: X | Y", false), null));
        render(adapter, onCards, send(convert.SendText("menu: Z", false), null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Media_Get.CardsType.Carousel, Media_Get.CardsType.Menu), cards);
        render(adapter, onCards, send(convert.SendLocation("31.9,35.5", false), null));
        assertEquals("Your location: 31.9, 35.5", last(adapter).getText());

        List<HandlingResponse> typed = new ArrayList<>();
        send(convert.SendText("choices: A | B", false), typed);
        assertEquals(FilterResult.ResponseType.text_choice, new FilterResult().filter(typed.get(0)));
    }

    @Test
    public void voiceUploadRatingAndVideoCall() throws Exception {
        AtomicReference<String> clip = new AtomicReference<>();
        new RetrofitCall().getTTSLink("say \"hi\"", "0", "en-US", false, new Listeners.TTSRequestListener() {
            @Override
            public void onTTSSuccess(String mp3Url) {
                clip.set(mp3Url);
            }

            @Override
            public void onTTSFail(String message) {
                clip.set("failed: " + message);
            }
        });
        assertTrue(await(clip).startsWith(Keys.VOICE_BASE_URL + "/files/"));

        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileWriter w = new FileWriter(photo)) {
            w.write("PNG");
        }
        AtomicReference<String> uploaded = new AtomicReference<>();
        new RetrofitCall().uploadFile(ChatEnums.FileType.Image, photo.getPath(), "bot-en", new Listeners.SetOnMediaUploadedListener() {
            @Override
            public void onMediaUploadFinish(File file, String type, String url) {
                uploaded.set(type + " " + url);
            }

            @Override
            public void onMediaUploadFail(String message) {
                uploaded.set("failed: " + message);
            }
        });
        assertTrue(await(uploaded).startsWith("image " + Keys.LORVEZA_BASE_URL + "/files/"));

        AtomicReference<String> form = new AtomicReference<>();
        new RetrofitCall().getRatingForm(Keys.LORVEZA_BASE_URL + Keys.RatingFormUrl + "?bot_id=bot-en", callback(form));
        assertTrue(await(form).contains("\"recepient_id\":\"bot-en\""));
        AtomicReference<Boolean> rated = new AtomicReference<>();
        new RetrofitCall().sendRating(Keys.LORVEZA_BASE_URL + Keys.RatingUrl,
                "{\"sender_id\":\"5\",\"recepient_id\":\"bot-en\",\"questions\":[{\"id\":1,\"type\":1,\"rating\":5}]}",
                new Listeners.onRequestCompleteListener() {
                    @Override
                    public void onRequestDone(com.lorveza.bot.Models.RatingModels.RatingResponseModel response) {
                        rated.set(response.isResponse());
                    }

                    @Override
                    public void onRequestFail() {
                        rated.set(false);
                    }
                });
        assertTrue(await(rated));

        AtomicReference<String> call = new AtomicReference<>();
        new RetrofitCall().getVideoCallUrl(Keys.LORVEZA_BASE_URL + "/api/MobileAPI/VideoCall", "call-1", null, callback(call));
        assertTrue(await(call).contains("\"state\":\"success\""));
    }

    /** Sends the turn as the chat screens do and returns the raw reply; typed, if given, gets the parsed elements. */
    private String send(String json, List<HandlingResponse> typed) {
        AtomicReference<String> body = new AtomicReference<>();
        new RetrofitCall(new Gson().fromJson(json, Message.class), RetrofitCall.ALL_RESPONSES, new Listeners.MainRequestListener() {
            @Override
            public void onSuccess(String s, List<Message.Messaging> m, List<HandlingResponse> responses) {
                if (typed != null)
                    typed.addAll(responses);
                body.set(s);
            }

            @Override
            public void onFail() {
                body.set("error");
            }
        });
        return await(body);
    }

    private void render(Chat_Recyclerview_Adapter adapter, Media_Get.onCardResivedListener onCards, String body) {
        try {
            JSONArray replies = new JSONArray(body);
            for (int i = 0; i < replies.length(); i++)
                new GetHttp_Data(activity, adapter, replies.get(i).toString(), onCards, null, null, null);
        } catch (Exception e) {
            throw new AssertionError(body, e);
        }
    }

    private static Text_Chat_Data last(Chat_Recyclerview_Adapter adapter) {
        return adapter.chat_list.get(adapter.chat_list.size() - 1);
    }

    private static retrofit2.Callback<String> callback(AtomicReference<String> result) {
        return new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                result.set(response.body());
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                result.set("failed: " + t);
            }
        };
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the result arrives. */
    private static <T> T await(AtomicReference<T> result) {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result.get();
    }
}
