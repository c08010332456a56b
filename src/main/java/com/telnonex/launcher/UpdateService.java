/*
 * Runs the launcher's update pipeline as a bound service, reporting each step to a client through
 * Android messages. onCreate configures a shared download library and starts a background
 * HandlerThread whose handler receives the client's messages through serviceMessenger.
 * requestUpdate enqueues a Volley request for the manifest and returns, with the result handled by
 * listener objects. fetchManifest fills the shared manifest and pending lists.
 * downloadPendingFiles then fetches each pending file, blocking the calling thread on latches and
 * sleeps, and hands over to downloadAndInstall, which downloads and checks the APK. Results reach
 * clientMessenger as messages 2 (result), 4 (stage) and 5 (file status).
 */
package com.telnonex.launcher;

import Teste.CatalogData;
import Teste.DownloaderConfig;
import Teste.IntFormatter;
import Teste.PendingDownload;
import com.android.volley.DefaultRetryPolicy;
import Teste.NetworkSetup;
import Teste.StringDecoder;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import Teste.MessageDispatchHandler;
import Teste.DownloadStatus;
import Teste.UpdateState;
import Teste.FileProgressListener;
import Teste.Downloader;
import Teste.DownloadDatabase;
import Teste.LatchCallback;
import Teste.MathUtil;
import Teste.HttpDownloadClient;
import Teste.DownloadError;
import Teste.ManifestListener;
import com.android.volley.toolbox.StringRequest;
import Teste.ManifestErrorListener;
import Teste.DownloadTask;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service that fetches the file manifest, downloads missing or wrong-sized
 * files and the update APK, and reports progress to the bound client
 * through a {@link Messenger}.
 */
public class UpdateService extends Service {

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------

    public static final String manifestUrl   = StringDecoder.decode("", "");

    public static final String tempFilePrefix    = StringDecoder.decode("", "");

    /**
     * When an APK attempt's failure text starts with this value, downloadAndInstall stops retrying
     * at once, deletes the APK and sends a result message with two true flags instead of trying
     * again.
     */
    public static final String restartMarker = StringDecoder.decode("", "");

