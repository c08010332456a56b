package Teste;

import java.lang.ref.ReferenceQueue;

/** The reference tracker whose queue {@link TaskRunner} case 1 drains, cleaning up each collected resource's reference. */
public abstract class ActiveResources {
    public ReferenceQueue referenceQueue;

    public abstract void cleanupActiveReference(ResourceWeakReference reference);
}
