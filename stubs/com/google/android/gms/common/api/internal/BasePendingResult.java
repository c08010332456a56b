// A plain stand-in for the Google sign-in client (Play services base), not the real library: a result still to come, which
// its handler fails when it times out. It signs no one in.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

public abstract class BasePendingResult {

    /** Whether a result transformation runs on this thread. */
    public static final ThreadLocal<Boolean> transformRunning = new ThreadLocal<>();

    /** Fails the result with this status unless it is ready already. */
    public abstract void forceFailureUnlessReady(Status status);
}
