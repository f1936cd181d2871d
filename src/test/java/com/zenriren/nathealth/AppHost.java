package com.zenriren.nathealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.R;
import com.lorveza.bot.Retrofit.ApiClient;
import com.lorveza.bot.Util.Keys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import botserver.BotServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The host's part, for the start (StartApp) and the tests: the local bot server with Keys pointed
 * at it, the launcher started as Android starts it, each started activity followed, looper time
 * passed while the bot server answers, the user's taps and typing on the chat screen's own views,
 * and the chat rows read from the chat adapter's list. It does none of the app's own work.
 */
public class AppHost {
    /** Looper time passed at each step; more than the chat's 100 ms typing delay. */
    static final Duration STEP = Duration.ofMillis(200);
    static final long TIMEOUT_MS = 20000;

    static final long LATENCY_MS = 50;
    /** Paths of the bot server that are down: the network answers them 502. */
    public static final Set<String> down = Collections.synchronizedSet(new HashSet<>());
    private static HttpServer network;
    private static volatile String server;
    public Activity activity;
    /**
     * Intents the app started for other apps and the system (browser, dialer, mail, camera, picker,
     * permission dialog), which the host doesn't run; answer() returns what they give back.
     */
    public final List<Intent> outside = new ArrayList<>();
    /** Runs after each step of looper time (the start prints the new rows there). */
    public Runnable onStep;
    private ActivityController<? extends Activity> controller;
    private NetworkInfo connected;
    private final Set<Text_Chat_Data> printed = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The screen that started each open screen for a result. */
    private final Map<Activity, ActivityController<? extends Activity>> callers = new HashMap<>();
    static final String PERMISSION_DIALOG = "android.content.pm.action.REQUEST_PERMISSIONS";
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /**
     * Starts the bot server on a free port and points the SDK's URLs at it, through a network
     * that takes LATENCY_MS for each request, as a remote server does (the local one answers
     * within the chat's 100 ms typing delay).
     */
    public AppHost() throws IOException {
        server = BotServer.start(0);
        down.clear();
        // each test has its own storage folders, which FileProvider must not take from the last one
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        if (network == null) {
            ProxySelector.setDefault(new ThisMachineOnly());
            network = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            network.createContext("/", AppHost::forward);
            network.setExecutor(Executors.newCachedThreadPool());
            network.start();
        }
        String url = "http://127.0.0.1:" + network.getAddress().getPort();
        Keys.LORVEZA_BASE_URL = url;
        Keys.VOICE_BASE_URL = url;
        Keys.Video_URL = url + BotServer.VIDEO_CALL_PATH;
        // the device's media player knows every clip as one second long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The network reaches this machine only: a connection to another host (such as the images the
     * launcher's theme names) goes through a proxy at port 0 of this machine, which refuses it.
     */
    private static class ThisMachineOnly extends ProxySelector {
        private static final Proxy REFUSED = new Proxy(Proxy.Type.HTTP,
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));

        @Override
        public List<Proxy> select(URI uri) {
            boolean here = "127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost());
            return Collections.singletonList(here ? Proxy.NO_PROXY : REFUSED);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    }

    private static void forward(HttpExchange ex) throws IOException {
        int code = 502;
        byte[] body = new byte[0];
        try {
            Thread.sleep(LATENCY_MS);
            if (down.contains(ex.getRequestURI().getPath()))
                throw new IOException("down");
            HttpURLConnection to = (HttpURLConnection) new URL(server + ex.getRequestURI()).openConnection();
            to.setRequestMethod(ex.getRequestMethod());
            ex.getRequestHeaders().forEach((name, values) -> to.setRequestProperty(name, String.join(",", values)));
            if (ex.getRequestMethod().equals("POST")) {
                to.setDoOutput(true);
                try (OutputStream out = to.getOutputStream()) {
                    ex.getRequestBody().transferTo(out);
                }
            }
            code = to.getResponseCode();
            InputStream in = code < 400 ? to.getInputStream() : to.getErrorStream();
            body = in == null ? body : in.readAllBytes();
            if (to.getContentType() != null)
                ex.getResponseHeaders().set("Content-Type", to.getContentType());
        } catch (IOException | InterruptedException e) {
            // the bot server is down: the network answers 502
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /**
     * The device's media player keeps its playback params (Robolectric's answers null); a test
     * that hears the bot speak adds it with @Config(shadows = AppHost.Speaker.class).
     */
    @Implements(MediaPlayer.class)
    public static class Speaker extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /** Starts the app from its launch intent, as the launcher does. */
    public Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts the activity the intent names: the current one pauses, the new one is created and
     * resumed (unless it finishes in onCreate), the old one stops, and is destroyed if finishing.
     */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> previous = controller;
            if (previous != null && !previous.get().isFinishing())
                previous.pause();
            controller = Robolectric.buildActivity(type, intent).create();
            if (!controller.get().isFinishing())
                controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing())
                    previous.destroy();
            }
            activity = controller.get();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Follows the activities the app started (its own; what it asks of other apps, such as the
     * browser or the dialler, goes to outside); returns the current one.
     */
    public Activity follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // the same start as logged with its request code
            ShadowActivity.IntentForResult started;
            do
                started = shadowOf(activity).getNextStartedActivityForResult();
            while (started != null && started.intent != next);
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                outside.add(next);
            } else if ((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && next.getComponent().getClassName().equals(activity.getClass().getName())) {
                // a single-top start of the screen on top reaches it as a new intent
                controller.newIntent(next);
            } else {
                ActivityController<? extends Activity> caller = controller;
                start(next);
                if (started != null && started.requestCode >= 0 && !caller.get().isFinishing())
                    callers.put(activity, caller);
            }
        }
        if (activity.isFinishing() && callers.containsKey(activity))
            returnResult();
        return activity;
    }

    /** The finished screen's result goes back to the screen that started it for one, which resumes. */
    private void returnResult() {
        Activity finished = activity;
        ActivityController<? extends Activity> caller = callers.remove(finished);
        controller.pause();
        caller.restart();
        shadowOf(caller.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        caller.resume();
        controller.stop().destroy();
        controller = caller;
        activity = caller.get();
    }

    /** The other app's or the system's screen the app started returns its result, as it closes. */
    public void answer(Intent started, int resultCode, Intent data) {
        outside.remove(started);
        shadowOf(activity).receiveResult(started, resultCode, data);
        until(() -> true);
    }

    /** The last such screen the app started with the action. */
    public Intent outside(String action) {
        for (int i = outside.size() - 1; i >= 0; i--)
            if (action.equals(outside.get(i).getAction()))
                return outside.get(i);
        throw new IllegalStateException("no screen started with " + action + " in " + outside);
    }

    /** The user answers the system's permission dialog: allows, or denies, all it asks for. */
    public void allow(boolean allow) {
        Intent dialog = outside(PERMISSION_DIALOG);
        String[] names = dialog.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        else
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
        answer(dialog, Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
    }

    /** Passes looper time, following started activities, until done or the timeout; done's value. */
    public boolean until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // the clock moves before the looper runs, so a reply that comes in now is due after
            // what the app has already scheduled
            ShadowSystemClock.advanceBy(STEP);
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            if (onStep != null)
                onStep.run();
            if (done.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The finishing screen closes: it pauses, stops and is destroyed. */
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Passes the looper time given. */
    public void pass(Duration time) {
        for (long t = 0; t < time.toMillis(); t += STEP.toMillis())
            until(() -> true);
    }

    /** Launches the app and goes to the chat screen (see toChat). */
    public ChatBotMainActivity openChat(boolean arabic) {
        launch();
        return toChat(arabic);
    }

    /**
     * From the launched app to the chat screen: on a first run taps the language button (Arabic
     * or English) on the splash, as the user does; then waits for the bot's welcome.
     */
    public ChatBotMainActivity toChat(boolean arabic) {
        until(() -> activity instanceof ChatBotMainActivity || shown(R.id.buttons_layout));
        if (!(activity instanceof ChatBotMainActivity))
            tap(arabic ? R.id.startChatArabicTextView : R.id.startChatEnglishTextView);
        until(() -> activity instanceof ChatBotMainActivity);
        until(this::settled);
        return chat();
    }

    /** Whether the current screen shows the view with the id. */
    public boolean shown(int id) {
        View view = activity == null ? null : activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * Taps the shown view with the text (waiting for it to show): the one that takes taps (or is
     * checked by them), else the first one's nearest ancestor that takes taps, or its item in a list.
     */
    public void tapText(String text) {
        View root = activity.getWindow().getDecorView();
        if (find(root, text) == null)
            until(() -> find(root, text) != null);
        Predicate<View> takesTaps = v -> v.hasOnClickListeners() || v instanceof Checkable;
        View view = find(root, v -> takesTaps.test(v) && v == find(v, text));
        if (view == null)
            view = find(root, text);
        for (; view != null && !takesTaps.test(view); view = view.getParent() instanceof View ? (View) view.getParent() : null)
            if (view.getParent() instanceof AdapterView && ((AdapterView<?>) view.getParent()).getOnItemClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)));
                until(() -> true);
                return;
            }
        tap(view);
    }

    /** The first shown TextView under the root that shows the text. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text))
            return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The shown TextViews under the root, in order. */
    public static List<TextView> texts(View root) {
        List<TextView> texts = new ArrayList<>();
        if (root instanceof TextView && root.isShown())
            texts.add((TextView) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return texts;
    }

    /** The chat list's view of the row, scrolled into sight. */
    public View view(Text_Chat_Data row) {
        int position = rows().indexOf(row);
        RecyclerView list = activity.findViewById(R.id.Chat_Recyclerview);
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row as "type: text". */
    public static List<String> lines(List<Text_Chat_Data> rows) {
        List<String> lines = new ArrayList<>();
        for (Text_Chat_Data row : rows)
            lines.add(row.getLayout() + (row.getText() == null ? "" : ": " + row.getText()));
        return lines;
    }

    /** The last row of the type. */
    public Text_Chat_Data last(String layout) {
        Text_Chat_Data found = null;
        for (Text_Chat_Data row : rows())
            if (layout.equals(row.getLayout()))
                found = row;
        return found;
    }

    /** Turns the device's network off or on. */
    public void online(boolean on) {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connected == null)
            connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(on ? connected : null);
    }

    public ChatBotMainActivity chat() {
        return (ChatBotMainActivity) activity;
    }

    /** Taps the view of the current screen with the id, as the user does. */
    public void tap(int id) {
        tap(activity.findViewById(id));
    }

    public void tap(View view) {
        if (view == null || !view.isShown())
            throw new IllegalStateException("not on screen: " + (view == null ? "no such view" : view));
        view.performClick();
        until(() -> true);
    }

    /** The shown image view that shows the drawable (a toolbar icon), if any. */
    public View icon(int drawable) {
        return find(activity.getWindow().getDecorView(), v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable);
    }

    /** Taps the icon, as the user does. */
    public void tapIcon(int drawable) {
        tap(icon(drawable));
    }

    /** The first shown view in the tree that matches. */
    public static View find(View view, Predicate<View> match) {
        if (!view.isShown())
            return null;
        if (match.test(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Types the text into the chat screen's text box and taps its send button (switching to the
     * keyboard first when the screen shows the mic).
     */
    public void type(String text) {
        EditText box = activity.findViewById(R.id.Chat_box_edittext);
        if (!box.isShown())
            tap(R.id.keyboardButton);
        box.requestFocus();
        box.setText(text);
        tap(R.id.chatbox_send_button);
    }

    /** Types and sends the text; the rows it added once the bot has answered. */
    public List<Text_Chat_Data> send(String text) {
        return after(() -> type(text));
    }

    /** Does the user's action and waits for the bot; the rows added meanwhile that are still there. */
    public List<Text_Chat_Data> after(Runnable action) {
        Set<Text_Chat_Data> before = Collections.newSetFromMap(new IdentityHashMap<>());
        before.addAll(rows());
        action.run();
        until(this::settled);
        List<Text_Chat_Data> added = new ArrayList<>();
        for (Text_Chat_Data row : rows())
            if (!before.contains(row))
                added.add(row);
        return added;
    }

    /** No request to the bot server waiting or running, nothing due on the looper. */
    public boolean settled() {
        Dispatcher requests = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        return requests.queuedCallsCount() + requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The rows of the current chat screen's list (the voice or the text chat), or none. */
    public List<Text_Chat_Data> rows() {
        RecyclerView list = activity == null ? null : activity.findViewById(R.id.Chat_Recyclerview);
        return list != null && list.getAdapter() instanceof Chat_Recyclerview_Adapter
                ? ((Chat_Recyclerview_Adapter) list.getAdapter()).chat_list : Collections.<Text_Chat_Data>emptyList();
    }

    /** The rows not yet handed out by this call, as printable lines. */
    public List<String> newRows() {
        List<String> lines = new ArrayList<>();
        for (Text_Chat_Data row : rows())
            if (printed.add(row))
                lines.add(describe(row));
        return lines;
    }

    /**
     * who, row type, text, and the titles of a row's choices or cards (with their buttons). The
     * user's rows are USER_*, the attached file and the tapped menu card (any other type).
     */
    public static String describe(Text_Chat_Data row) {
        String layout = String.valueOf(row.getLayout());
        boolean user = layout.startsWith("USER") || layout.equals("ATTACHMENT") || layout.equals("OTHERS");
        StringBuilder line = new StringBuilder(user ? "user " : "bot  ");
        line.append(layout);
        if (row.getText() != null && !row.getText().isEmpty())
            line.append(": ").append(row.getText());
        if (row.getList() != null)
            line.append(" ").append(row.getList());
        if (row.getChoices() != null)
            for (Choices_Data choice : row.getChoices())
                line.append(" [").append(choice.getText()).append("]");
        if (row.getCards() != null)
            for (Cards_Data card : row.getCards()) {
                line.append(" {").append(card.getTitle());
                if (card.getButtons_list() != null)
                    for (Cards_buttons_Data button : card.getButtons_list())
                        line.append(" [").append(button.getTitle()).append("]");
                line.append("}");
            }
        return line.toString();
    }
}
