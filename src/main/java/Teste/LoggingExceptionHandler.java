package Teste;

public class LoggingExceptionHandler extends ExceptionHandler {
   @Override
   public final boolean onException(Throwable exception) {
      ErrorLog.handleCoroutineException(this.context, exception);
      return true;
   }

   public LoggingExceptionHandler(ErrorSink sink, boolean active) {
      super(sink, active);
   }
}
