/*
 * Forwards to one TaskHost operation chosen by action. Codes 0, 1 and 3 call prepare, resume and
 * flush on the host's worker, 2 calls the host's process(), and any other code calls shutdown on
 * the worker. The worker is read from the target when run executes, not at construction.
 */
package Teste;

public final class DelayedTaskRunner implements Runnable {
   public final int action;
   public final TaskHost target;

   public DelayedTaskRunner(TaskHost target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      int action = this.action;
      TaskHost host;
      switch(action) {
      case 0:
         host = this.target;
         host.worker.prepare();
         break;
      case 1:
         host = this.target;
         host.worker.resume();
         break;
      case 2:
         host = this.target;
         host.process();
         break;
      case 3:
         host = this.target;
         host.worker.flush();
         break;
      default:
         host = this.target;
         host.worker.shutdown();
      }

   }
}
