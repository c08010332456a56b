package Teste;

/** The outcome of a piece of work: a result or an exception, set once. */
public final class ResultTask {
    public boolean complete;
    public Object result;
    public Exception exception;

    public synchronized void setResult(Object result) {
        checkNotComplete();
        this.result = result;
        this.complete = true;
    }

    public synchronized void setException(Exception exception) {
        checkNotComplete();
        this.exception = exception;
        this.complete = true;
    }

    private void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