    /**
     * Required-file list — used when no manifest entries are known.
     */
    public static final String[] requiredFileNames = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
    };

    /**
     * Picks a description by priority: null input first, then a server error (response code plus
     * server message), then a connection error (the cause's toString, or fixed text when there is
     * no cause), otherwise just the response code. An object with both flags set is described as a
     * server error.
     */
    public static String describeResult(DownloadError r) {
        if (r == null) return StringDecoder.decode("", "");
        if (r.serverError) return StringDecoder.decode("", "") + r.responseCode + " " + r.serverErrorMessage;
        if (r.connectionError) {
            Throwable t = r.cause;
            return StringDecoder.decode("", "") +
                    (t != null ? t.toString() : StringDecoder.decode("", ""));
        }
        return StringDecoder.decode("", "") + r.responseCode;
    }

    /**
     * Does nothing when the file is absent. A failed delete is only logged, never thrown, so
     * callers carry on and a stale file may stay on disk.
     */
    public static void deleteFile(File file) {
        if (file.exists() && !file.delete()) {
            Log.w(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") +
                    file.getAbsolutePath());
        }
    }

    public static String stripBom(String s) {
        if (s == null) return "";
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\ufeff' || c == 0xFFFE || Character.isWhitespace(c)) {
                start++;
            } else {
                break;
            }
        }
        return s.substring(start).trim();
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The trailing
     * separator stops a sibling folder from matching: with base /x/files, /x/files2/a fails
     * because it lacks the "/x/files/" prefix. The base directory itself is not counted as inside.
     * An IOException counts as outside, so the caller skips that entry.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    // -------------------------------------------------------------------------
    // Instance fields
    // -------------------------------------------------------------------------

    /** Request queue used by {@link #requestUpdate()}. */
    public RequestQueue        requestQueue;

    /**
     * Wraps the handler. onBind returns its binder, and each outgoing message names it as replyTo
     * so that client replies reach the same handler.
     */
    public Messenger            serviceMessenger;

    /**
     * Each reply is sent only while this is non-null; otherwise the message is dropped silently. A
     * RemoteException from a send is printed and ignored.
     */
    public Messenger            clientMessenger;

    /**
     * Runs on the background HandlerThread created in onCreate. Every outgoing message is obtained
     * against it, and onDestroy quits its looper.
     */
    public MessageDispatchHandler      handler;

    /** Version code the installed app must reach. */
    public int          minVersionCode;

    /**
     * Its name() is sent in the status reply (message 5). downloadPendingFiles moves it through
     * DOWNLOADING, then COMPLETED or FAILED.
     */
    public DownloadStatus      dl_status     = DownloadStatus.IDLE;

    /**
     * Changed through setUpdateState, which notifies the client only when the value changes.
     * requestUpdate also writes it directly.
     */
    public UpdateState      update_status = UpdateState.IDLE;

    /**
     * Set while an update is running; a new update request is then refused.
     */
    public final AtomicBoolean inProgress = new AtomicBoolean(false);

    // ── Manifest-derived state ────────────────────────────────────────────────

    /** Sum of the sizes of the files queued for download. */
    public long         totalBytes      = 0L;

    /** Sum of the sizes of the files downloaded so far. */
    public long         downloadedBytes = 0L;

    /** URL of the update APK. */
    public String       apkUrl          = "";

    /**
     * Parallel to pendingUrls and pendingSizes: index i in all three lists describes the same
     * file, and every add or clear in this class touches all three together. The lists are raw, so
     * reads cast to String or Long.
     */
    public ArrayList pendingNames = new ArrayList();

    /** HTTP source URLs matching {@link #pendingNames}. */
    public ArrayList pendingUrls  = new ArrayList();

    /**
     * Expected disk sizes (bytes) matching {@link #pendingNames}, parsed
     * from the manifest's size field.  Used to validate each download.
     */
    public ArrayList pendingSizes = new ArrayList();

    /**
     * All file paths listed in the manifest that passed the entry checks.
     * Compared in {@link #replyStatus()} to determine whether files are
     * still missing or corrupted.
     */
    public final ArrayList manifestNames = new ArrayList();

    /** Expected sizes aligned with {@link #manifestNames}. */
    public final ArrayList manifestSizes = new ArrayList();

    /** File count reported in the manifest summary log. */
    public int fileCount = 0;

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public final void onCreate() {
        // The steps below run once per service instance, before any client can bind.
        super.onCreate();

        // Background priority keeps message handling from competing with the UI thread.
        HandlerThread mHandlerThread = new HandlerThread(
                StringDecoder.decode(
                        "", ""),
                Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();

        // Configure the download library before any download starts.
        Context appContext = getApplicationContext();

        HttpDownloadClient httpClient = new HttpDownloadClient();
        // The library settings are held in a shared singleton, so these values (30-second
        // timeouts, the user agent, the HTTP client and the database) apply to every download this
        // process starts.
        DownloaderConfig initObj = DownloaderConfig.INSTANCE;
        initObj.readTimeout          = 30_000;
        initObj.connectTimeout       = 30_000;
        initObj.userAgent  = "PRDownloader";
        initObj.httpClient       = httpClient;
        initObj.database =
                new DownloadDatabase(appContext);

        Downloader.cleanUp(30);

        NetworkSetup.init();

        // The handler is bound to the background thread's looper, so client messages are handled
        // off the main thread.
        handler             = new MessageDispatchHandler(this, mHandlerThread.getLooper(), 5);
        serviceMessenger    = new Messenger(handler);
    }

    @Override
    public final void onDestroy() {
        // quitSafely lets messages that are already due run before the looper stops. It does not
        // cancel running downloads.
        handler.getLooper().quitSafely();
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind gets the same binder, so all clients talk to one handler and share one
        // clientMessenger field.
        return serviceMessenger.getBinder();
    }

    // ── Manifest parser ───────────────────────────────────────────────────────

    /**
     * Fetches the manifest at {@code url} (synchronously), parses the JSON,
     * populates {@link #manifestNames}, {@link #manifestSizes},
     * {@link #pendingNames}, {@link #pendingUrls}, {@link #pendingSizes}
     * and {@link #totalBytes}.
     *
     * <p>A file is skipped (not added to the pending list) when:</p>
     * <ul>
     *   <li>Its HTTP URL is one of the placeholder URLs.</li>
     *   <li>Its {@code name} is a directory-like entry.</li>
     *   <li>Its size is not positive.</li>
     *   <li>It already exists on disk at the correct byte size.</li>
     * </ul>
     *
     * @throws IOException   if the network request fails or the file system
     *                       is unavailable.
     * @throws JSONException if the response body is not valid JSON or lacks
     *                       the expected top-level shape.
     */
    public final void fetchManifest(String url) throws IOException, JSONException {
        // Both start as null so that the finally block closes only what was actually opened.
        HttpURLConnection conn   = null;
        BufferedReader    reader = null;
        try {
            URL u = new URL(url);
            conn  = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(30_000);
            conn.setReadTimeout(30_000);
            conn.connect();

            // The whole body is read into memory, and a newline is added back after each line.
            reader  = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(),
                            StringDecoder.decode("", "")));
            StringBuilder out = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }

            // A body that is not a JSON object, or that lacks the array field, throws
            // JSONException before any state is touched.
            JSONObject root   = new JSONObject(stripBom(out.toString()));
            JSONArray  arr    = root.getJSONArray(StringDecoder.decode("", ""));
            Log.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + arr.length());

            // This is checked after the download, so an unavailable directory also leaves the
            // previous lists untouched.
            File extDir = getExternalFilesDir(null);
            if (extDir == null) {
                throw new IOException(StringDecoder.decode(
                        "",
                        ""));
            }

            // Everything is reset only once the body has parsed. A required field missing from a
            // later entry throws mid-loop, which leaves the lists holding just the entries before
            // it.
            manifestNames.clear();
            manifestSizes.clear();
            pendingNames.clear();
            pendingUrls.clear();
            pendingSizes.clear();
            totalBytes = 0L;
            downloadedBytes = 0L;

            for (int i = 0; i < arr.length(); i++) {
                // Each entry has to supply all four fields; getString and getLong throw
                // JSONException for a missing one, which aborts the whole parse.
                String fileUrl  = arr.getJSONObject(i).getString(StringDecoder.decode("", ""));
                long   fileSize = arr.getJSONObject(i).getLong(StringDecoder.decode("", ""));
                String fileName = arr.getJSONObject(i).getString(StringDecoder.decode("", ""));
                // Read only to require the field; a missing one throws
                arr.getJSONObject(i).getString(StringDecoder.decode("", ""));

                // Skip placeholder URLs
                if (StringDecoder.decode("", "").equals(fileUrl)
                        || StringDecoder.decode("", "").equals(fileUrl)
                        || StringDecoder.decode("", "").equals(fileUrl)
                        || StringDecoder.decode("", "").equals(fileUrl)
                        || StringDecoder.decode("", "").equals(fileUrl)
                        || StringDecoder.decode("", "").equals(fileUrl)
                        || StringDecoder.decode("", "").equals(fileUrl)) {
                    // Placeholder entries are dropped before tracking, so they appear in neither
                    // the manifest lists nor the pending lists.
                    continue;
                }

                // Skip directory-like entries
                if (fileName != null && (fileName.endsWith(StringDecoder.decode("", ""))
                        || fileName.startsWith(StringDecoder.decode("", "")))) {
                    Log.w(StringDecoder.decode("", ""),
                            StringDecoder.decode("",
                                    ""
                            ).concat(fileName));
                    continue;
                }

                // Skip entries without a positive size
                if (fileSize <= 0) {
                    Log.w(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                                    + fileName);
                    continue;
                }

                // Skip entries that resolve outside the external files directory
                File localFile = new File(extDir, fileName);
                // An entry such as "../x" resolves outside extDir and is dropped without tracking,
                // so replyStatus never checks it.
                if (!isInside(extDir, localFile)) {
                    continue;
                }

                // Track all listed files for replyStatus comparison
                manifestNames.add(fileName);
                manifestSizes.add(fileSize);

                // Skip files that are already at the correct size on disk
                if (localFile.exists() && localFile.length() == fileSize) {
                    continue;
                }

                pendingNames.add(fileName);
                pendingUrls.add(fileUrl);
                pendingSizes.add(fileSize);
                totalBytes += fileSize;
            }

            // fileCount includes files that are already up to date. The log shows totalBytes in
            // whole MiB by integer division, so 1,500,000 bytes shows as 1.
            fileCount = manifestNames.size();
            Log.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + fileCount +
                    StringDecoder.decode("", "") + pendingNames.size()
                    + StringDecoder.decode("", "")
                    + (totalBytes / (1024L * 1024L))
                    + StringDecoder.decode("", ""));

        } finally {
            // Close errors are swallowed, so an exception thrown in the try block is the one the
            // caller sees.
            if (reader != null) try { reader.close(); } catch (IOException ignored) {}
            if (conn   != null)          conn.disconnect();
        }
    }

    // ── Version check ─────────────────────────────────────────────────────────

    public final boolean isUpdateNeeded() {
        // If the package lookup fails, the exception is printed and pInfo stays null. That case is
        // reported as needing an update.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo == null) {
            Log.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("",
                            ""));
            return true;
        }
        Log.d(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") +
                pInfo.versionCode + StringDecoder.decode("", "") + minVersionCode);
        // Strictly less than: with installed 41 and minimum 42 the result is true, and with 42 it
        // is false. While minVersionCode holds its default of 0, no installed version is below it.
        return pInfo.versionCode < minVersionCode;
    }

    // ── File status check ─────────────────────────────────────────────────────

    /**
     * Reports whether any files are missing or incorrectly sized.
     *
     * <p>Two code paths depending on whether {@link #fetchManifest} has
     * populated {@link #manifestNames}:</p>
     * <ul>
     *   <li><b>Manifest path:</b> iterates over {@link #manifestNames} and
     *       compares each file on disk against {@link #manifestSizes};
     *       reports {@code true} on the first file that is absent or
     *       wrong-sized.</li>
     *   <li><b>Fallback path:</b> compares against the decoded
     *       {@link #requiredFileNames} list (non-empty files only).</li>
     * </ul>
     * Also reports {@code true} when the external files directory is missing.
     */
    public final void replyStatus() {
        // Obtained against this service's handler only for pooling; the message is delivered by
        // sending it through clientMessenger.
        Message mMessage = Message.obtain(handler, 5);
        mMessage.getData().putString(StringDecoder.decode("", ""), dl_status.name());

        // Starts true, so a missing external files directory is reported as files not up to date.
        boolean notUpdated = true;

        File extDir = getExternalFilesDir(null);
        if (extDir != null) {
            // A labeled block: any failed check does "break check", which jumps past the line that
            // clears notUpdated. Only a full pass with no mismatch reaches that line.
            check: {
                if (!manifestNames.isEmpty()) {
                    // ── Manifest comparison path ──────────────────────────────
                    for (int i = 0; i < manifestNames.size(); i++) {
                        String name     = (String) manifestNames.get(i);
                        // manifestSizes is aligned by index with manifestNames because
                        // fetchManifest adds to both lists in the same step.
                        long   expected = (Long)   manifestSizes.get(i);
                        File   file     = new File(extDir, name);
                        // For example, an entry expecting 2048 bytes with 2047 on disk breaks out
                        // at once, and any later entries are not checked.
                        if (!file.exists() || file.length() != expected) {
                            Log.d(StringDecoder.decode("", ""),
                                    StringDecoder.decode("", "")
                                            + name
                                            + StringDecoder.decode("", "")
                                            + (file.exists()
                                            ? file.length() + StringDecoder.decode("", "")
                                            : StringDecoder.decode("", ""))
                                            + StringDecoder.decode("", "")
                                            + expected);
                            break check;
                        }
                    }
                } else {
                    // ── Fallback: required-file list path ─────────────────────
                    for (String fileName : requiredFileNames) {
                        File file = new File(extDir, fileName);
                        // The fallback checks only that each file exists and is non-empty, because
                        // no expected sizes are known without a manifest.
                        if (!file.exists() || file.length() == 0) {
                            Log.d(StringDecoder.decode("", ""),
                                    StringDecoder.decode("", "")
                                            + fileName);
                            break check;
                        }
                    }
                }
                notUpdated = false;
            }
        }

        mMessage.getData().putBoolean(StringDecoder.decode("", ""), notUpdated);
        // Set so that the client can answer this service directly.
        mMessage.replyTo = serviceMessenger;
        if (clientMessenger != null) {
            try {
                clientMessenger.send(mMessage);
            } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    // ── Update state beacon ───────────────────────────────────────────────────

    public final void setUpdateState(UpdateState state) {
        // Ignores a repeat of the current state, so calling it twice with IDLE sends only one
        // stage message (message 4).
        if (state.name().length() == 0 || update_status == state) return;
        update_status = state;

        Message mMessage = Message.obtain(handler, 4);
        mMessage.getData().putString(StringDecoder.decode("", ""), update_status.name());
        mMessage.replyTo = serviceMessenger;
        if (clientMessenger != null) {
            try {
                clientMessenger.send(mMessage);
            } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    // ── Manifest request ──────────────────────────────────────────────────────
    // The request is enqueued and the call returns immediately; the result is
    // handled by the listener callbacks.

    public final void requestUpdate() {
        // ── Guard: only one pipeline at a time ───────────────────────────────
        if (inProgress.get()) {
            // Rather than starting a second run, the client is sent the current stage again.
            Log.w(StringDecoder.decode("", ""),
                    StringDecoder.decode("",
                            ""));
            // Re-deliver the current pipeline stage so the UI stays consistent.
            Message stageMsg = Message.obtain(handler, 4);
            stageMsg.getData().putString(StringDecoder.decode("", ""), update_status.name());
            stageMsg.replyTo = serviceMessenger;
            if (clientMessenger != null) {
                try { clientMessenger.send(stageMsg); } catch (RemoteException e) { e.printStackTrace(); }
            }
            return;
        }

        // Written directly without notifying the client, so that the CHECKING call below always
        // counts as a change and sends a stage message, even when an earlier run left the state at
        // CHECKING.
        update_status = UpdateState.IDLE;
        setUpdateState(UpdateState.CHECKING);

        // The queue is created once and reused. NoCache, together with setShouldCache(false)
        // below, means each check fetches the manifest fresh from the network.
        if (requestQueue == null) {
            // Volley.newRequestQueue names the legacy Apache HTTP client, which a host without that library cannot load
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }

        StringRequest req = new StringRequest(manifestUrl,
                new ManifestListener(this, 5),
                new ManifestErrorListener(this));

        // 20-second initial timeout, 2 retries, multiplier 1. Volley adds timeout times multiplier
        // after each retry, so the tries run with 20, 40 and 80 seconds before the error listener
        // fires.
        req.setRetryPolicy(new DefaultRetryPolicy(20_000, 2, 1f));
        req.setShouldCache(false);
        requestQueue.add(req);
    }

    // ── File downloads ────────────────────────────────────────────────────────

    /**
     * Downloads every pending file in up to two passes, each file with up to
     * three attempts, then continues with the APK step. Reports the number of
     * files still failing when the passes are exhausted.
     */
    public final void downloadPendingFiles() {
        // Reported to the client by replyStatus while the passes run.
        dl_status = DownloadStatus.DOWNLOADING;
        try {
            // A failure to clean up is only logged; the downloads still start.
            Downloader.cleanUp(0);
        } catch (Exception e) {
            Log.w(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + e);
        }
        // Each pass takes a snapshot of the pending lists and clears them, and only failed files
        // are added back. A second pass therefore retries only what failed in the first pass.
        for (int pass = 1; pass <= 2; pass++) {
            // Used only in the log text; the attempt loop below has its own literal bound of 3.
            Integer maxAttempts = 3;
            ArrayList names = new ArrayList<>(pendingNames);
            ArrayList urls  = new ArrayList<>(pendingUrls);
            ArrayList sizes = new ArrayList<>(pendingSizes);
            pendingNames.clear();
            pendingUrls.clear();
            pendingSizes.clear();
            File extDir = getExternalFilesDir(null);
            // Without the directory, the snapshot is restored unchanged. Both passes then end with
            // the same list, and the failure reply reports every file.
            if (extDir == null) {
                Log.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("",
                                ""));
                pendingNames.addAll(names);
                pendingUrls.addAll(urls);
                pendingSizes.addAll(sizes);
            } else {
                // A running total that starts from bytes counted earlier. Each progress listener
                // uses it as its base.
                long downloaded = downloadedBytes;
                for (int index = 0; index < names.size(); index++) {
                    String name         = (String) names.get(index);
                    Long   expectedSize = (Long)   sizes.get(index);
                    long   expected     = expectedSize;
                    File   file         = new File(extDir, name);
                    // Files skipped here, or for lacking a parent directory, are not queued again.
                    // They drop out of the pending list and are not counted as failures.
                    if (!isInside(extDir, file)) {
                        continue;
                    }
                    File   parent       = file.getParentFile();
                    if (parent == null) {
                        Log.e(StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + name);
                        continue;
                    }
                    // The result of mkdirs is not checked.
                    parent.mkdirs();
                    // The temporary file's presence tells a retry whether partial data is left. It
                    // is deleted when the download is restarted or finally fails.
                    File tempFile = new File(parent, file.getName() + StringDecoder.decode("", ""));
                    String downloadUrl = (String) urls.get(index);
                    boolean sizeMismatch = false;
                    boolean done = false;

                    for (int attempt = 1; attempt <= 3 && !done; attempt++) {
                        if (attempt > 1) {
                            // Start over when the last file was wrong-sized or no partial data is left
                            if (sizeMismatch || !tempFile.exists()) {
                                try {
                                    Downloader.cleanUp(0);
                                } catch (Exception e) {
                                    Log.w(StringDecoder.decode("", ""),
                                            StringDecoder.decode("",
                                                    "") + e);
                                }
                                // Both the final file and the temporary file are removed, so the
                                // next attempt starts from zero bytes.
                                deleteFile(tempFile);
                                deleteFile(file);
                                Log.w(StringDecoder.decode("", ""),
                                        IntFormatter.newBuilder(name).append(StringDecoder.decode("", ""))
                                                .toString());
                                sizeMismatch = false;
                            }
                            try {
                                // Waits 4 seconds before attempt 2 and 6 seconds before attempt 3.
                                // If interrupted, the flag is restored, so the latch wait below
                                // throws at once and the attempt fails.
                                Thread.sleep(attempt * 2000L);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }

                        // The source string, marked with the attempt and pass numbers, is given
                        // only to the progress listener. The request itself uses downloadUrl, the
                        // manifest's URL.
                        String sourceUrl = (String) urls.get(index);
                        if (attempt > 1) {
                            StringBuilder builder = IntFormatter.newBuilder(sourceUrl);
                            MathUtil.appendWithInt("", "", builder, attempt);
                            MathUtil.appendWithInt("", "", builder, 3);
                            sourceUrl = MathUtil.appendAndBuild(builder, "", "");
                        }
                        if (pass > 1) {
                            StringBuilder builder = IntFormatter.newBuilder(sourceUrl);
                            MathUtil.appendWithInt("", "", builder, pass);
                            MathUtil.appendWithInt("", "", builder, 2);
                            sourceUrl = MathUtil.appendAndBuild(builder, "", "");
                        }

                        String dirPath  = parent.getAbsolutePath();
                        String fileName = file.getName();
                        int    total    = names.size();
                        // Each attempt gets its own latch. The callback counts it down and stores
                        // any error text in error[0]. The listener keeps lastProgress current, and
                        // that value drives the stall timeout below.
                        CountDownLatch latch = new CountDownLatch(1);
                        String[] error = new String[1];
                        long[] lastProgress = {System.currentTimeMillis()};
                        long[] bytesSoFar   = {0L};
                        DownloadTask task = new DownloadTask(13);
                        task.url      = downloadUrl;
                        task.dirPath  = dirPath;
                        task.fileName = fileName;
                        PendingDownload download = task.build();
                        download.progressListener = new FileProgressListener(this, lastProgress, bytesSoFar,
                                downloaded, sourceUrl, total, index);
                        // The returned id is what Downloader.cancel needs when the wait times out
                        // or is interrupted.
                        int downloadId = download.start(new LatchCallback(9, latch, error));

                        // Wait for completion; cancel after 120 s without progress
                        String fail;
                        try {
                            boolean finished = false;
                            TimeUnit unit;
                            // Waits in 5-second steps until the latch opens or more than 120
                            // seconds pass with no progress. For example, if progress stops at
                            // t=10s, the loop ends after about t=130s.
                            do {
                                unit = TimeUnit.SECONDS;
                                if (latch.await(5L, unit)) {
                                    finished = true;
                                    break;
                                }
                            } while (System.currentTimeMillis() - lastProgress[0] <= 120000L);
                            if (finished) {
                                fail = error[0];
                            } else {
                                // After cancelling, waits up to 5 seconds more for the callback,
                                // then records a timeout failure whatever the callback reports.
                                Downloader.cancel(downloadId);
                                latch.await(5L, unit);
                                fail = StringDecoder.decode("", "");
                            }
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            Downloader.cancel(downloadId);
                            fail = StringDecoder.decode("", "");
                        }

                        // A non-null fail is a transfer failure. Otherwise the file finished, and
                        // its length decides the outcome.
                        if (fail != null) {
                            Log.w(StringDecoder.decode("", ""),
                                    String.format(Locale.US,
                                            StringDecoder.decode("",
                                                    ""), name, Integer.valueOf(attempt), maxAttempts, fail));
                        } else {
                            long length = file.length();
                            if (length != expected) {
                                Log.w(StringDecoder.decode("", ""),
                                        String.format(Locale.US,
                                                StringDecoder.decode("",
                                                        ""), name, Long.valueOf(length), expectedSize,
                                                Integer.valueOf(attempt), maxAttempts));
                                // Makes the next attempt delete both files before downloading
                                // again.
                                sizeMismatch = true;
                            } else {
                                done = true;
                            }
                        }
                    }

                    // Only verified files count. For example, after files of 10 and 20 MB succeed,
                    // downloadedBytes is 30 MB even if a third file fails.
                    if (done) {
                        downloaded += expected;
                        downloadedBytes = downloaded;
                    } else {
                        // Partial data is removed so that the next pass starts clean. The file's
                        // three values are queued again at matching indexes.
                        deleteFile(file);
                        deleteFile(tempFile);
                        pendingNames.add(name);
                        pendingUrls.add((String) urls.get(index));
                        pendingSizes.add((Long) sizes.get(index));
                        Log.e(StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + name
                                        + StringDecoder.decode("", "") + pass);
                    }
                }
            }
            // Ends the passes early once nothing is left to retry.
            if (pendingNames.isEmpty()) {
                break;
            }
            String tag = StringDecoder.decode("", "");
            StringBuilder builder = new StringBuilder();
            MathUtil.appendWithInt("", "", builder, pass);
            Log.w(tag, builder.append(StringDecoder.decode("", "")).append(pendingNames.size())
                    .append(StringDecoder.decode("", "")).toString());
        }

        // Files still failing after both passes: FAILED is recorded, the stage returns to IDLE,
        // and the client gets a result message with a false flag and the number of failed files.
        // The APK step does not run.
        if (!pendingNames.isEmpty()) {
            Log.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + pendingNames.size()
                            + StringDecoder.decode("", "") + pendingNames.get(0));
            int failedCount = pendingNames.size();
            dl_status = DownloadStatus.FAILED;
            setUpdateState(UpdateState.IDLE);
            Message failMsg = Message.obtain(handler, 2);
            failMsg.getData().putBoolean(StringDecoder.decode("", ""), false);
            failMsg.getData().putInt(StringDecoder.decode("", ""), failedCount);
            failMsg.replyTo = serviceMessenger;
            if (clientMessenger != null) {
                try { clientMessenger.send(failMsg); } catch (RemoteException e) { e.printStackTrace(); }
            }
            return;
        }
        // Reached only when every pending file was verified, or when there was nothing to
        // download.
        dl_status = DownloadStatus.COMPLETED;
        downloadAndInstall();
    }

    // ── APK download ──────────────────────────────────────────────────────────

    public final void downloadAndInstall() {
        // The APK is fetched only when the installed version is below minVersionCode.
        if (isUpdateNeeded()) {
            Log.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            setUpdateState(UpdateState.DOWNLOADING_APK);

            Log.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            File apkFile = new File(
                    getExternalFilesDir(null),
                    StringDecoder.decode("", ""));
            File apkDir = apkFile.getParentFile();
            if (apkDir != null) apkDir.mkdirs();

            boolean ok = false;
            int     MAX = 3;

            // Unlike the file loop, every attempt deletes the APK and its temporary file first, so
            // each try is a full download. Attempts 2 and 3 first wait 4 and 6 seconds.
            for (int attempt = 1; attempt <= MAX && !ok; attempt++) {
                deleteFile(apkFile);
                deleteFile(new File(apkDir,
                        apkFile.getName() + StringDecoder.decode("", "")));
                if (attempt > 1) {
                    try {
                        Thread.sleep(attempt * 2_000L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }

                String dirPath  = apkDir.getAbsolutePath();
                String fileName = apkFile.getName();
                CountDownLatch latch = new CountDownLatch(1);
                String[] error = new String[1];
                long[] lastProgress = {System.currentTimeMillis()};
                long[] bytesSoFar   = {0L};
                String url = apkUrl;
                DownloadTask task = new DownloadTask(13);
                task.url      = url;
                task.dirPath  = dirPath;
                task.fileName = fileName;
                PendingDownload download = task.build();
                download.progressListener = new DownloadTask(this, lastProgress, bytesSoFar, 29, false);
                int downloadId = download.start(new LatchCallback(9, latch, error));

                // Wait for completion; cancel after 120 s without progress
                String fail;
                try {
                    boolean finished = false;
                    TimeUnit unit;
                    // Same stall rule as for the files: polls every 5 seconds and cancels after
                    // more than 120 seconds without progress.
                    do {
                        unit = TimeUnit.SECONDS;
                        if (latch.await(5L, unit)) {
                            finished = true;
                            break;
                        }
                    } while (System.currentTimeMillis() - lastProgress[0] <= 120000L);
                    if (finished) {
                        fail = error[0];
                    } else {
                        Downloader.cancel(downloadId);
                        latch.await(5L, unit);
                        fail = StringDecoder.decode("", "");
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    Downloader.cancel(downloadId);
                    fail = StringDecoder.decode("", "");
                }

                // A finished download must parse as a package, carry this app's package name, and
                // have a versionCode exactly equal to minVersionCode. With a minimum of 42, an APK
                // at 43 is rejected as well as one at 41.
                if (fail == null) {
                    PackageInfo pi = getPackageManager()
                            .getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                    if (pi == null) {
                        fail = MathUtil.appendAndBuild(new StringBuilder()
                                .append(StringDecoder.decode("", ""))
                                .append(apkFile.length()), "", "");
                    } else if (!getPackageName().equals(pi.packageName)) {
                        fail = StringDecoder.decode("", "")
                                + pi.packageName;
                    } else if (pi.versionCode != minVersionCode) {
                        fail = StringDecoder.decode("", "")
                                + pi.versionCode + StringDecoder.decode("", "") + minVersionCode;
                    }
                }

                if (fail == null) {
                    ok = true;
                } else {
                    StringBuilder builder = new StringBuilder();
                    MathUtil.appendWithInt("", "", builder, attempt);
                    MathUtil.appendWithInt("", "", builder, MAX);
                    Log.w(StringDecoder.decode("", ""),
                            builder.append(StringDecoder.decode("", "")).append(fail).toString());
                    // A restart-marked failure ends the loop at once and skips the remaining
                    // attempts.
                    if (fail.startsWith(restartMarker)) {
                        deleteFile(apkFile);
                        Message restartMsg = Message.obtain(handler, 2);
                        restartMsg.getData().putBoolean(StringDecoder.decode("", ""), true);
                        restartMsg.getData().putBoolean(StringDecoder.decode("", ""), true);
                        restartMsg.replyTo = serviceMessenger;
                        if (clientMessenger != null) {
                            try { clientMessenger.send(restartMsg); } catch (RemoteException e) { e.printStackTrace(); }
                        }
                        setUpdateState(UpdateState.IDLE);
                        return;
                    }
                }
            }

            // The existence check also catches an APK that disappeared after it was verified. On
            // success the client gets the path.
            if (ok && apkFile.exists()) {
                replyWithPath(apkFile.getAbsolutePath());
                setUpdateState(UpdateState.IDLE);
            } else {
                Log.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("",
                                ""
                        ));
                // All attempts failed: the partial APK is removed and the client gets a failure
                // reply with a count of 1.
                deleteFile(apkFile);
                setUpdateState(UpdateState.IDLE);
                replyFailure(1);
            }

        } else {
            // No update is needed, so any leftover APK is deleted and success is reported with an
            // empty path. The second setUpdateState(idle) changes nothing, because the state is
            // already IDLE.
            Log.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            UpdateState idle = UpdateState.IDLE;
            setUpdateState(idle);
            deleteFile(new File(
                    getExternalFilesDir(null),
                    StringDecoder.decode("", "")));
            replyWithPath("");
            setUpdateState(idle);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    public final void replyWithPath(String path) {
        // Result message 2 with a true flag and the path. downloadAndInstall sends an empty path
        // when no update is needed.
        Message mMessage = Message.obtain(handler, 2);
        mMessage.getData().putBoolean(StringDecoder.decode("", ""), true);
        mMessage.getData().putString(StringDecoder.decode("", ""), path);
        mMessage.replyTo = serviceMessenger;
        if (clientMessenger != null) {
            try {
                clientMessenger.send(mMessage);
            } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    /** Whether this check's pending files have all been downloaded, so only the APK step is left. */
    public final boolean isDownloadFinished() {
        // Requires totalBytes above zero, so a check that queued nothing returns false. With
        // totalBytes 5000, nothing pending and downloadedBytes 5000, it returns true.
        return pendingNames.isEmpty() && totalBytes > 0 && downloadedBytes >= totalBytes;
    }

    /** Stops the running downloads and returns to IDLE. */
    public final void cancelUpdate() {
        // Cancels each id listed in NetworkSetup.running without waiting. Pending lists, byte
        // counters and dl_status are left as they are.
        for (Integer id : NetworkSetup.running.keySet()) {
            Downloader.cancel(id);
        }
        setUpdateState(UpdateState.IDLE);
    }

    /** Tells the client that the update failed, with the number of downloads that failed (message 2). */
    public final void replyFailure(int failedCount) {
        // Shares message code 2 with the success reply; the false flag and the count tell the two
        // apart.
        Message failMsg = Message.obtain(handler, 2);
        failMsg.getData().putBoolean(StringDecoder.decode("", ""), false);
        failMsg.getData().putInt(StringDecoder.decode("", ""), failedCount);
        failMsg.replyTo = serviceMessenger;
        if (clientMessenger != null) {
            try { clientMessenger.send(failMsg); } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

}
