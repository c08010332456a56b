package Teste;

import java.util.HashMap;

/** An event pool: listeners (a LinkedList each) by event id in l. */
public class e40 {
    public final HashMap l = new HashMap();
}
