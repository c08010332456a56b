package Teste;

/** A task that {@link TaskRunner} case 27 runs once its pending handle t is cleared and q allows it. */
public abstract class xh1 {
    public Object t;
    public ReadyCheck q;

    public abstract void f();
}
