// Stand-in for the bot server the SDK talks to, which can't be had here (see the class comment).
package botserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for the bot server the SDK talks to (the real one can't be had here): a local HTTP
 * server on the JDK's com.sun.net.httpserver, JSON through gson. It serves the SDK's endpoints in
 * the shapes its parsers read, and computes every reply from the request: the first word of the
 * user's text chooses the reply type (see WORDS), the rest gives its items; other text is echoed.
 * Uploads and voice clips are stored in a temp folder and served back under /files/.
 * Run: java -cp target/classes:gson-2.10.1.jar botserver.BotServer 8080 (0 = any free port).
 */
public class BotServer {

    public static final String MESSAGE_PATH = "/api/MobileAPI/MessageHandler";
    public static final String VOICE_PATH = "/api/VoiceAPI/VoiceClip";
    public static final String UPLOAD_PATH = "/api/MobileAPI/Upload";
    public static final String RATING_FORM_PATH = "/api/MobileAPI/RatingForm";
    public static final String RATING_PATH = "/api/MobileAPI/Rating";
    public static final String VIDEO_CALL_PATH = "/api/MobileAPI/VideoCall";
    public static final String HELP_PATH = "/api/MobileAPI/HelpPage";

    /**
     * The words that choose a reply type: word, the quick-reply content type it asks for (or
     * null), and what it gives. The greeting and the help page list them.
     */
    private static final String[][] WORDS = {
            {"choices", null, "choices: A | B gives quick replies A and B; an item CHOICE_ACTION:NAME title runs action NAME on a tap"},
            {"cards", null, "cards: X | Y gives a carousel; a URL, e-mail or phone number in an item adds that button, the word post a create-post button"},
            {"square cards", null, "square cards: X | Y gives square carousel cards"},
            {"menu", null, "menu: X | Y gives menu cards"},
            {"image", null, "image: URL shows the image"},
            {"video", null, "video: URL plays the video"},
            {"audio", null, "audio: URL plays the audio; audio: words plays a clip made from the words"},
            {"chart", null, "chart: bar|line|pie 3 5 8 gives a chart of the numbers"},
            {"password", null, "password asks for a password, masked"},
            {"speak", null, "speak: words shows the words and speaks them as SSML"},
            {"mute", null, "mute: words shows the words without speech"},
            {"agent", null, "agent: words hands the chat over to a person"},
            {"transfer", null, "transfer: words hands over on the third time"},
            {"typing", null, "typing: N keeps the typing row for N seconds, then answers"},
            {"gif", null, "gif: name plays the animation once"},
            {"loop gif", null, "loop gif: name plays the animation in a loop"},
            {"animate", null, "animate: red|green|blue|default|map animates the background or the map"},
            {"map", null, "map shows the demo map"},
            {"interactive map", null, "interactive map opens the indoor map"},
            {"date", "DATE", "date asks for a date"},
            {"time", "TIME", "time asks for a time"},
            {"date and time", "DATE_AND_TIME", "date and time asks for both"},
            {"location", "location", "location asks for your location"},
            {"camera", "CAMERA", "camera asks for a photo"},
            {"gallery", "GALLERY", "gallery asks for an image from the gallery"},
            {"qr", "QR_CODE", "qr: title asks for a QR code"},
            {"id scan", "CPR_FRONT", "id scan asks for an ID card"},
            {"badge", "GITEXT_BADGE_SCAN", "badge asks for a badge scan"},
            {"email", "user_email", "email asks for an e-mail address"},
            {"phone", "user_phone_number", "phone asks for a phone number"},
            {"number", "NUMBER", "number asks for a number"},
            {"free text", "free_text", "free text asks for any text"},
            {"post", "create_post", "post asks the app to create a post"},
    };

    private static final Pattern URL = Pattern.compile("https?://\\S+");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+\\.[\\w.]+");
    private static final Pattern PHONE = Pattern.compile("\\+?\\d[\\d -]{3,}\\d");
    private static final Pattern NUMBERS = Pattern.compile("-?\\d+(\\.\\d+)?");

    private static HttpServer server;
    private static Path files;
    private static String base;
    private static final AtomicInteger counter = new AtomicInteger();

    /**
     * Starts the server on 127.0.0.1 at the port (0 = any free port) and returns its base URL,
     * e.g. http://127.0.0.1:8080. A running server is stopped first.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        files = Files.createTempDirectory("botserver");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        route(MESSAGE_PATH, ex -> reply(JsonParser.parseString(body(ex)).getAsJsonObject()));
        route(VOICE_PATH, ex -> voiceClip(form(body(ex))));
        route(UPLOAD_PATH, BotServer::upload);
        route(RATING_FORM_PATH, ex -> ratingForm(query(ex).get("bot_id")).toString());
        route(RATING_PATH, ex -> rate(body(ex)));
        route(VIDEO_CALL_PATH, ex -> videoCall(form(body(ex))));
        route(HELP_PATH, ex -> helpPage(query(ex)));
        route("/page/", ex -> "<html><body><h1>" + html(decode(ex.getRequestURI().getRawPath().substring(6)))
                + "</h1><p>" + html(decode(ex.getRequestURI().getRawQuery())) + "</p></body></html>");
        server.createContext("/files/", BotServer::serveFile);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    private interface Reply {
        String reply(HttpExchange ex) throws IOException;
    }

    /** Answers 200 with the computed reply, or 400 "error" when the request can't be read. */
    private static void route(String path, Reply reply) {
        server.createContext(path, ex -> {
            String body;
            try {
                body = reply.reply(ex);
            } catch (RuntimeException e) {
                send(ex, 400, "error");
                return;
            }
            send(ex, 200, body);
        });
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    // ---- message handler ----

    /**
     * Reads the turn from the request (Messenger-webhook shape: entry[].messaging[] with sender,
     * recipient, message.text, postback.payload, attachments with payload.url or coordinates
     * lat/long, and the conversation language or a "Language" profile parameter) and returns the
     * JSON array of replies.
     */
    static String reply(JsonObject request) throws IOException {
        JsonElement messagingList = find(request, "messaging");
        JsonElement turn = messagingList != null && messagingList.isJsonArray() && messagingList.getAsJsonArray().size() > 0
                ? messagingList.getAsJsonArray().get(0) : request;
        JsonElement message = find(turn, "message");
        String bot = str(find(find(turn, "recipient"), "id"));
        String text = str(find(message, "text"));
        if (text == null || text.isEmpty())
            text = str(find(find(turn, "postback"), "payload"));
        String lang = str(find(request, "language"));
        if (lang == null)
            lang = text != null && text.matches("(?s).*[\\u0600-\\u06FF].*") ? "Arabic" : "English";
        boolean arabic = lang.toLowerCase(Locale.ROOT).startsWith("ar");
        JsonArray out = new JsonArray();
        String lat = str(first(turn, "lat", "latitude")), lng = str(first(turn, "long", "lng", "longitude"));
        String url = str(find(message, "url"));

        if (lat != null && lng != null) {
            out.add(msg((arabic ? "موقعك: " : "Your location: ") + lat + ", " + lng, null, null, null));
        } else if ((text == null || text.isEmpty()) && url != null) {
            String type = str(find(message, "type"));
            if ("image".equals(type) || "audio".equals(type) || "video".equals(type))
                out.add(media(type, url));
            else
                out.add(msg((arabic ? "وصل الملف: " : "File received: ") + url.substring(url.lastIndexOf('/') + 1), null, null, null));
        } else if (text != null && !text.trim().isEmpty()) {
            text = text.trim();
            if (text.equalsIgnoreCase("CONVERSATION-RELOAD") || text.equalsIgnoreCase("get started")) {
                StringBuilder words = new StringBuilder();
                for (String[] w : WORDS)
                    words.append(words.length() > 0 ? ", " : "").append(w[0]);
                out.add(msg(arabic ? "مرحبا! أنا " + bot + ". الكلمات التي أجيب عنها: " + words
                        : "Hello! I am " + bot + " (" + lang + "). Words I answer to: " + words, null, null, null));
            } else if (text.startsWith("CHOICE_ACTION;")) {
                String[] parts = text.split(";", 3);
                out.add(msg((arabic ? "وصل " : "Received ") + parts[1] + (parts.length > 2 ? ": " + parts[2] : ""), null, null, null));
            } else {
                wordReply(text, arabic, out);
            }
        }
        return out.toString();
    }

    /**
     * The longest word of WORDS that starts the text (followed by its end, a colon or a space)
     * chooses the reply; the text after it is the argument.
     */
    private static void wordReply(String text, boolean arabic, JsonArray out) throws IOException {
        String[] word = null;
        String low = text.toLowerCase(Locale.ROOT);
        for (String[] w : WORDS)
            if (low.matches(Pattern.quote(w[0]) + "(?s)([:\\s].*)?") && (word == null || w[0].length() > word[0].length()))
                word = w;
        if (word == null) {
            out.add(msg((arabic ? "قلت: " : "You said: ") + text, null, null, null));
            return;
        }
        String arg = text.substring(word[0].length()).replaceFirst("^\\s*:?\\s*", "");
        String[] items = arg.isEmpty() ? new String[0] : arg.split("\\s*\\|\\s*");
        Matcher url = URL.matcher(arg);
        String link = url.find() ? url.group() : null;
        if (word[1] != null) {
            // an input type: the SDK names the button when the title is "null"
            JsonArray input = new JsonArray();
            input.add(quickReply(word[1], arg.isEmpty() ? "null" : arg, ""));
            out.add(msg("", input, null, null));
            return;
        }
        switch (word[0]) {
            case "choices":
                out.add(items.length == 0 ? msg(arabic ? "لا توجد خيارات" : "No choices given", null, null, null)
                        : msg(arabic ? "اختر:" : "Choose:", quickReplies(items), null, null));
                break;
            case "cards":
            case "square cards":
            case "menu":
                JsonObject payload = new JsonObject();
                payload.addProperty("template_type", "generic");
                payload.addProperty("image_aspect_ratio", word[0].startsWith("square") ? "SQUARE" : "HORIZONTAL");
                JsonArray elements = new JsonArray();
                for (int i = 0; i < items.length; i++)
                    elements.add(card(items[i], word[0].equals("menu"), (i + 1) + "/" + items.length));
                payload.add("elements", elements);
                // the SDK shows nothing for an empty elements array, so no items gets a text instead
                out.add(items.length == 0 ? msg(arabic ? "لا توجد بطاقات" : "No cards given", null, null, null) : msg(null, null, attachment("template", payload), null));
                break;
            case "image":
            case "video":
            case "audio":
                if (link == null && word[0].equals("audio") && !arg.isEmpty())
                    link = voiceFile(arg, arg, "");
                out.add(link != null ? media(word[0], link) : msg((arabic ? "أرسل رابطا بعد " : "Give a URL after ") + word[0], null, null, null));
                break;
            case "chart":
                String kind = low.contains("pie") ? "pie" : low.contains("line") ? "line" : "bar";
                JsonObject chart = new JsonObject();
                JsonArray y = new JsonArray(), x = new JsonArray();
                Matcher n = NUMBERS.matcher(arg);
                double sum = 0;
                while (n.find()) {
                    y.add(Double.parseDouble(n.group()));
                    x.add(String.valueOf(y.size()));
                    sum += Double.parseDouble(n.group());
                }
                chart.addProperty("title", kind + " chart of " + y.size() + " values");
                chart.addProperty("description", "sum " + sum);
                chart.addProperty("type", kind);
                chart.add("yData", y);
                chart.add("xData", x);
                chart.add("xLabels", x);
                out.add(msg(kind.toUpperCase(Locale.ROOT) + "_CHART", null, null, null));
                out.add(msg(null, null, attachment("chart", chart), null));
                break;
            case "password":
                out.add(msg(arabic ? "يرجى ادخال كلمة السر " + arg : "Please enter your password" + (arg.isEmpty() ? "." : " " + arg), null, null, null));
                break;
            case "speak":
                out.add(msg(arg + "@:@<speak>" + html(arg) + "</speak>", null, null, null));
                break;
            case "mute":
                out.add(msg(arg, null, null, "mute"));
                break;
            case "agent":
                out.add(msg("livechat.transfer.once:" + arg, null, null, null));
                break;
            case "transfer":
                out.add(msg("livechat.transfer:" + arg, null, null, null));
                break;
            case "typing":
                int seconds = Math.min(10, arg.matches("\\d+") ? Integer.parseInt(arg) : 2);
                try {
                    Thread.sleep(seconds * 1000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                out.add(msg((arabic ? "كتبت لمدة ثوان: " : "Typed for seconds: ") + seconds, null, null, null));
                break;
            case "gif":
            case "loop gif":
                out.add(msg((word[0].equals("gif") ? "GIF_" : "LOOP_GIF_") + arg, null, null, null));
                break;
            case "animate":
                out.add(msg(arg.equalsIgnoreCase("map") ? "ANIMATE_DEMO_MAP" : "ANIMATE_GRADIENT_" + arg.toUpperCase(Locale.ROOT), null, null, null));
                break;
            case "map":
                out.add(msg("DEMO_MAP", null, null, null));
                break;
            case "interactive map":
                out.add(msg("DEMO_INTERACTIVE_MAP", null, null, null));
                break;
        }
    }

    /**
     * One text quick reply per item, its payload carrying the item as ParamToken, which the SDK
     * sends back by title. An item "CHOICE_ACTION:NAME title" carries CHOICE_ACTION:NAME, the
     * action the SDK runs on a tap (DATE, LOCATION, CAMERA, QR_CODE, Retry, ...).
     */
    private static JsonArray quickReplies(String[] items) {
        JsonArray list = new JsonArray();
        for (String item : items) {
            String[] parts = item.split("\\s+", 2);
            boolean action = item.startsWith("CHOICE_ACTION:");
            JsonObject token = new JsonObject();
            token.addProperty("ParamToken", action ? parts[0] : item);
            list.add(quickReply("text", action ? (parts.length > 1 ? parts[1] : parts[0].substring(14)) : item, token.toString()));
        }
        return list;
    }

    private static JsonObject quickReply(String type, String title, String payload) {
        JsonObject q = new JsonObject();
        q.addProperty("content_type", type);
        q.addProperty("title", title);
        q.addProperty("payload", payload);
        q.addProperty("image_url", "");
        return q;
    }

    /**
     * A card from an item: a URL in it gives a web button (and the image when it names one), an
     * e-mail an email button, a phone number a phone button, the word post a create-post button;
     * the rest is the title, which a postback button sends back.
     */
    private static JsonObject card(String item, boolean menu, String subtitle) {
        JsonArray buttons = new JsonArray();
        String title = item, image = "";
        Matcher m = URL.matcher(item);
        if (m.find()) {
            buttons.add(button("web_url", m.group(), "Open", ""));
            if (m.group().matches("(?i).*\\.(png|jpe?g|gif|webp)"))
                image = m.group();
            title = title.replace(m.group(), "");
        }
        if ((m = EMAIL.matcher(title)).find()) {
            buttons.add(button("email", "", "E-mail", m.group()));
            title = title.replace(m.group(), "");
        }
        if ((m = PHONE.matcher(title)).find()) {
            buttons.add(button("phone_number", "", "Call", m.group().replaceAll("[ -]", "")));
            title = title.replace(m.group(), "");
        }
        if (title.matches("(?i).*\\bpost\\b.*"))
            buttons.add(button("create_post", "", "Post", title.trim()));
        title = title.trim().isEmpty() ? item.trim() : title.trim().replaceAll("\\s+", " ");
        buttons.asList().add(0, button("postback", "", title, title));
        JsonObject card = new JsonObject();
        card.addProperty("title", (menu ? "MENU:" : "CAROUSEL:") + title.replace(":", " "));
        card.addProperty("image_url", image);
        card.addProperty("subtitle", subtitle);
        card.add("default_action", JsonNull.INSTANCE);
        card.add("buttons", buttons);
        return card;
    }

    private static JsonObject button(String type, String url, String title, String payload) {
        JsonObject b = new JsonObject();
        b.addProperty("type", type);
        b.addProperty("url", url);
        b.addProperty("title", title);
        b.addProperty("payload", payload);
        b.addProperty("webview_height_ratio", "full");
        return b;
    }

    /** A reply element; the keys the SDK's text branch needs are always there, null when unused. */
    private static JsonObject msg(String text, JsonArray quickReplies, JsonObject attachment, String metadata) {
        JsonObject m = new JsonObject();
        m.add("text", text == null ? JsonNull.INSTANCE : new JsonPrimitive(text));
        m.add("quick_replies", quickReplies == null ? JsonNull.INSTANCE : quickReplies);
        m.add("attachment", attachment == null ? JsonNull.INSTANCE : attachment);
        m.add("metadata", metadata == null ? JsonNull.INSTANCE : new JsonPrimitive(metadata));
        JsonObject element = new JsonObject();
        element.add("message", m);
        return element;
    }

    private static JsonObject attachment(String type, JsonObject payload) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.add("payload", payload);
        return a;
    }

    private static JsonObject media(String type, String url) {
        JsonObject payload = new JsonObject();
        payload.addProperty("url", url);
        return msg(null, null, attachment(type, payload), null);
    }

    // ---- voice clip, uploads, files ----

    /** Form fields text, voicename, isSSML, language: a WAV clip of the text and its link. */
    private static String voiceClip(Map<String, String> form) throws IOException {
        String text = form.getOrDefault("text", "").replace("\\\"", "\"");
        if ("true".equals(form.get("isSSML")))
            text = text.replaceAll("<[^>]*>", "");
        JsonObject result = new JsonObject();
        result.addProperty("status", text.trim().isEmpty() ? "failed" : "success");
        if (!text.trim().isEmpty())
            result.addProperty("file", voiceFile(text, form.getOrDefault("voicename", ""), form.getOrDefault("language", "")));
        return result.toString();
    }

    /**
     * Writes a WAV clip (8 kHz, 16 bit, mono) with one 90 ms tone per letter or digit, its pitch
     * taken from the character and shifted by the voice, and a pause for anything else; returns
     * its URL.
     */
    private static String voiceFile(String text, String voice, String language) throws IOException {
        int rate = 8000, step = rate * 90 / 1000;
        double basePitch = 180 + Math.floorMod((voice + language).hashCode(), 12) * 10;
        byte[] pcm = new byte[text.length() * step * 2];
        for (int c = 0; c < text.length(); c++) {
            if (!Character.isLetterOrDigit(text.charAt(c)))
                continue;
            double f = basePitch * Math.pow(2, Math.floorMod(Character.toLowerCase(text.charAt(c)), 24) / 12.0);
            for (int i = 0; i < step; i++) {
                double envelope = Math.min(1, Math.min(i, step - i) / 80.0);
                short s = (short) (Math.sin(2 * Math.PI * f * i / rate) * 12000 * envelope);
                pcm[(c * step + i) * 2] = (byte) s;
                pcm[(c * step + i) * 2 + 1] = (byte) (s >> 8);
            }
        }
        String name = "voice-" + counter.incrementAndGet() + ".wav";
        AudioFormat format = new AudioFormat(rate, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / 2),
                AudioFileFormat.Type.WAVE, files.resolve(name).toFile());
        return base + "/files/" + name;
    }

    /** Stores the multipart part "Filedata" and answers with its URL. */
    private static String upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject result = new JsonObject();
        int b = type.indexOf("boundary=");
        // bytes read as ISO-8859-1 keep one char per byte, so the part goes back to the same bytes
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (b >= 0)
            for (String part : body.split("--" + Pattern.quote(type.substring(b + 9).replace("\"", "")))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (split >= 0 && part.substring(0, split).contains("name=\"Filedata\"") && name.find()) {
                    String id = query(ex).getOrDefault("id", "");
                    String stored = (id + "-" + counter.incrementAndGet() + "-" + name.group(1)).replaceAll("[^\\w.-]", "_");
                    String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                    Files.write(files.resolve(stored), content.getBytes(StandardCharsets.ISO_8859_1));
                    result.addProperty("status", "success");
                    result.addProperty("url", base + "/files/" + stored);
                    return result.toString();
                }
            }
        result.addProperty("status", "failed");
        return result.toString();
    }

    private static void serveFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(7);
        Path file = files.resolve(name).normalize();
        if (name.isEmpty() || !file.getParent().equals(files) || !Files.isRegularFile(file)) {
            send(ex, 404, "not found");
            return;
        }
        String type = Files.probeContentType(file);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        byte[] bytes = Files.readAllBytes(file);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- rating, video call, help page ----

    /**
     * The rating form of a bot: stars, radio, text and number questions (types 1 to 4) about it.
     * No bot id, no form.
     */
    private static JsonArray ratingForm(String bot) {
        JsonArray forms = new JsonArray();
        if (bot == null || bot.isEmpty())
            return forms;
        String[] questions = {"How do you rate your chat with " + bot + "?", "Did " + bot + " answer your question?",
                "What should " + bot + " do better?", "How many times have you used " + bot + "?"};
        JsonArray list = new JsonArray();
        for (int i = 0; i < questions.length; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("questionID", String.valueOf(i + 1));
            q.addProperty("question", questions[i]);
            q.addProperty("type", String.valueOf(i + 1));
            if (i == 1) {
                JsonArray options = new JsonArray();
                options.add("Yes");
                options.add("Partly");
                options.add("No");
                q.add("options", options);
            }
            list.add(q);
        }
        JsonObject form = new JsonObject();
        form.addProperty("recepient_id", bot);
        form.add("questions", list);
        forms.add(form);
        return forms;
    }

    /**
     * Checks a rating against the bot's form: known sender and bot, each question of the form with
     * its type, stars 1 to 5, a listed option, a number where one is asked for.
     */
    private static String rate(String body) {
        JsonObject result = new JsonObject();
        try {
            result.addProperty("response", validRating(JsonParser.parseString(body).getAsJsonObject()));
        } catch (RuntimeException e) {
            result.addProperty("response", false);
        }
        return result.toString();
    }

    private static boolean validRating(JsonObject rating) {
        String bot = str(rating.get("recepient_id"));
        boolean ok = bot != null && !bot.isEmpty() && str(rating.get("sender_id")) != null
                && rating.get("questions") != null && rating.get("questions").isJsonArray() && rating.getAsJsonArray("questions").size() > 0;
        JsonArray form = ok ? ratingForm(bot).get(0).getAsJsonObject().getAsJsonArray("questions") : new JsonArray();
        for (int i = 0; ok && i < rating.getAsJsonArray("questions").size(); i++) {
            JsonObject q = rating.getAsJsonArray("questions").get(i).getAsJsonObject();
            int id = q.has("id") ? q.get("id").getAsInt() : 0;
            int type = q.has("type") ? q.get("type").getAsInt() : 0;
            if (id < 1 || id > form.size() || type != form.get(id - 1).getAsJsonObject().get("type").getAsInt())
                ok = false;
            else if (type == 1)
                ok = q.has("rating") && q.get("rating").getAsInt() >= 1 && q.get("rating").getAsInt() <= 5;
            else if (type == 2)
                ok = q.has("option") && q.get("option").getAsInt() >= 0
                        && q.get("option").getAsInt() < form.get(id - 1).getAsJsonObject().getAsJsonArray("options").size();
            else if (type == 4)
                ok = str(q.get("text")) == null || str(q.get("text")).matches("\\s*\\d*\\s*");
        }
        return ok;
    }

    /** Form fields ActionID and Parameters: the URL of a call page on this server. */
    private static String videoCall(Map<String, String> form) {
        JsonObject result = new JsonObject();
        String action = form.get("ActionID");
        result.addProperty("state", action == null || action.isEmpty() ? "failed" : "success");
        if (action != null && !action.isEmpty())
            result.addProperty("slotFillingState", base + "/page/video-call-" + encode(action)
                    + (form.containsKey("Parameters") ? "?" + encode(form.get("Parameters")) : ""));
        return result.toString();
    }

    /** Query bot_id and lang: the help page of the bot, one item per word of WORDS. */
    private static String helpPage(Map<String, String> query) {
        String bot = query.getOrDefault("bot_id", "");
        boolean arabic = query.getOrDefault("lang", "").startsWith("ar");
        JsonObject page = new JsonObject();
        page.addProperty("Title", arabic ? "مساعدة " + bot : "Help for " + bot);
        page.addProperty("Description", arabic ? "اكتب احدى هذه الكلمات في بداية رسالتك" : "Start your message with one of these words");
        page.addProperty("GetStarted", true);
        page.addProperty("BotId", bot);
        JsonArray items = new JsonArray();
        for (String[] w : WORDS) {
            JsonObject item = new JsonObject();
            item.addProperty("Title", w[0]);
            item.addProperty("Description", w[2]);
            items.add(item);
        }
        page.add("ExpandableItems", items);
        return page.toString();
    }

    // ---- HTTP and JSON helpers ----

    /** The first value under the key (any case) in the element, searched depth first. */
    private static JsonElement find(JsonElement e, String key) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive())
            return null;
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet())
                if (entry.getKey().equalsIgnoreCase(key) && !entry.getValue().isJsonNull())
                    return entry.getValue();
        }
        for (JsonElement child : e.isJsonObject() ? e.getAsJsonObject().asMap().values() : e.getAsJsonArray().asList()) {
            JsonElement found = find(child, key);
            if (found != null)
                return found;
        }
        return null;
    }

    private static JsonElement first(JsonElement e, String... keys) {
        for (String key : keys)
            if (find(e, key) != null)
                return find(e, key);
        return null;
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        for (String pair : encoded.split("&"))
            if (!pair.isEmpty())
                map.put(decode(pair.split("=", 2)[0]), pair.contains("=") ? decode(pair.split("=", 2)[1]) : "");
        return map;
    }

    private static Map<String, String> query(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return form(q == null ? "" : q);
    }

    private static String decode(String s) {
        return s == null ? "" : URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (!ex.getResponseHeaders().containsKey("Content-Type"))
            ex.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
