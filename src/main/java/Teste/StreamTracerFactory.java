package Teste;

/** Makes the tracers of a call's streams. */
public interface StreamTracerFactory {
}
