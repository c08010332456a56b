package Teste;

import java.util.HashMap;

/** An event pool: its listeners (a LinkedList each) by event id. */
public class EventPool {
    public final HashMap listenersByEvent = new HashMap();
}
