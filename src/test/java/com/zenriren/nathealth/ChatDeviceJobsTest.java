/*
 * Runs the chat's device-bound flows from launch to reply and checks the rows, outgoing intents
 * and shadow state each leaves. The test answers the chat's permission prompts with allow, and it
 * answers outgoing intents with host.answer the way the camera app, gallery, file picker or
 * settings screen would. It feeds the recogniser results and errors through the recogniser's
 * shadow. It feeds the QR scanner a drawn frame through the camera that KeptCamera keeps. The
 * players list collects every media player made, so a test can take the newest clip.
 */
package com.zenriren.nathealth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Views.BottomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import botserver.BotServer;

/**
 * Chat screen jobs with the device, each from the app's start against the local bot
 * server: voice input, bot speech and mute, media upload, location, scanners and reminders.
 * Robolectric's shadows are the microphone, recogniser, permission dialog, alarms and
 * notifications; the test plays the camera app, the gallery, the file picker and the user's
 * location; AppHost.Speaker, PlayServices and KeptCamera stand in for the media player's params,
 * Play services and the QR camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {PlayServices.LOCATION, PlayServices.MAPS}, shadows = {AppHost.Speaker.class,
        PlayServices.Fused.class, PlayServices.Maps.class, ChatDeviceJobsTest.KeptCamera.class})
public class ChatDeviceJobsTest {
    private AppHost host;
    // Filled by the create listener set in setUp, in creation order, so the last entry is always
    // the newest player.
    private final List<MediaPlayer> players = new ArrayList<>();

    /** Robolectric's camera, keeping the one the QR scanner opens so the test can feed it frames. */
    @Implements(Camera.class)
    public static class KeptCamera extends ShadowCamera {
        /**
         * Static, so it holds the last camera opened anywhere in the process; the QR test reads it
         * after the scanner has opened one.
         */
        static Camera opened;

        @Implementation
        protected static Camera open() {
            // Delegates to the shadow's own open so the camera behaves as before; the override
            // only keeps the result.
            opened = ShadowCamera.open();
            return opened;
        }
    }

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Registered before any chat opens, so the greeting's player is caught too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    // ---- voice input ----

    @Test
    public void voiceInputSendsWhatTheUserSaysInTheChatLanguage() {
        // true opens the chat in Arabic: the recogniser intent asks for ar-SA and the bot answers
        // in Arabic.
        host.openChat(true);
        host.newRows();
        host.tap(R.id.voiceListenButton);
        // Grants the microphone prompt the tap raised; only after the grant is a recogniser made.
        host.allow(true);
        SpeechRecognizer recogniser = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("ar-SA", shadowOf(recogniser).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(recogniser).triggerOnReadyForSpeech(new Bundle());
        // The wave line appears once the recogniser reports ready, before any result arrives.
        assertTrue(host.shown(R.id.waveLineView));
        shadowOf(recogniser).triggerOnResults(said("مرحبا"));
        host.until(host::settled);
        assertEquals(Arrays.asList("user USER_TEXT: مرحبا", "bot  BOT_TEXT: قلت: مرحبا"), host.newRows());
        // The recogniser is destroyed once its result has been sent.
        assertTrue(shadowOf(recogniser).isDestroyed());
    }

    @Test
    public void micRefusedThenRecogniserErrorsRetriedTwice() {
        host.openChat(false);
        host.tap(R.id.voiceListenButton);
        host.allow(false);
        // A refused microphone shows the theme's English audio message as a toast and never builds
        // a recogniser.
        assertEquals(Theme.getInstance().getThemeModel().getPermissionsMessages().getAudioPermissionMessageEn(), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        host.tap(R.id.voiceListenButton);
        host.allow(true);
        SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        shadowOf(first).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        host.until(() -> true);
        // Each of the first two errors makes a new recogniser, checked below by identity; the
        // third error gives up instead.
        SpeechRecognizer second = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        shadowOf(second).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        host.until(() -> true);
        SpeechRecognizer third = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotSame(first, second);
        assertNotSame(second, third);
        shadowOf(third).triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        host.until(() -> true);
        // After the third error the recogniser is destroyed, the static sr is cleared and the mic
        // button is back on screen.
        assertTrue(shadowOf(third).isDestroyed());
        assertNull(ChatBotMainActivity.sr);
        assertTrue(host.shown(R.id.voiceListenButton));
    }

    @Test
    public void secondMicTapStopsListening() {
        // the design whose mic stays on screen while listening
        openChat(theme -> theme.setBottomViewType(BottomView.BottomViewType.newDesign));
        host.tap(R.id.voiceListenButton);
        host.allow(true);
        SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertFalse(shadowOf(listening).isDestroyed());
        // With this design the mic is still there to tap; a second tap destroys the running
        // recogniser and clears sr.
        host.tap(R.id.voiceListenButton);
        assertTrue(shadowOf(listening).isDestroyed());
        assertNull(ChatBotMainActivity.sr);
    }

    // ---- bot speech and mute ----

    @Test
    public void botSpeechPlaysTheVoiceClipAtTheThemeSpeedMutedByTheButtonThenListens() {
        // Granted up front, so the listening that follows the greeting starts without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // clips as long as the greeting takes to say
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Mute button, auto listening and speech speed are set between launch and opening the
        // chat.
        openChat(theme -> {
            theme.setAddMuteButton(true);
            theme.setAutoListining(true);
            theme.getVoiceSettings().setSpeechSpeed(1.2f);
        });
        MediaPlayer greeting = players.get(players.size() - 1);
        assertTrue(greeting.isPlaying());
        assertEquals(1.2f, greeting.getPlaybackParams().getSpeed(), 0);
        // The mute button is found by its unmuted icon; a tap sets the playing clip's volume to
        // zero.
        View mute = host.icon(R.drawable.boj_unmute_icon);
        host.tap(mute);
        assertEquals(0, shadowOf(greeting).getLeftVolume(), 0);
        // Nothing listens while the clip is still playing.
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Passing the full 30000 ms clip length ends playback, and only then does auto listening
        // start a recogniser.
        host.pass(Duration.ofMillis(greeting.getDuration()));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(greeting).getState());
        SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // "speak:" asks the bot for a spoken reply, which a new player plays.
        shadowOf(listening).triggerOnResults(said("speak: all good"));
        host.until(host::settled);
        MediaPlayer reply = players.get(players.size() - 1);
        assertNotSame(greeting, reply);
        // The earlier mute still holds for the new clip; a second tap restores full volume, 1.
        assertEquals(0, shadowOf(reply).getLeftVolume(), 0);
        host.tap(mute);
        assertEquals(1, shadowOf(reply).getLeftVolume(), 0);
    }

    // ---- media upload ----

    @Test
    public void cameraPhotoAnswersTheChoiceItWasTakenFor() throws Exception {
        // Registers a camera activity for the capture intent so the chat finds an app to send it
        // to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ChatBotMainActivity chat = host.openChat(false);
        host.send("choices: CHOICE_ACTION:CAMERA Take a photo");
        host.newRows();
        host.tapText("Take a photo");
        host.allow(true);
        host.allow(false);   // the camera refused: nothing is captured
        assertTrue(host.outside.stream().noneMatch(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())));
        host.tapText("Take a photo");
        host.allow(true);
        // The capture intent, taken from the outgoing list, names under EXTRA_OUTPUT where the
        // photo must be written.
        Intent shot = host.outside(MediaStore.ACTION_IMAGE_CAPTURE);
        try (OutputStream photo = chat.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Writes a 640 by 480 JPEG at quality 90 where the camera app would.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        host.answer(shot, Activity.RESULT_OK, null);
        host.until(host::settled);
        List<String> rows = host.newRows();
        assertEquals("user USER_IMAGES", rows.get(0));
        // The bot's reply names the choice the photo was taken for and the URL of the uploaded
        // file.
        assertTrue(rows.get(1), rows.get(1).matches("bot  BOT_TEXT: Received Take a photo: http://\\S+/files/\\S+\\.jpg"));
    }

    @Test
    public void galleryImageAndFileAreUploadedAndSentAsMediaMessages() throws Exception {
        ChatBotMainActivity chat = openChat(theme -> {
            theme.setAddMenu(true);
            theme.setAddAttachmentButton(true);
        });
        host.newRows();
        // The keyboard button swaps the mic for the text box.
        host.tap(R.id.keyboardButton);
        assertTrue(host.shown(R.id.Chat_box_edittext) && !host.shown(R.id.voiceListenButton));
        host.tap(R.id.chatbox_more);
        host.tap(R.id.gallery_button);
        host.allow(true);
        // insertImage returns the new image's content URI as a string, which the gallery's answer
        // carries as its data.
        String picture = MediaStore.Images.Media.insertImage(chat.getContentResolver(), Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), "holiday", null);
        host.answer(host.outside(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.parse(picture)));
        host.until(host::settled);
        List<Text_Chat_Data> rows = host.rows();
        // The upload adds the user's image row and the bot's image reply as the last two rows.
        assertEquals("USER_IMAGES", rows.get(rows.size() - 2).getLayout());
        assertEquals("BOT_IMAGES", rows.get(rows.size() - 1).getLayout());

        // The inner mic button swaps the text box back for the mic.
        host.tap(R.id.inner_micButton);
        assertTrue(host.shown(R.id.voiceListenButton) && !host.shown(R.id.Chat_box_edittext));
        host.tap(R.id.attachmentButton);
        File report = new File(Environment.getExternalStorageDirectory(), "Download/report.pdf");
        report.getParentFile().mkdirs();
        Files.write(report.toPath(), "%PDF-1.4 lab report".getBytes(StandardCharsets.UTF_8));
        // The authority is the package name plus ".fileprovider", which must match a provider the
        // app declares.
        Uri document = FileProvider.getUriForFile(chat, chat.getPackageName() + ".fileprovider", report);
        host.answer(host.outside(Intent.ACTION_OPEN_DOCUMENT), Activity.RESULT_OK, new Intent().setData(document));
        host.until(host::settled);
        rows = host.rows();
        Text_Chat_Data attachment = rows.get(rows.size() - 2);
        assertEquals("ATTACHMENT report.pdf", attachment.getLayout() + " " + attachment.getText());
        // The attachment row's link serves exactly the bytes written, so the whole file was
        // uploaded.
        assertArrayEquals(Files.readAllBytes(report.toPath()), new URL(attachment.getLink()).openStream().readAllBytes());
        // The server stores the file under a name with a prefix before "-report.pdf".
        assertTrue(rows.get(rows.size() - 1).getText().matches("File received: \\S+-report\\.pdf"));
    }

    @Test
    public void failedUploadSendsFailure() {
        // With the upload path in AppHost.down the upload fails, and the chat sends "Failure" as
        // the choice's answer, which the bot echoes.
        AppHost.down.add(BotServer.UPLOAD_PATH);
        ChatBotMainActivity chat = host.openChat(false);
        host.send("choices: CHOICE_ACTION:GALLERY Pick a picture");
        host.newRows();
        host.tapText("Pick a picture");
        host.allow(true);
        String picture = MediaStore.Images.Media.insertImage(chat.getContentResolver(), Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888), "scan", null);
        host.answer(host.outside(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.parse(picture)));
        host.until(host::settled);
        assertEquals(Arrays.asList("user USER_IMAGES", "bot  BOT_TEXT: You said: Failure"), host.newRows());
    }

    // ---- location ----

    @Test
    public void backgroundLocationIsSentAsTheBotAsksForIt() {
        place(31.95, 35.91);
        host.openChat(false);
        // "location" makes the chat ask for the location permission; once granted, the fix is sent
        // and the bot's last row repeats it.
        host.send("location");
        host.allow(true);
        host.until(host::settled);
        List<Text_Chat_Data> rows = host.rows();
        assertEquals("Your location: 31.95, 35.91", rows.get(rows.size() - 1).getText());
    }

    @Test
    public void refusedLocationOffersTheMapPickerWhichSendsThePlace() {
        place(31.95, 35.91);
        ChatBotMainActivity chat = host.openChat(false);
        host.send("location");
        host.newRows();
        // Refusing the permission makes the bot offer a Send Location choice, which opens the map
        // picker.
        host.allow(false);
        host.until(host::settled);
        assertEquals("bot  CHOICES [Send Location]", last(host.newRows()));
        host.tapText("Send Location");
        host.allow(true);
        // Waits for the map picker to place its marker, which sits on the simulated fix.
        host.until(() -> !PlayServices.markers.isEmpty());
        assertEquals(new LatLng(31.95, 35.91), PlayServices.markers.get(0));
        host.tap(R.id.map_ok_button);
        host.until(host::settled);
        assertEquals(Arrays.asList("user USER_MAP", "bot  BOT_TEXT: Your location: 31.95, 35.91"), host.newRows());
        // The link formats each coordinate to six decimals, so 31.95 becomes 31.950000.
        assertEquals("http://maps.google.com/maps?q=loc:31.950000,35.910000", host.last("USER_MAP").getLink());
        // OK also removes the map fragment.
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("MapFragment"));
    }

    @Test
    public void locationTurnedOffOffersTheChoiceAndTheMapCardShowsWhereTheUserIs() {
        place(24.47, 54.37);
        LocationManager device = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With location off on the device, the chat sends the user to the location settings screen
        // after the grant.
        shadowOf(device).setLocationEnabled(false);
        ChatBotMainActivity chat = host.openChat(false);
        host.send("location");
        host.allow(true);
        host.newRows();
        // Coming back cancelled leaves location off, so the bot offers the map choice instead.
        host.answer(host.outside(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Activity.RESULT_CANCELED, null);
        host.until(host::settled);
        assertEquals("bot  CHOICES [Send Location]", last(host.newRows()));

        shadowOf(device).setLocationEnabled(true);
        // "animate: map" asks for the map card, which puts a marker at the user's fix now that
        // location is on.
        host.send("animate: map");
        host.until(() -> !PlayServices.markers.isEmpty());
        assertTrue(host.shown(R.id.custom_map_layout));
        assertEquals(new LatLng(24.47, 54.37), PlayServices.markers.get(0));
        // Back hides the map container.
        chat.onBackPressed();
        host.until(() -> true);
        assertFalse(host.shown(R.id.maps_fragment_layout));
    }

    private void place(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time, so the fix is fresh.
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    // ---- scanners ----

    @Test
    public void scannedQrCodeIsSent() throws Exception {
        ChatBotMainActivity chat = host.openChat(false);
        host.send("qr: Scan the code");
        host.newRows();
        host.allow(true);
        // Gives the scanner time to open the kept camera and start its preview.
        host.pass(Duration.ofMillis(400));
        Camera.Size size = KeptCamera.opened.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode("patient 42", BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame is width times height luminance bytes followed by half as many chroma
        // bytes; for 640 by 480 that is 307200 plus 153600. Chroma at 128 is neutral.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++)
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
        shadowOf(KeptCamera.opened).invokePreviewCallback(frame);
        host.until(host::settled);
        // A scan adds only the bot's reply, with no user row, and the scanner fragment is removed.
        assertEquals(Arrays.asList("bot  BOT_TEXT: You said: patient 42"), host.newRows());
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("QrScanner"));
    }

    @Test
    public void ocrIdScanAndVerificationResultsAreSent() {
        ChatBotMainActivity chat = host.openChat(false);
        host.send("badge");
        host.newRows();
        // The tap opens the OCR activity, which becomes the host's current activity; its text
        // field holds what was read.
        host.tapText("Scan Badge");
        ((EditText) host.activity.findViewById(R.id.ocrText)).setText("Dana Haddad, badge 7");
        host.tap(R.id.ocrDone);
        host.until(host::settled);
        assertEquals(Arrays.asList("user USER_TEXT: Dana Haddad, badge 7", "bot  BOT_TEXT: You said: Dana Haddad, badge 7"), host.newRows());

        host.send("id scan");
        host.newRows();
        host.tapText("Scan");
        host.allow(true);
        // the licensed scan engine is not here (its key stays unset): no scan screen opens
        assertTrue(host.outside.isEmpty() && Keys.BLINKID_KEY.isEmpty());
        // its scan screen returns the result under request 29
        shadowOf(chat).callOnActivityResult(29, Activity.RESULT_OK, new Intent().putExtra("IdResult", "{\"FirstName\":\"Dana\"}"));
        host.until(host::settled);
        assertEquals(Arrays.asList("user USER_TEXT: Scan", "bot  BOT_TEXT: You said: {\"FirstName\":\"Dana\"}"), host.newRows());

        // A passed face check needs no data and makes the chat send "Authentic" under the Scan
        // choice.
        shadowOf(chat).callOnActivityResult(Keys.Face_Detection, Activity.RESULT_OK, null);
        host.until(host::settled);
        // The document scan's result sends its userInfo text, again under the Scan choice.
        shadowOf(chat).callOnActivityResult(Keys.SCAN_DOCUMENT_KEY, Activity.RESULT_OK, new Intent().putExtra("userInfo", "passport P123").putExtra("scanType", "CPR_PASSPORT"));
        host.until(host::settled);
        assertEquals(Arrays.asList("user USER_TEXT: Scan", "bot  BOT_TEXT: You said: Authentic", "user USER_TEXT: Scan", "bot  BOT_TEXT: You said: passport P123"), host.newRows());
    }

    // ---- reminders ----

    @Test
    public void reminderNotificationBringsTheUserBackToANewChat() throws Exception {
        // Turns local reminders on with the title the notification must show.
        ChatBotMainActivity chat = openChat(theme -> theme.allowLocalNotifications(true, "Natalie", "Ask me anything", 9, 30));
        host.send("hello");
        AlarmManager alarms = chat.getSystemService(AlarmManager.class);
        // The time left until the scheduled reminder must be more than 8 minutes and no more than
        // 10.
        long in = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(in > 9 * 60000 - 60000 && in <= 10 * 60000);
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        host.until(() -> true);
        // The reminder is posted under notification id 100.
        Notification reminder = shadowOf(chat.getSystemService(NotificationManager.class)).getNotification(100);
        assertEquals("Natalie", shadowOf(reminder).getContentTitle().toString());
        // Opening the reminder returns to the same chat activity, which starts over with only the
        // greeting row.
        reminder.contentIntent.send();
        host.until(host::settled);
        assertTrue(host.activity == chat);
        assertEquals(1, host.rows().size());
        assertTrue(host.rows().get(0).getText().startsWith("Hello! I am"));
    }

    /** Opens the chat in English with the theme as the launcher set it, then changed as an SDK user may. */
    private ChatBotMainActivity openChat(Consumer<ThemeModel> settings) {
        host.launch();
        settings.accept(Theme.getInstance().getThemeModel());
        return host.toChat(false);
    }

    private static Bundle said(String words) {
        // Wraps one utterance in the results list that the recogniser hands its listener under
        // RESULTS_RECOGNITION.
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        return results;
    }

    private static String last(List<String> rows) {
        return rows.get(rows.size() - 1);
    }
}
