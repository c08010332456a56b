/*
 * Keeps one SQLite row per download id: save inserts or overwrites it, downloadedBytes reads the
 * resume offset, remove deletes it, and removeOlderThan purges rows by their last_modified stamp.
 * Every public method is synchronized on this helper, so calls from several threads run one at a
 * time.
 */
package Teste;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** Keeps the unfinished downloads (id, url, file, bytes written), so that a later start resumes them. */
public final class DownloadDatabase extends SQLiteOpenHelper {

    public DownloadDatabase(Context context) {
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is the primary key, each download id has at most one row; last_modified is
        // what removeOlderThan compares against.
        db.execSQL("CREATE TABLE downloads (id INTEGER PRIMARY KEY, url TEXT, path TEXT, downloaded INTEGER, last_modified INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Bytes already written for this download of this url, or 0 when none is kept. */
    public synchronized long downloadedBytes(int id, String url) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT downloaded FROM downloads WHERE id = ? AND url = ?",
                new String[]{String.valueOf(id), url})) {
            // Both id and url must match, so a row kept for the same id with a different url gives
            // 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    public synchronized void save(int id, String url, String path, long downloaded) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("url", url);
        values.put("path", path);
        values.put("downloaded", downloaded);
        values.put("last_modified", System.currentTimeMillis());
        // CONFLICT_REPLACE overwrites the existing row with the same id, so repeated saves keep
        // only the latest byte count and refresh last_modified.
        getWritableDatabase().insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void remove(int id) {
        getWritableDatabase().delete("downloads", "id = ?", new String[]{String.valueOf(id)});
    }

    /** Forgets the downloads last written before the given time; returns their file paths. */
    public synchronized List<String> removeOlderThan(long time) {
        List<String> paths = new ArrayList<>();
        String[] args = {String.valueOf(time)};
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT path FROM downloads WHERE last_modified < ?", args)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        // The delete uses the same cutoff as the select, and both run under this object's lock, so
        // save cannot add a row between them.
        getWritableDatabase().delete("downloads", "last_modified < ?", args);
        return paths;
    }
}
