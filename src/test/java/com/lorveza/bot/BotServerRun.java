package com.lorveza.bot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.Util.Keys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import botserver.BotServer;

/** Test support: the local bot server behind Keys, and waiting on the main looper for its replies. */
public class BotServerRun {

    /**
     * Starts the local bot server and points the SDK's URLs at it; returns its base URL. Screen
     * frames then follow the looper's clock, as a device's do.
     */
    public static String start() throws Exception {
        ShadowChoreographer.setPaused(true);
        String base = BotServer.start(0);
        Keys.LORVEZA_BASE_URL = base;
        Keys.VOICE_BASE_URL = base;
        Keys.MessagingServiceUrl = BotServer.MESSAGE_PATH;
        Keys.VoiceServiceUrl = BotServer.VOICE_PATH;
        Keys.Video_URL = base + BotServer.VIDEO_CALL_PATH;
        return base;
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s); returns whether it did. Its
     * clock runs ahead of the real one, as a device's does of a server farther than this one.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Taps the shown view with that text, as a user would: the nearest clickable view holding it. */
    public static void tap(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // a frame draws what came in
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null)
            throw new AssertionError("no view shows " + text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
    }

    /** The shown image view drawn from that drawable resource, such as a toolbar icon. */
    public static ImageView icon(Activity activity, int drawable) {
        return (ImageView) find(activity.getWindow().getDecorView(), drawable);
    }

    /** The first shown view with that text (a String) or drawing that drawable (an Integer). */
    private static View find(View view, Object shows) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && shows.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shows.equals(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), shows);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Starts the activity the given one started last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null)
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The chat rows of the screen's list as "layout: text". */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (Text_Chat_Data row : ((Chat_Recyclerview_Adapter) list.getAdapter()).chat_list) {
            StringBuilder text = new StringBuilder(String.valueOf(row.getText()));
            if (row.getChoices() != null)
                for (Choices_Data choice : row.getChoices())
                    text.append(" [").append(choice.getText()).append("]");
            if (row.getCards() != null)
                for (Cards_Data card : row.getCards())
                    text.append(" [").append(card.getTitle()).append("]");
            rows.add(row.getLayout() + ": " + text);
        }
        return rows;
    }
}
