/*
 * Sends URL-encoded form fields to a fixed test host and returns the parsed JSON reply. The test
 * fails unless the reply's returnCode is 10001. Keys and values alternate in one varargs array.
 */
package com.solnevo.dxm;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Sets up data for a test by posting a form to the replacement server, as the app would. */
final class TestHttp {

    private TestHttp() {
    }

    /**
     * keyValues must hold key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
     * the last key, and an empty array posts an empty body.
     */
    static JsonObject post(String endpoint, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // The '&' goes only between pairs, so ("a", "1", "b", "2") encodes as a=1&b=2.
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://dxm.example:8080/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // HttpURLConnection throws an IOException here on an HTTP error status, so such replies
        // fail before any JSON is parsed.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        JsonObject reply = new Gson().fromJson(body.toString("UTF-8"), JsonObject.class);
        // A reply with no returnCode member makes get return null, so the test fails here with a
        // NullPointerException rather than the AssertionError.
        if (reply.get("returnCode").getAsInt() != 10001) {
            throw new AssertionError(endpoint + " refused: " + reply);
        }
        return reply;
    }
}
