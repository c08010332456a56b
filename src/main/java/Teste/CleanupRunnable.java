/*
 * Runs one of three actions on a pending call, chosen by an integer kind fixed at construction.
 * Kinds 0 and 1 forward to the call's delayed call. Any other kind removes the call from its
 * channel's pending collection. When that collection empties while the channel is shut down, it
 * also records a shutdown status and shuts down the delayed transport if no uncommitted streams
 * remain.
 */
package Teste;

import java.util.Collection;

public final class CleanupRunnable implements Runnable {
   public final int kind;
   public final PendingCall owner;

   public CleanupRunnable(PendingCall owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.owner.delayedCall.o();
         return;
      case 1:
         this.owner.delayedCall.h();
         return;
      default:
         PendingCall entry = this.owner;
         Collection pending = entry.realChannel.channel.pendingCalls;
         if (pending != null) {
            pending.remove(entry);
            // After the last pending call is removed, the channel stops marking pending calls as
            // in use and drops the collection, so a null collection means nothing is pending.
            if (this.owner.realChannel.channel.pendingCalls.isEmpty()) {
               ManagedChannel channel = this.owner.realChannel.channel;
               channel.inUseTracker.updateObjectInUse(channel.pendingCallsInUseObject, false);
               this.owner.realChannel.channel.pendingCalls = null;
               if (this.owner.realChannel.channel.shutdown.get()) {
                  UncommittedStreams registry = this.owner.realChannel.channel.uncommittedStreams;
                  CallStatus status = ManagedChannel.SHUTDOWN_STATUS;
                  boolean empty;
                  synchronized(registry.lock) {
                     // Only the first caller to set the shutdown status goes on; a status already
                     // present ends this run.
                     if (registry.shutdownStatus != null) {
                        return;
                     }

                     registry.shutdownStatus = status;
                     empty = registry.streams.isEmpty();
                  }

                  // Emptiness is read under the lock, but the transport shutdown runs after the
                  // lock is released.
                  if (empty) {
                     registry.channel.delayedTransport.shutdown(status);
                  }
               }
            }
         }

      }
   }
}
