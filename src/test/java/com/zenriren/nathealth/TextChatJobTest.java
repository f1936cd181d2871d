/*
 * Opens the chat in English through an AppHost and sends typed text to the local bot server,
 * checking the rows each send adds and the state of the text box afterwards. The first word of a
 * message selects the server's reply, so each test picks words such as password, email or number
 * to make the chat screen change its input. One test takes the app offline and then stops the
 * server to cover both failure paths.
 */
package com.zenriren.nathealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;

import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import botserver.BotServer;

/** Typed messages go to the bot server and the reply shows; password prompts, offline Retry, failed requests, input types. */
@RunWith(RobolectricTestRunner.class)
public class TextChatJobTest {


    /**
     * An unknown first word gets the server's "You said:" echo, so a plain message yields exactly
     * one user row and one bot row.
     */
    @Test
    public void typedMessageShowsAsTheUsersBubbleAndTheBotsReplyFollows() throws Exception {
        AppHost host = new AppHost();
        host.openChat(false);
        List<Text_Chat_Data> added = host.send("hello there");
        assertEquals(Arrays.asList("USER_TEXT: hello there", "BOT_TEXT: You said: hello there"), AppHost.lines(added));
        // find locates the text inside the view bound to each row, proving both bubbles are drawn
        // and not only held in the list.
        assertNotNull(AppHost.find(host.view(added.get(0)), "hello there"));
        assertNotNull(AppHost.find(host.view(added.get(1)), "You said: hello there"));
        // After a send the box is emptied.
        assertEquals("", ((EditText) host.activity.findViewById(R.id.Chat_box_edittext)).getText().toString());
    }

    @Test
    public void passwordPromptMasksTheBoxAndTheBubbleButSendsTheText() throws Exception {
        AppHost host = new AppHost();
        host.openChat(false);
        EditText box = host.activity.findViewById(R.id.Chat_box_edittext);
        // The server's password prompt switches the box to a masked text input.
        host.send("password");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, box.getInputType());
        // The bubble shows asterisks, yet the server echoes the real text, so the unmasked value
        // is what gets sent.
        assertEquals(Arrays.asList("USER_TEXT: ******", "BOT_TEXT: You said: s3cret"), AppHost.lines(host.send("s3cret")));
        // Masking lasts one message: the box returns to plain text and the next bubble shows its
        // text.
        assertEquals(InputType.TYPE_CLASS_TEXT, box.getInputType());
        assertEquals(Arrays.asList("USER_TEXT: back", "BOT_TEXT: You said: back"), AppHost.lines(host.send("back")));
    }

    @Test
    public void offlineGivesRetryThatSendsAgainAndAFailedRequestDropsTheTypingRow() throws Exception {
        AppHost host = new AppHost();
        host.openChat(false);
        host.online(false);
        // Offline, the user's row is added but no new bot text follows; the latest bot text is
        // still the welcome.
        List<Text_Chat_Data> added = host.send("hello");
        assertTrue(AppHost.lines(added).contains("USER_TEXT: hello"));
        assertEquals(host.rows().get(0), host.last("BOT_TEXT"));
        assertEquals("Retry", host.last("CHOICES").getChoices().get(0).getText());
        host.online(true);
        // The retried request is answered with a greeting rather than an echo of hello, so Retry
        // sends the opening turn again.
        host.tapText("Retry");
        assertTrue(host.until(host::settled));
        assertTrue(host.last("BOT_TEXT").getText().startsWith("Hello! I am"));

        // With the server stopped the request fails, and no bot row stays behind, not even the
        // typing row.
        BotServer.stop();
        assertEquals(Arrays.asList("USER_TEXT: anyone?"), AppHost.lines(host.send("anyone?")));
    }

    @Test
    public void quickRepliesSetTheInputTypeOfTheBox() throws Exception {
        AppHost host = new AppHost();
        host.openChat(false);
        EditText box = host.activity.findViewById(R.id.Chat_box_edittext);
        // Each word makes the server ask for an input type in a quick reply; the box's input type
        // follows the last one asked for.
        host.send("email");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, box.getInputType());
        host.send("number");
        assertEquals(InputType.TYPE_CLASS_NUMBER, box.getInputType());
        host.send("phone");
        assertEquals(InputType.TYPE_CLASS_PHONE, box.getInputType());
        host.send("free text");
        assertEquals(InputType.TYPE_CLASS_TEXT, box.getInputType());
    }
}
