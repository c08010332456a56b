package Teste;

import android.text.TextUtils;

import androidx.collection.LruCache;

import java.util.Map;

public final class AppConfigCache extends LruCache {

    public final ConfigStore client;

    public AppConfigCache(ConfigStore store) {
        super(20);
        this.client = store;
    }

    @Override
    public final Object create(Object obj) {
        String key = (String) obj;
        ArgChecks.checkNotEmpty(key);
        ConfigStore store = this.client;
        Map map = store.configs;
        AppContext context = (AppContext) store.context;
        LruCache cache = store.cache;
        if (context.settings.isEnabled(null, Flags.populateFromDatabase)) {
            store.ensureReady();
            ArgChecks.checkNotEmpty(key);
            ConfigDatabase database = store.service.database;
            Components.checkInitialized(database);
            ConfigRecord record = database.queryConfig(key);
            if (record != null) {
                Logger logger = context.log;
                AppContext.checkInitialized(logger);
                logger.verbose.log(key, "Populate EES config from database on cache miss. appId");
                store.updateCache(key, store.parseConfig(key, (byte[]) record.data));
                return (CachedConfig) cache.snapshot().get(key);
            }
        } else {
            store.ensureReady();
            ArgChecks.checkNotEmpty(key);
            if (!TextUtils.isEmpty(key)) {
                ConfigProto config = (ConfigProto) map.get(key);
                if (config != null && config.entryCount() != 0) {
                    if (!map.containsKey(key) || map.get(key) == null) {
                        store.loadConfig(key);
                    } else {
                        store.updateCache(key, (ConfigProto) map.get(key));
                    }
                    return (CachedConfig) cache.snapshot().get(key);
                }
            }
        }
        return null;
    }
}
