package Teste;

/** The transport whose open streams share the connection's flow-control window. */
public interface FlowTransport {

    StreamWindow[] getActiveStreams();
}
