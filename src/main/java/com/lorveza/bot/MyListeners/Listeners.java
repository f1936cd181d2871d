/*
 * Groups the callback interfaces that other parts of the chatbot implement to receive results,
 * such as request outcomes, location picks, media uploads, speech progress and UI clicks, along
 * with three setters for listeners the app supplies. Those setters keep nothing in the Listeners
 * instance: each writes into a field of the ProfileData singleton. A throwaway instance is
 * therefore enough, the listener is shared by the whole process, and a later call replaces an
 * earlier one.
 */
package com.lorveza.bot.MyListeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.Models.Message;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Models.RatingModels.RatingResponseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Listeners {

    /**
     * Implementations get the calling Activity and a key-value map, and must report the outcome
     * through the supplied CompletionListener.
     */
    public interface PassingDataListener {
        void createPost(Activity activity, Map<String,Object> map, CompletionListener completionListener);
    }


    /**
     * Stored globally in ProfileData; BotInitializer.Builder.setDataPassingLitener reaches this
     * through a new Listeners instance.
     */
    public void setLorvezaDataListener(PassingDataListener passingDataListener) {
        ProfileData.getInstance().passingDataListener = passingDataListener;
    }

    /**
     * Receives a success flag together with a result map.
     */
    public interface CompletionListener{
        void completed(boolean done, Map<String,Object> data);
    }


    public interface liveChatTransfer{
       void OnTriggered(Activity activity, String value);
    }

    /**
     * Overwrites any live-chat transfer listener registered before, since ProfileData has a single
     * field for it.
     */
    public void setLiveChatTransferListener(liveChatTransfer  liveChatTransferListener){
        ProfileData.getInstance().liveChatTransferListener = liveChatTransferListener;
    }


    public interface onLocationFinishedCallback {
        public void asTextFinished(String text);

        public void asLocationFinished(String locationName);

        public void onClose();

        /**
         * The distance and the map link arrive as Strings next to the location name and the
         * captured Bitmap.
         */
        public void screenshot(String locationName, String distance, String mapLink, Bitmap screenshot);
    }

    /**
     * Success delivers a RatingResponseModel; failure carries no detail.
     */
    public interface onRequestCompleteListener{
        void onRequestDone(RatingResponseModel ratingResponseModel);
        void onRequestFail();

    }


    public interface voiceListeningListener{
        public void listeningStatus(boolean status);
    }

    public interface SpeakingProgress {
        public void onSpeechStart(String speechText);

        public void onSpeechFinish();
    }

    public interface onDateTimeRangeCallback {
        public void onDateTimeDone(String date, String time);
    }

    public interface onProcessFinish {
        public void onProcessFinish(Bitmap bitmap);
    }

    /**
     * One bot reply is split by kind into separate callbacks for text, attachments, cards, quick
     * replies and any other message object, plus onBotResponseFinish with a list of strings.
     */
    public interface BotResponseFilterListener{
        void onBotResponseFinish(List<String> textList);
        void attachment(Message.Attachments attachment);
        void cards(ArrayList<Cards_Data> cardsData);
        void quickReply(List<Message.QuickReply> quickReplies);
        void text(String textBubble);
        void other(Message.MessageObject messageObject);

    }


    /**
     * On success the uploaded File, its type and its URL arrive together; on failure only a
     * message is passed.
     */
    public interface SetOnMediaUploadedListener{
        void onMediaUploadFinish(File imageFile, String type, String url);
        void onMediaUploadFail(String message);
    }

    public interface onCardsClickCallback{
        void onClick(Cards_buttons_Data button, String uri);
    }

    public interface onChoiceClickListener {
        public void OnChoiceClick(View view, int position, ArrayList<Choices_Data> data);
    }

    public interface SetOnMenuCardClickListener {
        public void OnMenuCardClick(View view, int position, String Keyword, ArrayList<Cards_Data> cardsData);
    }

    public interface MetaDataListener{
        public void metaData(String reference);
    }

    /**
     * Readiness, either a ready permission or a setup message, is reported apart from location
     * delivery, and the last known location has its own callback separate from new ones.
     */
    public interface LocationUpdateCallback {
        public void onLocationPermissionReady();
        public void onSetupNotReady(final String message);
        public void onLastLocation(Location location);
        public void onNewLocation(Location location);
    }

    public interface VideoListener {

        /**
         * when video is started
         */
        public void onStarted();

        /**
         * when video is paused
         */
        public void onPauseed();

    }

    public interface AccessTokenRequestListener{
        void onAccessTokenSuccess(String token);
        void onAccessTokenFail();
    }

    /**
     * onSuccess hands over a string along with the Messaging and HandlingResponse lists; onFail
     * has no arguments.
     */
    public interface MainRequestListener{
        void onSuccess(String s, List<Message.Messaging> m, List<HandlingResponse> lorvezaDataResponse);
        void onFail();
    }



    public interface TTSRequestListener{
        void onTTSSuccess(String mp3Url);
        void onTTSFail(String message);
    }

    public interface NavigationCallback {

        public void onNavigateClicked(LatLng source, LatLng destination);

    }

    public interface onRecordingCallback{
        public void onRecordingFinish(String json);
    }

    public interface HelpListClickCallback{
        public void onHelpListItemClick(String btnValue);

    }

    /**
     * Uses the same global registration as the other setters, so the ProfileData field keeps only
     * the latest callback.
     */
    public void setHelpListClickListener(HelpListClickCallback helpListClickCallback){

        ProfileData.getInstance().helpListClickCallback = helpListClickCallback;
    }



}
