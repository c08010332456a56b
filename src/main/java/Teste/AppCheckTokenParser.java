package Teste;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads stored app check tokens back; null when one cannot be read. */
public final class AppCheckTokenParser {

    private AppCheckTokenParser() {
    }

    // A token this app made: a JSON object of the token and its times.
    public static JSONObject parseDefaultToken(String raw) {
        try {
            return new JSONObject(raw);
        } catch (JSONException e) {
            return null;
        }
    }

    // A token of other origin: a JWT, whose claims are the base64url JSON between its two dots.
    public static JSONObject parseUnknownToken(String raw) {
        int first = raw.indexOf('.');
        int second = raw.indexOf('.', first + 1);
        if (first < 0 || second < 0) {
            return null;
        }
        try {
            byte[] claims = Base64.decode(raw.substring(first + 1, second), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(claims, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}
