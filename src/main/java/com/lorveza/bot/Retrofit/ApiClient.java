package com.lorveza.bot.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.lorveza.bot.Util.Keys;

import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit client of the bot server's calls. Every call names its full URL, so the base URL
 * only has to be valid: it is the root of Keys.LORVEZA_BASE_URL, and the client is rebuilt when
 * that setting changes. Replies are read as plain strings first; other bodies go through Gson.
 * Callbacks run on the main thread, where the chat screens handle them.
 */
public class ApiClient {
    private static Retrofit retrofit;
    private static String baseUrl;
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static synchronized Retrofit getClient() {
        if (retrofit == null || !Keys.LORVEZA_BASE_URL.equals(baseUrl)) {
            baseUrl = Keys.LORVEZA_BASE_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrl.get(baseUrl).resolve("/"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
        }
        return retrofit;
    }
}
