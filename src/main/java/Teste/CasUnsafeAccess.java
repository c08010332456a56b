/*
 * Implements FutureAtomics with sun.misc.Unsafe: compare-and-swap on the k, j and l fields of
 * FutureCore and plain stores into fields a and b of WaiterNode. All of these go through offsets
 * looked up once in the static initializer. The two claim methods swap a field to its CLOSED
 * sentinel and return what was there, so only one caller receives the real content.
 */
package Teste;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class CasUnsafeAccess extends FutureAtomics {
   public static final Unsafe unsafe;
   public static final long threadOffset;
   public static final long valueOffset;
   public static final long jThreadOffset;
   public static final long kStateOffset;
   public static final long lNextOffset;

   @Override
   public final boolean casStateRef(FutureCore node, FutureListener expected, FutureListener update) {
      return ListenerSwap.compareAndSwap(unsafe, node, kStateOffset, expected, update);
   }

   @Override
   public final boolean casObjectField(FutureCore node, Object expected, Object update) {
      return ValueSwap.compareAndSwap(unsafe, node, jThreadOffset, expected, update);
   }

   @Override
   public final boolean casNodeRef(FutureCore node, WaiterNode expected, WaiterNode update) {
      return WaiterSwap.compareAndSwap(unsafe, node, lNextOffset, expected, update);
   }

   @Override
   public final FutureListener claimState(FutureCore node) {
      FutureListener expected = FutureListener.CLOSED;

      FutureListener s;
      // Retries until the CAS installs CLOSED or finds it already there; in the second case CLOSED
      // itself is returned, meaning the field was claimed earlier.
      do {
         s = node.k;
      } while(expected != s && !this.casStateRef(node, s, expected));

      return s;
   }

   @Override
   public final WaiterNode claimNode(FutureCore node) {
      WaiterNode expected = WaiterNode.CLOSED;

      WaiterNode s;
      // Same claim loop as claimState, applied to the l field with WaiterNode.CLOSED.
      do {
         s = node.l;
      } while(expected != s && !this.casNodeRef(node, s, expected));

      return s;
   }

   @Override
   public final void setNodeNext(WaiterNode nodeToSet, WaiterNode nodeToGet) {
      // Plain putObject store into field b, with no compare and no retry.
      unsafe.putObject(nodeToSet, valueOffset, nodeToGet);
   }

   @Override
   public final void setNodeThread(WaiterNode nodeToSet, Thread thread) {
      unsafe.putObject(nodeToSet, threadOffset, thread);
   }

   // Field offsets are resolved by name, so the looked-up fields keep their names.
   static {
      // getUnsafe throws SecurityException for callers outside the boot class path, so the
      // fallback obtains the instance through a privileged action; a failure there is rethrown
      // wrapping its cause.
      Unsafe instance = null;

      try {
         instance = Unsafe.getUnsafe();
      } catch (SecurityException e) {
         try {
            instance = (Unsafe)AccessController.doPrivileged(new UnsafeProvider());
         } catch (PrivilegedActionException e1) {
            throw new RuntimeException("Could not initialize intrinsics", e1.getCause());
         }
      }

      try {
         lNextOffset = instance.objectFieldOffset(FutureCore.class.getDeclaredField("l"));
         kStateOffset = instance.objectFieldOffset(FutureCore.class.getDeclaredField("k"));
         jThreadOffset = instance.objectFieldOffset(FutureCore.class.getDeclaredField("j"));
         threadOffset = instance.objectFieldOffset(WaiterNode.class.getDeclaredField("a"));
         valueOffset = instance.objectFieldOffset(WaiterNode.class.getDeclaredField("b"));
         // unsafe is assigned only after every offset lookup has succeeded.
         unsafe = instance;
      } catch (NoSuchFieldException e) {
         throw new RuntimeException(e);
      } catch (RuntimeException e) {
         throw e;
      }
   }
}
