package Teste;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many interfaces. Each constructor fixes kind and backend, and every method
 * casts backend to the one type it needs. Calling a method on an instance built for another kind
 * throws ClassCastException.
 */
public final class GameListener implements LoaderFactory, AssetFetcherSource, TaskContinuation, FinishListener, ValueMapper, ElementFunction, SettingsStep, EventJournal {
    public static GameListener instance;
    public static final SharedLock lock = new SharedLock(1);
    public final int kind;
    public Object backend;

    public GameListener(Object backend, int kind) {
        this.kind = kind;
        this.backend = backend;
    }

    public GameListener(int kind) {
        this.kind = kind;
        // Kind 10 leaves backend null. Any kind not listed, including 0, gets a DefaultStore.
        switch (kind) {
            case 1:
                this.backend = new HashMap();
                break;

            case 6:
                this.backend = new BoundedCache(10);
                break;

            case 8:
                TimeUnit unit = TimeUnit.MINUTES;
                Checks.checkParameter(unit, "timeUnit");
                PooledConnections instance = new PooledConnections(TaskQueueRunner.shared);
                this.backend = instance;
                break;

            case 10:
                break;

            case 11:
                this.backend = new VariantHandler(25);
                break;

            case 18:
                this.backend = new LoaderOptions(26);
                break;

            case 27:
                this.backend = new LinkedHashSet();
                break;

            case 29:
                // Opens the database here, so a failure to open surfaces at construction. All the
                // SQLite methods below need an instance built with kind 29.
                this.backend = new DownloadDbHelper(SharedUtils.appContext, "filedownloader.db", null, 4, 1).getWritableDatabase();
                break;

            default:
                this.backend = new DefaultStore();
        }
    }

    public GameListener(AttributesBuilder builder) {
        this.kind = 17;
        // Copies builder.values, so later changes to the builder do not reach this read-only map.
        this.backend = Collections.unmodifiableMap(new HashMap(builder.values));
    }

    public GameListener(Context context) {
        this.kind = 19;
        ContextHelper provider = new ContextHelper(context, 1);
        this.backend = provider;
    }

    public GameListener(DeferredValue deferred) {
        this.kind = 2;
        this.backend = new AtomicReference();
        // The reference starts empty. ValueHandler is given this instance when the deferred value
        // becomes available.
        deferred.whenAvailable(new ValueHandler(this, 1));
    }

    public GameListener(AudioAttributesSpec attributes) {
        this.kind = 5;
        AudioAttributes.Builder builder =
            new AudioAttributes.Builder()
                .setContentType(attributes.contentType)
                .setFlags(attributes.flags)
                .setUsage(attributes.usage);
        int sdkVersion = DeviceInfo.sdkInt;
        // The capture policy setter exists only from SDK 29, and spatialization only from SDK 32.
        // On older devices those attributes keep their builder defaults.
        if (sdkVersion >= 29) {
            AudioAttributesV29.setCapturePolicy(builder, attributes.capturePolicy);
        }
        if (sdkVersion >= 32) {
            AudioAttributesV32.setSpatializationBehavior(builder, attributes.spatializationBehavior);
        }
        this.backend = builder.build();
    }

    /**
     * The string argument is ignored.
     */
    public GameListener(CrashSendTask task, String str) {
        this.kind = 9;
        this.backend = task;
    }

    /**
     * Columns are looked up by name, so each one listed must exist in the cursor's result.
     * pathAsDirectory is true only when the stored value is exactly 1. Status is narrowed to a
     * byte.
     */
    public static DownloadModel fromCursor(Cursor cursor) {
        DownloadModel model = new DownloadModel();
        model.id = cursor.getInt(cursor.getColumnIndex("_id"));
        model.url = cursor.getString(cursor.getColumnIndex("url"));
        String path = cursor.getString(cursor.getColumnIndex("path"));
        boolean asDirectory = cursor.getShort(cursor.getColumnIndex("pathAsDirectory")) == 1;
        model.path = path;
        model.pathAsDirectory = asDirectory;
        model.setStatus((byte) cursor.getShort(cursor.getColumnIndex("status")));
        model.setSoFar(cursor.getLong(cursor.getColumnIndex("sofar")));
        model.setTotal(cursor.getLong(cursor.getColumnIndex("total")));
        model.errMsg = cursor.getString(cursor.getColumnIndex("errMsg"));
        model.etag = cursor.getString(cursor.getColumnIndex("etag"));
        model.filename = cursor.getString(cursor.getColumnIndex("filename"));
        model.connectionCount = cursor.getInt(cursor.getColumnIndex("connectionCount"));
        return model;
    }

