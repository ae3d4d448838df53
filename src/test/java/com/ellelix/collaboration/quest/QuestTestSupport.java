package com.ellelix.collaboration.quest;

import android.view.View;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Taps what a user taps on the problem and job screens, and asks the backend's replacement, in the logged-in app's
 * session, what it now holds.
 */
final class QuestTestSupport {

    private QuestTestSupport() {
    }

    /** Taps the view as a user does (AppTestSupport.tap), then lets the main looper run. */
    static void tap(View view) throws Exception {
        AppTestSupport.tap(view);
        AppTestSupport.waitFor(() -> true);
    }

    /** Sends one invoke request with the app's session and returns the reply. */
    static JsonObject invoke(String serviceCode, Object... params) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("serviceCode", serviceCode);
        body.addProperty("sessionID", PrefsUtils.getUserId(RuntimeEnvironment.getApplication()));
        JsonArray list = new JsonArray();
        for (Object p : params) {
            if (p instanceof JsonObject) {
                list.add((JsonObject) p);
            } else {
                list.add(String.valueOf(p));
            }
        }
        body.add("serviceParamList", list);
        URL url = new URL("http://" + AppTestSupport.backend().getAddress() + "/ws/wadl/message/invoke");
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The rows of a query, as the list screens get them. */
    static JsonArray rows(String queryCode, JsonObject cond) throws Exception {
        return invoke("findDataListByCond", queryCode, 1, 100, cond)
                .getAsJsonObject("result").getAsJsonArray("dataList");
    }
}
