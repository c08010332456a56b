package Teste;

/** Argument checks. */
public final class dv {

    private dv() {
    }

    public static <T> T d(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
