package Teste;

/** A byte buffer; k is its size in bytes. */
public abstract class lg {
    public long k;
}
