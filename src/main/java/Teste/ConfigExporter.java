/*
 * Blocking HTTP fetch and settings export, for use off the UI thread. fetchUrl rewrites a matching
 * scheme prefix, sends an OkHttp GET and returns the body text for 2xx responses, or null when an
 * IOException occurs. exportSettings reads two SharedPreferences stores, nests their values into a
 * JSON tree and replaces a file in the app's external files directory. The static initializer
 * assigns baseUrl once at class load and calls ConfigEntry.values(), so loading this class also
 * initializes that enum.
 */
package Teste;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import static Teste.StringDecoder.decode;

public abstract class ConfigExporter {

   /**
    * Set once in the static initializer from decoded text.
    */
   public static final String baseUrl;

   static {
      String.valueOf(Calendar.getInstance().get(1));
      decode("", "");
      decode("", "");
      baseUrl = decode("", "");
      decode("", "");
      decode("", "");
      decode("", "");
      decode("", "");
      decode("", "");
      decode("", "");
      decode("", "");
      decode("", "");
      decode("", "");
      decode("", "");
      ConfigEntry[] entries = ConfigEntry.values();
   }

   // Faz um GET e devolve o corpo da resposta, ou null em caso de erro de IO
   public static String fetchUrl(String url) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {

      // call.execute() blocks, so calls from the main thread are rejected. This RuntimeException
      // is not caught by the IOException handler below and reaches the caller.
      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
         throw new RuntimeException(decode("", ""));
      }

      OkHttpClient client = new OkHttpClient();
      List<String> headers = new ArrayList(20);

      Request request;

      Map<String, String> headerMap = new LinkedHashMap();
      Intrinsics.checkNotNullParameter(url, "url");
      // Case-insensitive prefix checks, tried in this order. On a match, the first three
      // characters are replaced by "http:"; in the second branch, the first four are replaced by
      // "https:".
      if (StringsKt.startsWith(url, "", true)) {
         String rest = url.substring(3);
         Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
         url = "http:".concat(rest);
      } else if (StringsKt.startsWith(url, "", true)) {
         String rest = url.substring(4);
         Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
         url = "https:".concat(rest);
      }

      Intrinsics.checkNotNullParameter(url, "<this>");
      // HttpUrl.get throws IllegalArgumentException for a malformed URL. That escapes the
      // IOException catch and propagates.
      HttpUrl httpUrl = HttpUrl.get(url);
      Headers requestHeaders = Headers.of(headers.toArray(new String[0]));
      byte[] emptyBytes = new byte[0];
      Map tags;
      if (headerMap.isEmpty()) {
         tags = Collections.emptyMap();
      } else {
         Map unmodifiableTags = Collections.unmodifiableMap(new LinkedHashMap(headerMap));
         Intrinsics.checkNotNullExpressionValue(unmodifiableTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
         tags = unmodifiableTags;
      }

      request = new Request.Builder().url(httpUrl).headers(requestHeaders).build();

      Call call = client.newCall(request);

      try {
         // A status outside 200 to 299, such as 404, becomes an IOException carrying the code. The
         // outer catch then turns it into a null return.
         Response response = call.execute();
         String body;
         try {
            int code = response.code();
            if (200 > code || code >= 300) {
               throw new IOException(decode("", "") + code);
            }
            body = response.body().string();
         } catch (Throwable e) {
            try {
               response.close();
            } catch (Throwable closeError) {
               e.addSuppressed(closeError);
            }
            throw e;
         }
         response.close();
         return body;
      } catch (IOException e) {

         // Logs and returns null, so callers must check for null.
         System.out.println(decode("", "") + e.getMessage());
         e.printStackTrace();
         return null;
      }
   }

   // Grava as preferências atuais num arquivo JSON na pasta externa do app
   public static void exportSettings(FragmentActivity activity) {
      System.out.println(decode("", ""));
      try {
         // The file sits under getExternalFilesDir(null); deleting an existing copy first means
         // each export starts from an empty file.
         File file = new File(activity.getExternalFilesDir(null), decode("", ""));

         if (file.exists()) {
            file.delete();
         }

         // The two stores feed different branches. sharedPrefs fills the first nested object and
         // sharedPref the second.
         SharedPreferences sharedPref = activity.getSharedPreferences(decode("", ""), Context.MODE_PRIVATE);
         SharedPreferences sharedPrefs = activity.getSharedPreferences(decode("", ""), Context.MODE_PRIVATE);


         // Each put below looks up its parents again by name. A key that differs from the ones
         // created here makes getJSONObject throw JSONException, and the outer catch then ends the
         // export with no file written.
         JSONObject jsonConfig = new JSONObject();
         jsonConfig.put(decode("", ""), new JSONObject());
         jsonConfig.getJSONObject(decode("", "")).put(decode("", ""), new JSONObject());

         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPrefs.getString(decode("", ""), decode("", "")));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), Integer.valueOf(sharedPrefs.getString(decode("", ""), decode("", ""))));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPrefs.getString(decode("", ""), ""));
         jsonConfig.getJSONObject(decode("", "")).put(decode("", ""), new JSONObject());

         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getString(decode("", ""), decode("", "")));
         // Missing keys fall back to their defaults: 0, 60, 5, 100, 10, 400 and 150 for ints,
         // false for booleans, and 28.0 for the float.
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getInt(decode("", ""), 0));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getBoolean(decode("", ""), false));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getBoolean(decode("", ""), false));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getBoolean(decode("", ""), false));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getBoolean(decode("", ""), false));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getBoolean(decode("", ""), false));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getBoolean(decode("", ""), false));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getBoolean(decode("", ""), false));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getBoolean(decode("", ""), false));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getBoolean(decode("", ""), false));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getBoolean(decode("", ""), false));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getBoolean(decode("", ""), false));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getInt(decode("", ""), 60));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getInt(decode("", ""), 5));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getFloat(decode("", ""), 28.0F));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getInt(decode("", ""), 100));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getInt(decode("", ""), 10));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getInt(decode("", ""), 400));
         jsonConfig.getJSONObject(decode("", ""))
               .getJSONObject(decode("", ""))
               .put(decode("", ""), sharedPref.getInt(decode("", ""), 150));

         // toString(4) indents nested objects by four spaces, and a trailing line separator ends
         // the file. try-with-resources closes the writer.
         file.createNewFile();
         try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
            bufferedWriter.write(jsonConfig.toString(4));
            bufferedWriter.write(System.lineSeparator());
         }
      } catch (Exception e) {

         // Failures are only printed, so the caller gets no signal that the export failed.
         e.printStackTrace();
      }
   }
}
