package Teste;

import java.util.Collection;
import java.util.HashSet;

public final class CleanupRunnable implements Runnable {
   public final int kind;
   public final d21 owner;

   public CleanupRunnable(d21 owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.owner.i.o();
         return;
      case 1:
         this.owner.i.h();
         return;
      default:
         d21 entry = this.owner;
         Collection pending = entry.q.d.B;
         if (pending != null) {
            pending.remove(entry);
            if (this.owner.q.d.B.isEmpty()) {
               h21 channel = this.owner.q.d;
               channel.Y.updateObjectInUse(channel.C, false);
               this.owner.q.d.B = null;
               if (this.owner.q.d.G.get()) {
                  zv1 tracker = this.owner.q.d.F;
                  z12 status = h21.e0;
                  boolean empty;
                  synchronized(tracker.a) {
                     if (tracker.c != null) {
                        return;
                     }

                     tracker.c = status;
                     empty = ((HashSet)tracker.b).isEmpty();
                  }

                  if (empty) {
                     ((h21)tracker.d).E.c(status);
                  }
               }
            }
         }

      }
   }
}
