package Teste;

import android.os.Handler;
import android.os.Message;

/**
 * Mode 0 rethrows the errors posted as messages 0 and 1; any other mode
 * recycles the resource posted as message 1.
 */
public final class MessageHandler implements Handler.Callback {
    public final int mode;

    public MessageHandler(int i) {
        this.mode = i;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (this.mode) {
            case 0:
                if (msg.what == 0) {
                    throw IntFormatter.errorFor(msg.obj);
                } else if (msg.what != 1) {
                    return false;
                } else {
                    throw IntFormatter.errorFor(msg.obj);
                }
            default:
                if (msg.what != 1) {
                    return false;
                }
                ((PooledResource) msg.obj).recycle();
                return true;
        }
    }
}
