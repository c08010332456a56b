/*
 * Loads and saves the player's chat shortcuts in private SharedPreferences under one string key.
 * getShortcuts parses the stored JSON into Shortcuts that have no label and are not built in.
 * saveShortcuts writes the whole list back, replacing what was stored.
 */
package Teste;

import android.app.Activity;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The player's own chat shortcuts, kept in the activity's preferences as a JSON array of [key, message] pairs. */
public final class ShortcutStore {

    /** The built-in shortcuts shown before the player's own. */
    public static final List DEFAULT_SHORTCUTS = Collections.unmodifiableList(new ArrayList());

    public final SharedPreferences prefs;

    public ShortcutStore(Activity activity) {
        this.prefs = activity.getSharedPreferences(StringDecoder.decode("", ""), Activity.MODE_PRIVATE);
    }

    public final ArrayList getShortcuts() {
        ArrayList list = new ArrayList();
        String saved = prefs.getString(StringDecoder.decode("", ""), null);
        // Nothing saved yet gives an empty list.
        if (saved == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONArray pair = array.getJSONArray(i);
                list.add(new Shortcut(pair.getString(0), pair.getString(1), null, false));
            }
        } catch (JSONException e) {
            // Malformed data is logged, and the shortcuts parsed before the bad entry are still
            // returned.
            e.printStackTrace();
        }
        return list;
    }

    public final void saveShortcuts(ArrayList shortcuts) {
        JSONArray array = new JSONArray();
        for (Object obj : shortcuts) {
            Shortcut shortcut = (Shortcut) obj;
            // Only key and message are stored, so label and builtIn come back as null and false
            // after reloading.
            array.put(new JSONArray().put(shortcut.key).put(shortcut.message));
        }
        // apply writes in the background and does not report whether the write succeeded.
        prefs.edit().putString(StringDecoder.decode("", ""), array.toString()).apply();
    }
}
