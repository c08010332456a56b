package Teste;

import java.net.Socket;

/** The transport's asynchronous sink: buffer k, socket sink r and socket s, failures going to transport m. */
public abstract class b5 {
    public se1 m;
    public d5 r;
    public lg k;
    public Socket s;
}
