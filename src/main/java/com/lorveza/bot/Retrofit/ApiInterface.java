/*
 * Declares the app's Retrofit HTTP calls. Every method takes a full @Url, so each request goes to
 * the address the caller passes rather than to a path under the base URL. Most calls return the
 * raw body as a String, which the Retrofit instance must have a converter for.
 */
package com.lorveza.bot.Retrofit;

import com.lorveza.bot.Models.HelpPageModel;
import com.lorveza.bot.Models.Message;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * The Message body is serialized by the Retrofit converter, and the caller supplies the
     * Content-Type header.
     */
    @POST
    Call<String> BotResponse(@Url String url, @Body Message message, @Header("Content-Type") String contentType);

    @POST
    Call<String> PostFayvoLog(@Url String url);

    @GET
    Call<String> GetFayvoLog(@Url String url);

    @GET
    Call<String> GetAccessToken(@Url String url);

    @Multipart
    @POST
    Call<String> UploadAnImage(@Url String url, @Part MultipartBody.Part image);

    @POST
    Call<String> SentRatingForm(@Url String url, @Body String Ratingdata, @Header("Content-Type") String contentType);

    @GET
    Call<HelpPageModel> GetHelpPageData(@Url String url);

    @GET
    Call<String> GetRatingForm(@Url String url);

    @GET
    Call<String> GetVideoCallUrl(@Url String url);

    /**
     * Sent as the form fields ActionID and Parameters; Retrofit leaves out any field whose value
     * is null.
     */
    @FormUrlEncoded
    @POST
    Call<String> RequestToAction(@Url String url, @Field("ActionID") String ActionID, @Field("Parameters") String Parameters);

    /**
     * The ssml argument travels under the key text, isSSML is sent as true or false, and
     * acceptLanguage goes as the language form field, not as a header.
     */
    @FormUrlEncoded
    @POST
    Call<String> VoiceService(@Url String url,
                              @Field("text") String ssml,
                              @Field("voicename") String voicename,
                              @Field("clientid") String Clientid,
                              @Field("isSSML") boolean isSSML,
                              @Field("language") String acceptLanguage);

    @GET
    Call<String> SendNotification(@Url String url);

}
