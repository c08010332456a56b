/*
 * Implements the callbacks by answering every start with OK and ignoring the state change, stop
 * and reset events.
 */
package Teste;

public final class EmptyPlaybackCallback extends Callbacks {
   @Override
   public final CallStatus onStart(ResolvedAddressSet addresses) {
      return CallStatus.OK;
   }

   @Override
   public final void onStateChanged(CallStatus options) {
   }

   @Override
   public final void onStop(ResolvedAddressSet addresses) {
   }

   @Override
   public final void onReset() {
   }
}
