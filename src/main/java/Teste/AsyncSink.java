package Teste;

import java.net.Socket;

/** The transport's asynchronous sink: its buffer, the socket's sink and the socket, failures going to the transport. */
public abstract class AsyncSink {
    public ClientTransport transport;
    public Sink sink;
    public SegmentBuffer buffer;
    public Socket socket;
}
