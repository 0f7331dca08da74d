/*
 * Each call builds a new Retrofit instance with a Gson converter and a main-looper callback
 * executor; nothing is cached between calls.
 */
package com.velvera.evvavo.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for a base URL. Replies are handed to the main thread.
 */
public final class RetrofitFactory {
    /**
     * When this system property is set, its value replaces the base URL the caller gives (the start
     * command and the tests point it at the local customer-service stand-in).
     */
    public static final String BASE_URL_PROPERTY = "evvavo.service.baseUrl";

    public static Retrofit getClient(String baseUrl) {
        // The property takes precedence over the argument when set; Retrofit rejects a base URL
        // whose path doesn't end in a slash, so whichever source is used needs one.
        String url = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Callbacks of enqueued calls go through Handler.post, so they run on the main thread.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
