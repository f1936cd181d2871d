package botserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in bot server answers the SDK's request shapes with the reply type the words ask for. */
public class BotServerTest {
    private String base;

    @Before
    public void start() throws IOException {
        base = BotServer.start(0);
    }

    @After
    public void stop() {
        BotServer.stop();
    }

    @Test
    public void replyTypesFollowTheWords() throws IOException {
        JsonObject text = turn("hello", "english").get(0).getAsJsonObject().getAsJsonObject("message");
        assertEquals("You said: hello", text.get("text").getAsString());
        assertTrue(text.has("quick_replies") && text.get("quick_replies").isJsonNull() && text.get("attachment").isJsonNull());

        assertTrue(turn("CONVERSATION-RELOAD", "arabic").get(0).getAsJsonObject().getAsJsonObject("message")
                .get("text").getAsString().startsWith("مرحبا! أنا bot7"));

        JsonArray choices = turn("choices: A | CHOICE_ACTION:DATE", "english").get(0).getAsJsonObject()
                .getAsJsonObject("message").getAsJsonArray("quick_replies");
        assertEquals("{\"ParamToken\":\"A\"}", choices.get(0).getAsJsonObject().get("payload").getAsString());
        assertEquals("{\"ParamToken\":\"CHOICE_ACTION:DATE\"}", choices.get(1).getAsJsonObject().get("payload").getAsString());
        assertEquals("TIME", turn("time", "english").get(0).getAsJsonObject().getAsJsonObject("message")
                .getAsJsonArray("quick_replies").get(0).getAsJsonObject().get("content_type").getAsString());

        JsonObject cards = attachment(turn("cards: X https://h/x.png | Y 555-1234", "english"));
        assertEquals("template", cards.get("type").getAsString());
        JsonArray elements = cards.getAsJsonObject("payload").getAsJsonArray("elements");
        assertEquals("CAROUSEL:X", elements.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("web_url", elements.get(0).getAsJsonObject().getAsJsonArray("buttons").get(1).getAsJsonObject().get("type").getAsString());
        assertEquals("5551234", elements.get(1).getAsJsonObject().getAsJsonArray("buttons").get(1).getAsJsonObject().get("payload").getAsString());
        assertEquals("MENU:Z", attachment(turn("menu: Z", "english")).getAsJsonObject("payload").getAsJsonArray("elements")
                .get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("http://h/i.png", attachment(turn("image: http://h/i.png", "english")).getAsJsonObject("payload").get("url").getAsString());

        assertEquals("400 error", post("/api/MobileAPI/MessageHandler", "not json", "application/json"));
    }

    @Test
    public void uploadsVoiceClipsAndRatingsAreHandled() throws IOException {
        String multipart = "--b\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"a.png\"\r\n\r\nPNG\r\n--b--\r\n";
        String url = json(post("/api/MobileAPI/Upload?id=bot7", multipart, "multipart/form-data; boundary=b")).get("url").getAsString();
        assertEquals("200 PNG", get(url));

        String clip = json(post("/api/VoiceAPI/VoiceClip", "text=hi&voicename=v&clientid=0&isSSML=false&language=en-US",
                "application/x-www-form-urlencoded")).get("file").getAsString();
        assertTrue(get(clip).startsWith("200 RIFF"));

        String rating = "{\"sender_id\":\"5\",\"recepient_id\":\"bot7\",\"questions\":[{\"id\":1,\"type\":1,\"rating\":%d}]}";
        assertTrue(json(post("/api/MobileAPI/Rating", String.format(rating, 4), "application/json")).get("response").getAsBoolean());
        assertTrue(!json(post("/api/MobileAPI/Rating", String.format(rating, 0), "application/json")).get("response").getAsBoolean());
    }

    private JsonArray turn(String text, String language) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("text", text);
        String request = "{\"object\":\"page\",\"entry\":[{\"id\":\"page\",\"time\":1,\"messaging\":[{\"sender\":{\"id\":\"5\"},"
                + "\"recipient\":{\"id\":\"bot7\"},\"timestamp\":\"1\",\"message\":" + message + ",\"language\":\"" + language
                + "\",\"params\":[{\"source\":\"android\"}],\"hidden\":false}]}]}";
        return JsonParser.parseString(post("/api/MobileAPI/MessageHandler", request, "application/json").substring(4)).getAsJsonArray();
    }

    private static JsonObject attachment(JsonArray reply) {
        return reply.get(0).getAsJsonObject().getAsJsonObject("message").getAsJsonObject("attachment");
    }

    private static JsonObject json(String reply) {
        return JsonParser.parseString(reply.substring(4)).getAsJsonObject();
    }

    private String post(String path, String body, String type) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static String get(String url) throws IOException {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection c) throws IOException {
        int code = c.getResponseCode();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            return code + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
