package Teste;

/** A stopwatch. */
public interface Stopwatch {

    // Elapsed time in nanoseconds.
    long elapsedNanos();
}
