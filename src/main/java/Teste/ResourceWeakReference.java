package Teste;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a resource, queued when the resource is collected. */
public class ResourceWeakReference extends WeakReference {

    public ResourceWeakReference(Object referent, ReferenceQueue queue) {
        super(referent, queue);
    }
}
