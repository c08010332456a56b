package Teste;

/** A value made on first use. */
public interface LazyValue {

    Object get();
}
