package Teste;

/** Computes a value; may fail. */
public interface ValueSource {

    Object compute() throws Exception;
}
