package Teste;

/** A stopwatch. */
public interface k22 {

    // Elapsed time in nanoseconds.
    long a();
}
