package Teste;

/** Timeout policy of a {@link ByteSource}. */
public class SourceTimeout extends okio.Timeout {
}
