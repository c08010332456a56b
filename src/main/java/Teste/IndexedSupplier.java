package Teste;

import android.util.Base64;

/** Supplies a new value on each call; kind 5: a random session id (12 random bytes, URL-safe base64). */
public final class IndexedSupplier {
    public final int kind;

    public IndexedSupplier(int kind) {
        this.kind = kind;
    }

    public Object get() {
        byte[] id = new byte[12];
        CacheManager.random.nextBytes(id);
        return Base64.encodeToString(id, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
