package Teste;

import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

/**
 * The same object plays several roles, and type picks the behaviour in each of them: 1 means an
 * asset descriptor for media sources, and 5 to 28 pick a config value in get().
 */
public final class MediaSourceAdapter implements Clock, MediaDataSourceSetter, StringResolver, ValueSupplier {
    public final int type;

    public MediaSourceAdapter(int type) {
        this.type = type;
    }

    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final void setExtractorSource(MediaExtractor mediaExtractor, Object obj) throws IOException {
        // With type 1, obj must be an AssetFileDescriptor; any other type needs a
        // ParcelFileDescriptor. A mismatch throws ClassCastException.
        switch (this.type) {
            case 1:
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
                // Passing the start offset and length limits reading to the asset's slice of a
                // file that may hold other data.
                mediaExtractor.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                return;
            default:
                mediaExtractor.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
                return;
        }
    }

    @Override
    public final Object get() {
        // Types outside 5 to 28, including 1, fall through to the default branch and return the
        // monitoring interval.
        switch (this.type) {
            case 5:
                List list = FlagDefaults.ALL;
                ConsentFlags consentFlags = (ConsentFlags) ConsentFlagsProvider.INSTANCE.supplier.value;
                Boolean bool = (Boolean) ConsentFlagValues.CONSENT_ENABLED.get();
                // A null flag value throws NullPointerException here rather than reaching callers
                // as a null Boolean.
                Objects.requireNonNull(bool);
                return bool;
            case 6:
                List list2 = FlagDefaults.ALL;
                ConsentFlags consentFlags2 = (ConsentFlags) ConsentFlagsProvider.INSTANCE.supplier.value;
                Boolean bool2 = (Boolean) ConsentFlagValues.CONSENT_SIGNALS_ENABLED.get();
                Objects.requireNonNull(bool2);
                return bool2;
            case 7:
                List list3 = FlagDefaults.ALL;
                ScreenFlags screenFlags = (ScreenFlags) ScreenFlagsProvider.INSTANCE.supplier.value;
                Boolean bool3 = (Boolean) ScreenFlagValues.ENABLED.get();
                Objects.requireNonNull(bool3);
                return bool3;
            case 8:
                List list4 = FlagDefaults.ALL;
                CollectionFlags collectionFlags = (CollectionFlags) CollectionFlagsProvider.INSTANCE.supplier.value;
                Boolean bool4 = (Boolean) CollectionFlagValues.ENABLED.get();
                Objects.requireNonNull(bool4);
                return bool4;
            case 9:
                List list5 = FlagDefaults.ALL;
                UploadFlagsProvider.INSTANCE.get();
                Boolean bool5 = (Boolean) UploadFlagValues.BATCHING_ENABLED.get();
                Objects.requireNonNull(bool5);
                return bool5;
            case 10:
                List list6 = FlagDefaults.ALL;
                UploadFlagsProvider.INSTANCE.get();
                Boolean bool6 = (Boolean) UploadFlagValues.RETRY_ENABLED.get();
                Objects.requireNonNull(bool6);
                return bool6;
            case 11:
                List list7 = FlagDefaults.ALL;
                UploadFlagsProvider.INSTANCE.get();
                Boolean bool7 = (Boolean) UploadFlagValues.COMPRESSION_ENABLED.get();
                Objects.requireNonNull(bool7);
                return bool7;
            case 12:
                List list8 = FlagDefaults.ALL;
                AudienceFlags audienceFlags = (AudienceFlags) AudienceFlagsProvider.INSTANCE.supplier.value;
                Boolean bool8 = (Boolean) AudienceFlagValues.ENABLED.get();
                Objects.requireNonNull(bool8);
                return bool8;
            case 13:
                List list9 = FlagDefaults.ALL;
                EventFlagsProvider.INSTANCE.get();
                Boolean bool9 = (Boolean) EventFlagValues.DEDUPLICATION_ENABLED.get();
                Objects.requireNonNull(bool9);
                return bool9;
            case 14:
                List list10 = FlagDefaults.ALL;
                ServiceConfigProvider.INSTANCE.get();
                // The narrowing cast keeps only the low 32 bits, so 4294967297L becomes 1; values
                // above Integer.MAX_VALUE wrap.
                return Integer.valueOf((int) ((Long) ServiceConfigValues.MAX_EVENTS_PER_BATCH.get()).longValue());
            case 15:
                List list11 = FlagDefaults.ALL;
                EventFlagsProvider.INSTANCE.get();
                Boolean bool10 = (Boolean) EventFlagValues.VALIDATION_ENABLED.get();
                Objects.requireNonNull(bool10);
                return bool10;
            case 16:
                List list12 = FlagDefaults.ALL;
                ReferrerFlags referrerFlags = (ReferrerFlags) ReferrerFlagsProvider.INSTANCE.supplier.value;
                Boolean bool11 = (Boolean) ReferrerFlagValues.ENABLED.get();
                Objects.requireNonNull(bool11);
                return bool11;
            case 17:
                ClientFlags clientFlags = (ClientFlags) ClientFlagsProvider.INSTANCE.supplier.value;
                Boolean bool12 = (Boolean) ClientFlagValues.ENABLED.get();
                Objects.requireNonNull(bool12);
                return bool12;
            case 18:
                List list13 = FlagDefaults.ALL;
                ServiceConfigProvider.INSTANCE.get();
                return Integer.valueOf((int) ((Long) ServiceConfigValues.MAX_QUEUE_SIZE.get()).longValue());
            case 19:
                DiagnosticsFlags diagnosticsFlags = (DiagnosticsFlags) DiagnosticsFlagsProvider.INSTANCE.supplier.value;
                Boolean bool13 = (Boolean) DiagnosticsFlagValues.ENABLED.get();
                Objects.requireNonNull(bool13);
                return bool13;
            case 20:
                List list14 = FlagDefaults.ALL;
                ServiceConfigProvider.INSTANCE.get();
                return Integer.valueOf((int) ((Long) ServiceConfigValues.MAX_EVENT_PARAMS.get()).longValue());
            case 21:
                List list15 = FlagDefaults.ALL;
                ServiceConfigProvider.INSTANCE.get();
                return Integer.valueOf((int) ((Long) ServiceConfigValues.MAX_USER_PROPERTIES.get()).longValue());
            case 22:
                List list16 = FlagDefaults.ALL;
                ServiceConfigProvider.INSTANCE.get();
                // This case returns a String, so callers must not cast every result of get() to
                // Boolean or Number.
                return (String) ServiceConfigValues.UPLOAD_PATH.get();
            case 23:
                List list17 = FlagDefaults.ALL;
                ServiceConfigProvider.INSTANCE.get();
                // Interval values stay as long, so they are not truncated like the
                // Integer-returning cases.
                return Long.valueOf(((Long) ServiceConfigValues.UPLOAD_INTERVAL.get()).longValue());
            case 24:
                List list18 = FlagDefaults.ALL;
                EventFlagsProvider.INSTANCE.get();
                Boolean bool14 = (Boolean) EventFlagValues.SANITIZING_ENABLED.get();
                Objects.requireNonNull(bool14);
                return bool14;
            case 25:
                List list19 = FlagDefaults.ALL;
                ServiceConfigProvider.INSTANCE.get();
                return Integer.valueOf((int) ((Long) ServiceConfigValues.MAX_UPLOAD_RETRIES.get()).longValue());
            case 26:
                List list20 = FlagDefaults.ALL;
                ServiceConfigProvider.INSTANCE.get();
                return Long.valueOf(((Long) ServiceConfigValues.RETRY_BACKOFF.get()).longValue());
            case 27:
                List list21 = FlagDefaults.ALL;
                ServiceConfigProvider.INSTANCE.get();
                return Long.valueOf(((Long) ServiceConfigValues.SESSION_TIMEOUT.get()).longValue());
            case 28:
                List list22 = FlagDefaults.ALL;
                EventFlagsProvider.INSTANCE.get();
                Boolean bool15 = (Boolean) EventFlagValues.ORDERING_ENABLED.get();
                Objects.requireNonNull(bool15);
                return bool15;
            default:
                List list23 = FlagDefaults.ALL;
                ServiceConfigProvider.INSTANCE.get();
                return Long.valueOf(((Long) ServiceConfigValues.MONITORING_INTERVAL.get()).longValue());
        }
    }

    @Override
    public final void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // Same type-to-descriptor rule as setExtractorSource; both methods must change together.
        switch (this.type) {
            case 1:
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
                mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                return;
            default:
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
                return;
        }
    }

    @Override
    public final String resolve(String str, String str2) {
        return null;
    }
}
