package Teste;

/**
 * Shared by two owners: the registry of uncommitted streams that {@link CleanupRunnable} shuts down
 * (a = lock, b = the streams, c = shutdown status, d = the channel), and the reference tracker whose
 * queue {@link TaskRunner} case 1 drains (c = the reference queue, e = clean up one reference).
 */
public abstract class zv1 {
    public final Object a = new Object();
    public Object b;
    public Object c;
    public Object d;

    public abstract void e(o1 reference);
}