    /**
     * Creates a kind 0 instance on first use, so its backend is a DefaultStore.
     */
    public static GameListener getInstance() {
        if (instance == null) {
            synchronized (GameListener.class) {
                if (instance == null) {
                    instance = new GameListener(0);
                }
            }
        }
        return instance;
    }

    @Override
    public void setCallback(ConnectionModel callback) {
        ((SQLiteDatabase) this.backend).insert("filedownloaderConnection", null, callback.toContentValues());
    }

    /**
     * Writes status 3 with the progress. Like every updateRow caller, this silently changes
     * nothing when no row has that _id.
     */
    @Override
    public void logLong(int id, long sofar) {
        ContentValues values = new ContentValues();
        values.put("status", Byte.valueOf((byte) 3));
        values.put("sofar", Long.valueOf(sofar));
        updateRow(id, values);
    }

    /**
     * Stores the throwable's toString as errMsg, with status -1.
     */
    @Override
    public void logError(int id, long sofar, Throwable th) {
        ContentValues values = new ContentValues();
        values.put("errMsg", th.toString());
        values.put("status", Byte.valueOf((byte) -1));
        values.put("sofar", Long.valueOf(sofar));
        updateRow(id, values);
    }

    @Override
    public ArrayList getEntries(int id) {
        ArrayList entries = new ArrayList();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = (SQLiteDatabase) this.backend;
            int defaultValue = DownloadHelper.defaultValue;
            Locale locale = Locale.ENGLISH;
            cursor = db.rawQuery(
                "SELECT * FROM filedownloaderConnection WHERE id = ?",
                new String[] {Integer.toString(id)}
            );
            while (cursor.moveToNext()) {
                ConnectionModel entry = new ConnectionModel();
                // Each entry takes its id from the argument, not from the row.
                entry.id = id;
                entry.index = cursor.getInt(cursor.getColumnIndex("connectionIndex"));
                entry.startOffset = cursor.getLong(cursor.getColumnIndex("startOffset"));
                entry.currentOffset = cursor.getLong(cursor.getColumnIndex("currentOffset"));
                entry.endOffset = cursor.getLong(cursor.getColumnIndex("endOffset"));
                entries.add(entry);
            }
            return entries;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void setFlags2(int id, int connectionCount) {
        ContentValues values = new ContentValues();
        values.put("connectionCount", Integer.valueOf(connectionCount));
        ((SQLiteDatabase) this.backend)
            .update("filedownloader", values, "_id = ? ", new String[] {Integer.toString(id)});
    }

    /**
     * Writes status -2 with the progress.
     */
    @Override
    public void setTimestamp(int id, long sofar) {
        ContentValues values = new ContentValues();
        values.put("status", Byte.valueOf((byte) -2));
        values.put("sofar", Long.valueOf(sofar));
        updateRow(id, values);
    }

    /**
     * Fails fast when no module is set. first, second and third must be assigned before the
     * combined providers, because each of those reads them back. first and second are cached, but
     * third is not.
     */
    public ProviderSet createComponents() {
        ComponentModule module = (ComponentModule) this.backend;
        if (module == null) {
            throw new IllegalStateException(ComponentModule.class.getCanonicalName() + " must be set");
        }
        ProviderSet components = new ProviderSet(0);
        ModuleProvider autoCreatedBroadcastReceivers = new ModuleProvider(module, 0);
        components.first = ProviderCache.wrap(autoCreatedBroadcastReceivers);
        ModuleProvider autoCreatedFragments = new ModuleProvider(module, 2);
        components.second = ProviderCache.wrap(autoCreatedFragments);
        ModuleProvider autoCreatedServices = new ModuleProvider(module, 1);
        components.third = autoCreatedServices;
        ScopedProvider first = (ScopedProvider) components.first;
        CombinedProvider createDispatchingAndroidInjector = new CombinedProvider(first, (ScopedProvider) components.second, (ModuleProvider) components.third, 3);
        components.fourth = ProviderCache.wrap(createDispatchingAndroidInjector);

        ScopedProvider firstA = (ScopedProvider) components.first;
        ScopedProvider secondA = (ScopedProvider) components.second;
        ModuleProvider thirdA = (ModuleProvider) components.third;
        CombinedProvider infoApi = new CombinedProvider(firstA, secondA, thirdA, 2);
        components.fifth = ProviderCache.wrap(infoApi);

        ScopedProvider firstB = (ScopedProvider) components.first;
        ScopedProvider secondB = (ScopedProvider) components.second;
        ModuleProvider thirdB = (ModuleProvider) components.third;
        CombinedProvider auth = new CombinedProvider(firstB, secondB, thirdB, 0);
        components.sixth = ProviderCache.wrap(auth);

        ScopedProvider firstC = (ScopedProvider) components.first;
        ScopedProvider secondC = (ScopedProvider) components.second;
        ModuleProvider thirdC = (ModuleProvider) components.third;
        CombinedProvider user = new CombinedProvider(firstC, secondC, thirdC, 1);
        components.seventh = ProviderCache.wrap(user);

        return components;
    }

    @Override
    public Object apply(Object obj) {
        // Wraps the single argument in a one-element array for the variadic function.
        ArrayFunctionWrapper transform = (ArrayFunctionWrapper) this.backend;
        Object[] args = {obj};
        return ((VariantFunction) transform.function).apply(args);
    }

    @Override
    public Fetcher createFontResource(AssetManager assetManager, String cacheFile) {
        return new AssetPathFetcher(assetManager, cacheFile, 0);
    }

    @Override
    public void clear() {
        // These are two separate deletes. If the second fails, the download rows are already gone.
        SQLiteDatabase db = (SQLiteDatabase) this.backend;
        db.delete("filedownloader", null, null);
        db.delete("filedownloaderConnection", null, null);
    }

    public String serialize(Object obj) {
        StringWriter writer = new StringWriter();
        // An IOException is swallowed, so the caller gets whatever text was written before the
        // failure.
        try {
            JsonEncoderConfig encoder = (JsonEncoderConfig) this.backend;
            JsonValueWriter jsonWriter = new JsonValueWriter(writer, encoder.objectEncoders, encoder.valueEncoders, encoder.fallbackEncoder, encoder.ignoreNullValues);
            jsonWriter.write(obj);
            jsonWriter.finish();
            jsonWriter.output.flush();
        } catch (IOException ignored) {
        }
        return writer.toString();
    }

    @Override
    public DownloadModel getItem(int id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = (SQLiteDatabase) this.backend;
            int defaultValue = DownloadHelper.defaultValue;
            Locale locale = Locale.ENGLISH;
            cursor = db.rawQuery(
                "SELECT * FROM filedownloader WHERE _id = ?",
                new String[] {Integer.toString(id)}
            );
            if (cursor.moveToNext()) {
                return fromCursor(cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void deleteItem(int id) {
    }

    @Override
    public void insertItem(DownloadModel model) {
        // Null is logged and ignored. Otherwise this is an upsert: it looks up by id, then updates
        // an existing row or inserts a new one.
        SQLiteDatabase db = (SQLiteDatabase) this.backend;
        if (model == null) {
            DownloadLog.warn(this, "update but model == null!");
            return;
        }
        if (getItem(model.id) != null) {
            db.update(
                "filedownloader",
                model.toContentValues(),
                "_id = ? ",
                new String[] {String.valueOf(model.id)}
            );
        } else {
            db.insert("filedownloader", null, model.toContentValues());
        }
    }

    public AppSettings parseSettings(JSONObject json) throws JSONException {
        // Throws JSONException when settings_version is missing. Only version 3 gets its own
        // transform, and every other value falls back with an error log.
        int version = json.getInt("settings_version");
        SettingsTransform transform;
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.",
                null
            );
            transform = new VariantHandler(28);
        } else {
            transform = new VariantFunction(25);
        }
        ClockSource clock = (ClockSource) this.backend;
        return transform.parse(clock, json);
    }

    @Override
    public void insertRecord(int id, String etag, long sofar, long total, int connectionCount) {
        ContentValues values = new ContentValues();
        values.put("sofar", Long.valueOf(sofar));
        values.put("total", Long.valueOf(total));
        values.put("etag", etag);
        values.put("connectionCount", Integer.valueOf(connectionCount));
        updateRow(id, values);
    }

    @Override
    public void removeById(int id) {
        // Discards whether any row was actually deleted.
        remove(id);
    }

    public void addListener(MeasurementEventListener listener) {
        MeasurementClient manager = (MeasurementClient) this.backend;
        ListenerProxy wrapper;
        // Duplicates are detected by equals on the registered listener, under the list lock.
        // Registration with the service happens outside the lock.
        synchronized (manager.listeners) {
            for (int i = 0; i < manager.listeners.size(); i++) {
                if (listener.equals(((Pair) manager.listeners.get(i)).first)) {
                    Log.w(manager.tag, "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new ListenerProxy(listener);
            manager.listeners.add(new Pair(listener, wrapper));
        }
        if (manager.service != null) {
            try {
                manager.service.registerOnMeasurementEventListener(wrapper);
                // Returning here skips the fallback. The task below runs only when there is no
                // service or the direct call threw.
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(
                    manager.tag,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                );
            }
        }
        manager.execute(new RegisterListenerTask(manager, wrapper, 3));
    }

    public void updateRow(int id, ContentValues contentValues) {
        ((SQLiteDatabase) this.backend)
            .update("filedownloader", contentValues, "_id = ? ", new String[] {String.valueOf(id)});
    }

    @Override
    public AsyncResult submitReports(Object obj) {
        AppSettings settings = (AppSettings) obj;
        CrashController controller = ((CrashSendTask) this.backend).controller;
        if (settings != null) {
            return AsyncResults.whenAll(Arrays.asList(CrashController.checkReports(controller), controller.reporter.sendReports((ExecutorWrapper) controller.worker.executor, null)));
        }
        Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
        return AsyncResults.completed(null);
    }

    public void sendRequest(HeaderSet headers, byte[] payload) {
        Tracing.startTask();
        try {
            String path = "/" + (String) ((ClientCallStream) this.backend).method.fullName;
            if (payload != null) {
                // A payload is sent in the query string of a GET request.
                ((ClientCallStream) this.backend).useGet = true;
                // The payload goes into the path as Base64 after "?".
                path = path + "?" + BinaryEncoding.BASE64.encode(payload);
            }
            // The stream is marked ready while holding the state lock.
            synchronized (((ClientCallStream) this.backend).state.lock) {
                TransportState.streamReady(((ClientCallStream) this.backend).state, headers, path);
            }
        } catch (Throwable th) {
            // The tracing step runs on both paths. If it fails while handling an error, its error
            // is attached as suppressed and the original is rethrown.
            try {
                Tracing.impl.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        Tracing.impl.getClass();
    }

    @Override
    public void onFinish() {
        MessageDisplay timer = ((MessageDisplayHost) this.backend).display;
        DisplayedMessage impressionStartData = timer.current;
        // The impression fires only when both a current message and callbacks are present.
        if (impressionStartData != null) {
            Object listener = timer.callbacks;
            if (listener != null) {
                DisplayLog.debug("Impression timer onFinish for: ".concat((String) impressionStartData.metadata.campaignName));
                ((DisplayCallbacks) timer.callbacks).onImpression();
            }
        }
    }

    @Override
    public void updateRange(long currentOffset, int id, int connectionIndex) {
        ContentValues values = new ContentValues();
        values.put("currentOffset", Long.valueOf(currentOffset));
        ((SQLiteDatabase) this.backend).update(
            "filedownloaderConnection",
            values,
            "id = ? AND connectionIndex = ?",
            new String[] {Integer.toString(id), Integer.toString(connectionIndex)}
        );
    }

    @Override
    public boolean remove(int id) {
        // Returns true only when at least one row was deleted.
        return ((SQLiteDatabase) this.backend)
                .delete("filedownloader", "_id = ?", new String[] {String.valueOf(id)}) != 0;
    }

    @Override
    public void markDone(int id) {
        ((SQLiteDatabase) this.backend)
            .execSQL("DELETE FROM filedownloaderConnection WHERE id = " + id);
    }

    @Override
    public void logException(Exception exc, int id) {
        ContentValues values = new ContentValues();
        values.put("errMsg", exc.toString());
        values.put("status", Byte.valueOf((byte) 5));
        updateRow(id, values);
    }

    @Override
    public void trim(int id) {
    }

    @Override
    public Loader createTask(LoaderSource source) {
        // Kind 4 expects an AssetManager and kind 11 a VariantHandler. Every other kind casts to
        // LoaderOptions, which only the kind 18 constructor supplies. The source argument is
        // ignored.
        switch (this.kind) {
            case 4:
                return new AssetLoader((AssetManager) this.backend, this);
            case 11:
                return new HandlerLoader((VariantHandler) this.backend, 1);
            default:
                return new OptionsLoader((LoaderOptions) this.backend);
        }
    }

    @Override
    public void logEvent(long total, String etag, String filename, int id) {
        ContentValues values = new ContentValues();
        values.put("status", Byte.valueOf((byte) 2));
        values.put("total", Long.valueOf(total));
        values.put("etag", etag);
        values.put("filename", filename);
        updateRow(id, values);
    }
}
