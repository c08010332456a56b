/*
 * Main-thread handler for pending results. Message code 2 forces the result in obj to fail with a
 * timeout status unless it is ready. Code 1 carries a Pair whose second element is a result. Any
 * other code is reported through Log.wtf and ignored.
 */
package Teste;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultHandler extends MainThreadHandler {
    public ResultHandler(Looper looper, int i) {
        super(looper, i);
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            if (what != 2) {
                Log.wtf("BasePendingResult", TextBuilder.appendWith(what, "Don't know how to handle message: "), new Exception());
                return;
            } else {
                ((BasePendingResult) message.obj).forceFailureUnlessReady(Status.RESULT_TIMEOUT);
                return;
            }
        }
        Pair pair = (Pair) message.obj;
        // A non-null first element is rejected with ClassCastException before the result is read.
        if (pair.first != null) {
            throw new ClassCastException();
        }
        StatusResult result = (StatusResult) pair.second;
        // Delivering a result always fails here; the exception is rethrown.
        try {
            throw null;
        } catch (RuntimeException e) {
            Object threadState = BasePendingResult.transformRunning;
            throw e;
        }
    }
}
