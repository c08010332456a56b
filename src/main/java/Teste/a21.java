package Teste;

/** A task of the managed channel g; see {@link TaskRunner} case 20. */
public abstract class a21 {
    public h21 g;
}
