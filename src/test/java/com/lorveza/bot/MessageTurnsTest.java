/*
 * Builds outgoing turns with ConvertMessage for one sender and an Arabic/English bot pair, then
 * passes each through Message by Gson. The checks cover the page wrapper, sender and recipient
 * ids, trimmed text, hidden flag, language and source param. They then check the postback,
 * location and media shapes. turn() does the round trip and unwraps the first messaging entry.
 */
package com.lorveza.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorveza.bot.HttpRequests.ConvertMessage;
import com.lorveza.bot.Models.Message;
import com.lorveza.bot.Others.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTurnsTest {

    @Test
    public void turnsCarryIdsContentLanguageAndProfile() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Options options = new Options(activity);
        options.setSenderId("5123");
        options.setRecipientId("bot-ar", "bot-en");
        // With Arabic chosen, the recipient is the first id of the pair, bot-ar.
        options.setConversationLanguage(Options.languages.arabic);
        ConvertMessage convert = new ConvertMessage(activity);

        // The leading and trailing spaces are trimmed, and the true argument sets hidden.
        JsonObject text = turn(convert.SendText(" hello ", true));
        assertEquals("5123", text.getAsJsonObject("sender").get("id").getAsString());
        assertEquals("bot-ar", text.getAsJsonObject("recipient").get("id").getAsString());
        assertEquals("hello", text.getAsJsonObject("message").get("text").getAsString());
        assertTrue(text.get("hidden").getAsBoolean());
        assertEquals("arabic", text.get("language").getAsString());
        assertEquals("android", text.getAsJsonArray("params").get(0).getAsJsonObject().get("source").getAsString());

        assertEquals("order pizza", turn(convert.SendCard("order pizza", false)).getAsJsonObject("postback").get("payload").getAsString());
        JsonObject place = turn(convert.SendLocation("31.9,35.5", false)).getAsJsonObject("message").getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("location", place.get("type").getAsString());
        // In "31.9,35.5" the second number becomes long.
        assertEquals(35.5, place.getAsJsonObject("payload").getAsJsonObject("coordinates").get("long").getAsDouble(), 0);
        JsonObject media = turn(convert.SendMedia("http://h/a.png", "image")).getAsJsonObject("message").getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("http://h/a.png", media.getAsJsonObject("payload").get("url").getAsString());
    }

    /** The turn as the request body carries it, after the activities' round trip through Message. */
    private static JsonObject turn(String json) {
        // Gson ignores keys that Message does not model, so only the fields Message carries
        // survive into the body checked here.
        String body = new Gson().toJson(new Gson().fromJson(json, Message.class));
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        assertEquals("page", request.get("object").getAsString());
        // The turn sits at entry[0].messaging[0].
        return request.getAsJsonArray("entry").get(0).getAsJsonObject().getAsJsonArray("messaging").get(0).getAsJsonObject();
    }
}
