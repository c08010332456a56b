package Teste;

/** Completes its {@link ResultTask} with a result or an exception. */
public final class ResultSink {
    public final ResultTask task = new ResultTask();

    public void setResult(Object result) {
        task.setResult(result);
    }
}
