package Teste;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a resource, queued when the resource is collected. */
public class o1 extends WeakReference {

    public o1(Object referent, ReferenceQueue queue) {
        super(referent, queue);
    }
}
