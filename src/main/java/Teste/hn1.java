package Teste;

/** A buffered source read from an underlying source. */
public interface hn1 extends sg {
}
