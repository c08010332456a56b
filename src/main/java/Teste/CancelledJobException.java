package Teste;

import java.util.concurrent.CancellationException;

/**
 * Signals cancellation of the job.
 *
 * @param message the cancellation message.
 * @param cause The optional cause of cancellation.
 * @param job The job that was cancelled.
 */
public final class CancelledJobException
extends CancellationException
{
  public final transient JobHandle job;

  public CancelledJobException(String message, Throwable cause, JobHandle job) {
    super(message);
    this.job = job;
    // initCause may be called only once, so a null cause is simply left unset.
    if (cause != null) {
      initCause(cause);
    }
  }

  /**
   * Returns a string representation of this exception, followed by the job.
   */
  @Override
  public String toString() {
    return super.toString() + "; job=" + this.job;
  }

  @Override
  public boolean equals(Object obj) {
    // Equal when message, job and cause all match.
    if (obj == this) {
      return true;
    }
    if (obj instanceof CancelledJobException) {
      CancelledJobException exception = (CancelledJobException) obj;
      if (!Checks.same(exception.getMessage(), getMessage()) || !Checks.same(exception.job, this.job) || !Checks.same(exception.getCause(), getCause())) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public Throwable fillInStackTrace() {
    // Records an empty stack, so construction skips the stack walk and printed traces show no
    // frames.
    setStackTrace(new StackTraceElement[0]);
    return this;
  }

  /**
   * Keeps (message, job, cause)-based equality consistent with [equals].
   */
  @Override
  public int hashCode() {
    // The message must not be null. Example: the result is (messageHash*31 + jobHash)*31 +
    // causeHash, and the cause contributes 0 when absent.
    String message = getMessage();
    Checks.checkNotNull(message);
    int hash = message.hashCode();
    int jobHash = this.job.hashCode();
    int exceptionHash = (((hash * 31) + jobHash) * 31);
    Throwable cause = getCause();
    return exceptionHash + (cause != null ? cause.hashCode() : 0);
  }
}
