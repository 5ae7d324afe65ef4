/*
 * Reads settings from the default SharedPreferences and makes blocking HTTP calls that return the
 * body as a UTF-8 string. The language, country and location readers go through setting, which
 * throws when the key is absent. The server root and token readers fall back to a fixed value
 * instead.
 */
package com.LanroDor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// The app's settings, written by its screens in the default SharedPreferences, and its HTTP
public class Tools {

    // The news server's root, ending in "/"
    public static String urlracine(Context context) {
        // An unset key gives a fixed local root, so storing urlracine is how a test or screen
        // points every call at another server.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("urlracine", "http://localhost:8080/");
    }

    public static int getulangue(Context context) throws Exception {
        // The 0 passed to getInt is not reached, because setting has already thrown if the key is
        // absent.
        return setting(context, "ulangue").getInt("ulangue", 0);
    }

    public static int getucountry(Context context) throws Exception {
        return setting(context, "ucountry").getInt("ucountry", 0);
    }

    public static String getLatitude(Context context) throws Exception {
        return setting(context, "latitude").getString("latitude", "");
    }

    public static String getLongitude(Context context) throws Exception {
        return setting(context, "longitude").getString("longitude", "");
    }

    public static String getFCMtoken(Context context) {
        // Unlike the readers above, an unset token gives an empty string instead of throwing.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("fcm_token", "");
    }

    public static String appPackage(Context context) {
        return context.getPackageName();
    }

    // An unset setting throws, so that the caller's own default stays in force
    private static SharedPreferences setting(Context context, String key) throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!preferences.contains(key)) throw new Exception(key + " is not set");
        return preferences;
    }

    public static String loadUrl(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    public static String loadpostUrl(String url, JSONObject json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output turns the request into a POST. The body is written and its stream closed
        // before read asks for the response.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            // getInputStream throws IOException for an error status such as 404 or 500, and that
            // reaches the caller. The finally block disconnects on either path.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
