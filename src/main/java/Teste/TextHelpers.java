package Teste;

import java.util.Iterator;

public final class TextHelpers {

    private TextHelpers() {
    }

    // Takes the next element of an iteration that should have none and returns the error to throw.
    public static IllegalStateException unexpectedElement(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
