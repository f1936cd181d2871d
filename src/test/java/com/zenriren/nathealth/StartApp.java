package com.zenriren.nathealth;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Not a test: the app's start (mvn -B -q -Pstart test [-Dstart.lang=ar]). It launches the app in
 * Robolectric with the local bot server, follows each screen, taps the language the user picked
 * on a first run, then sends each line typed on standard input through the chat screen's text box
 * and send button, printing each screen and each new chat row as it appears.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private Activity screen;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        boolean arabic = System.getProperty("start.lang", "en").startsWith("ar");
        AppHost host = new AppHost();
        host.onStep = () -> print(host);
        host.launch();
        host.until(() -> host.activity instanceof ChatBotMainActivity || host.shown(R.id.buttons_layout));
        if (!(host.activity instanceof ChatBotMainActivity)) {
            System.out.println("[start] first run: the splash shows " + texts(host.activity.findViewById(R.id.buttons_layout))
                    + "; tapping " + (arabic ? "العربية" : "English"));
            host.tap(arabic ? R.id.startChatArabicTextView : R.id.startChatEnglishTextView);
        }
        host.until(() -> host.activity instanceof ChatBotMainActivity);
        System.out.println("[start] header: " + texts(host.activity.findViewById(R.id.header_Main_layout)));
        host.until(host::settled);
        System.out.println("[start] type a message and press Enter (end of input closes the app)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; )
            if (!line.trim().isEmpty())
                host.send(line);
        host.chat().finish();
        host.until(() -> true);
    }

    private void print(AppHost host) {
        if (host.activity != screen) {
            screen = host.activity;
            System.out.println("[start] screen: " + screen.getClass().getName());
        }
        for (String row : host.newRows())
            System.out.println("[chat] " + row);
    }

    /** The texts the view shows, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : AppHost.texts(view))
            texts.add(text.getText().toString());
        return texts;
    }
}
