package Teste;

public final class EmptyPlaybackCallback extends PlaybackCallback {
   @Override
   public final HelpOptions onStart(ResolvedAddresses addresses) {
      return HelpOptions.DEFAULT;
   }

   @Override
   public final void onStateChanged(HelpOptions options) {
   }

   @Override
   public final void onStop(ResolvedAddresses addresses) {
   }

   @Override
   public final void onReset() {
   }
}
