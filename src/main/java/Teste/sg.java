package Teste;

/** A buffered source of bytes. */
public interface sg {
}
