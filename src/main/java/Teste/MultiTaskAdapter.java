package Teste;

import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MultiTaskAdapter
        implements
        EventConsumer,
        TaskContinuation,
        ComponentFactory,
        CodecScorer,
        ValuePredicate,
        CompletionAction,
        ValueMapper,
        DeferredHandler,
        EventSubscriber,
        ResultMapper,
        ComponentListener {

    public final int kind;

    public MultiTaskAdapter(int kind) {
        this.kind = kind;
    }

    public MultiTaskAdapter(Object owner, int kind) {
        this.kind = kind;
    }

    private void consume(ValueProvider value) {
    }

    @Override
    public void accept(Object value) {
        switch (kind) {

            case 12:
                ErrorLog.logWarning(
                        "Service fetch error: "
                                + ((Throwable) value).getMessage()
                );
                break;

            case 19:
                ErrorLog.logWarning(
                        "Cache read error: "
                                + ((Throwable) value).getMessage()
                );
                break;

            case 14:
                ErrorLog.logWarning(
                        "Cache write error: "
                                + ((Throwable) value).getMessage()
                );
                break;

            case 11:
                ErrorLog.logInfo(
                        String.format(
                                Locale.US,
                                "Successfully fetched %d messages from backend",
                                ((FetchResponse) value)
                                        .getMessages()
                                        .size()
                        )
                );
                break;

            default:
                ErrorLog.logWarning(
                        "Impressions store read fail: "
                                + ((Throwable) value).getMessage()
                );
                break;

            case 6:
                ErrorLog.logDebug(
                        "Event Triggered: "
                                + (String) value
                );
                break;

            case 18:
                ErrorLog.logDebug(
                        "Fetched from cache"
                );
                break;

            case 8:
                ErrorLog.logInfo(
                        "App foreground rate limited ? : "
                                + (Boolean) value
                );
                break;

            case 16:
                ErrorLog.logWarning(
                        "Impression store read fail: "
                                + ((Throwable) value).getMessage()
                );
                break;
        }
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 3:
                return ((ImpressionsResponse) value).getImpressions();

            case 4: {
                List list = (List) value;
                ObjectHelper.requireNonNull(list, "source is null");
                return new IterableSource(list, 1);
            }

            case 5:
                return ((CampaignsResponse) value).getCampaigns();

            case 15:
                return CompleteMarker.INSTANCE;

            case 20: {
                CampaignContent content = (CampaignContent) value;
                int type = EnumUtil.ordinalOf(content.getContent().getTypeNumber());
                MaybeSource result;
                if (type != 0 && type != 1 && type != 2 && type != 3) {
                    ErrorLog.logDebug("Filtering non-displayable message");
                    result = EmptyMaybe.INSTANCE;
                } else {
                    result = MaybeSource.just(content);
                }
                return result;
            }

            case 24: {
                SessionEvent event = (SessionEvent) value;
                DataEncoder encoder = SessionEvents.ENCODER;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    encoder.encode(event, stream);
                } catch (IOException e) {
                    // in-memory stream; whatever was written is returned
                }
                return stream.toByteArray();
            }

            default: {
                Cursor cursor = (Cursor) value;
                ArrayList list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String backendName = cursor.getString(1);
                    if (backendName == null) {
                        throw new NullPointerException("Null backendName");
                    }
                    EventPriority priority = PriorityMapping.valueOf(cursor.getInt(2));
                    String extras = cursor.getString(3);
                    byte[] extrasBytes = extras == null ? null : Base64.decode(extras, 0);
                    list.add(new BackendContext(backendName, extrasBytes, priority));
                }
                return list;
            }
        }
    }

    @Override
    public int getScore(Object value) {
        CodecInfo codec = (CodecInfo) value;
        switch (kind) {
            case 22: {
                String name = codec.name;
                return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
                        ? PlatformUtil.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0 : 1;
            }
            default:
                return codec.name.startsWith("OMX.google") ? 1 : 0;
        }
    }

    @Override
    public Object then(PendingTask task) throws IOException {
        switch (kind) {
            case 2: {
                BaseBundle bundle = (Bundle) task.getResultOrThrow(IOException.class);
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                String token = bundle.getString("registration_id");
                if (token == null) {
                    token = bundle.getString("unregistered");
                    if (token == null) {
                        String error = bundle.getString("error");
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }
                        if (error != null) {
                            throw new IOException(error);
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                return token;
            }
            default: {
                boolean sent;
                if (task.isSuccessful()) {
                    QueuedReport report = (QueuedReport) task.getResult();
                    CrashLogger logger = CrashLogger.DEFAULT;
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId);
                    File reportFile = report.reportFile;
                    boolean deleted = reportFile.delete();
                    sent = true;
                    if (deleted) {
                        logger.debug("Deleted report file: " + reportFile.getPath());
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + reportFile.getPath(), null);
                    }
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                            task.getException());
                    sent = false;
                }
                return sent;
            }
        }
    }

    @Override
    public void handle(ValueProvider event) {
        switch (kind) {
            case 25:
                return;
            default:
                event.get();
                throw new ClassCastException();
        }
    }

    @Override
    public Object create(ComponentLookup lookup) {
        switch (kind) {
            case 0:
                return FirebaseSessionsRegistrar.b(lookup);
            default:
                return FirebaseSessionsRegistrar.a(lookup);
        }
    }

    @Override
    public void onEvent(ComponentEvent task) {
    }

    @Override
    public void run() {
        ErrorLog.logDebug("Wrote to cache");
    }

    @Override
    public boolean test(Object value) {

        switch (kind) {
            case 10:
                TriggeredMessage payload =
                        (TriggeredMessage) value;

                return !TextUtils.isEmpty(payload.campaignId)
                        && !TextUtils.isEmpty(payload.content.id);

            case 9:
                return !(boolean) value;

            default:
                return !(boolean) value;
        }
    }
}
