package Teste;

/** Counts the frames written while flow-control window is handed out. */
public final class WriteCounter {
    public int count;
}
