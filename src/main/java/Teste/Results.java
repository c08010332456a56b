package Teste;

/**
 * Builds results passed to {@link CoroutineStep#resumeWith}.
 */
public final class Results {

    private Results() {
    }

    public static Object failure(Throwable exception) {
        return new ResultFailure(exception);
    }
}
