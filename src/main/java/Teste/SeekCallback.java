package Teste;

/** Told the value a wardrobe slider was moved to. */
public interface SeekCallback {
    void onValue(int value);
}
