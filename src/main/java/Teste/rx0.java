package Teste;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A cache key: writes its identity into a digest. */
public interface rx0 {
    Charset a_2 = StandardCharsets.UTF_8;

    void a(MessageDigest digest);
}
