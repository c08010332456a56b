package Teste;

/** A transport that can be shut down with a status. */
public interface TransportShutdown {

    void shutdown(CallStatus status);
}
