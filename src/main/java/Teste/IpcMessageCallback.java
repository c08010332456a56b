/*
 * Handles Handler messages in a way chosen by mode, which also decides what type target is cast
 * to. Mode 0 dispatches responses, mode 1 runs a request queue that processes message codes and
 * wakes a parked thread, and mode 2 uses a lock holder. Mode 3 matches replies from a
 * Messenger-based IPC service to pending requests by arg1, and any other mode supervises bound
 * service connections. The cast happens when a message arrives, so a target that does not fit its
 * mode fails with ClassCastException on the first message. The returned boolean tells the Handler
 * whether the message was consumed; false lets Handler.handleMessage see it as well.
 */
package Teste;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.locks.LockSupport;

public final class IpcMessageCallback implements Handler.Callback {
    public final int mode;
    public final Object target;

    public IpcMessageCallback(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        switch (this.mode) {
            case 0: {
                final ResponseDispatcher dispatcher = (ResponseDispatcher) this.target;
                final int what = message.what;
                boolean handled = true;
                // Code 1 is fully handled here and returns true. Code 2 goes to the listener but
                // still returns false, and any other code is left untouched.
                if (what == 1) {
                    dispatcher.handleResponse((Response) message.obj);
                } else {
                    if (what == 2) {
                        final Response response = (Response) message.obj;
                        dispatcher.listener.onResponse(response);
                    }
                    handled = false;
                }
                return handled;
            }
            case 1: {
                final int what = message.what;
                final RequestQueue queue = (RequestQueue) this.target;
                // Code 0 only wakes the parked thread; every other code is a unit of work for the
                // queue.
                if (what == 0) {
                    if (queue.waitingThread != null) {
                        LockSupport.unpark(queue.waitingThread);
                        queue.waitingThread = null;
                    }
                } else {
                    try {
                        // For example, with code 5, currentMessage reads 5 while process(5) runs,
                        // 5 is added to handledMessages, and the finally block sets currentMessage
                        // back to 0. If process throws, 5 is never recorded, but the reset and the
                        // wake-up still happen.
                        queue.currentMessage.set(what);
                        queue.process(what);
                        queue.handledMessages.add(Integer.valueOf(what));
                    } finally {
                        queue.currentMessage.set(0);
                        // Wakes up a thread waiting for this message to be handled
                        if (queue.waitingThread != null) {
                            LockSupport.unpark(queue.waitingThread);
                            queue.waitingThread = null;
                        }
                    }
                }
                // This mode never consumes the message.
                return false;
            }
            case 2: {
                // Non-zero codes are left for the Handler.
                if (message.what != 0) {
                    return false;
                }
                final LockHolder holder = (LockHolder) this.target;
                if (message.obj != null) {
                    throw new ClassCastException();
                }
                synchronized (holder.lock) {
                    throw null;
                }
            }
            case 3: {
                // arg1 carries the request id the reply belongs to.
                final int arg1 = message.arg1;
                if (Log.isLoggable("MessengerIpcClient", 3)) {
                    Log.d("MessengerIpcClient", "Received response to request: " + arg1);
                }
                final MessengerConnection connection = (MessengerConnection) this.target;
                final PendingRequest pendingRequest;
                // Lookup and removal run under the connection's monitor so other users of
                // pendingRequests do not interleave. checkIdle runs after the removal so it can
                // see whether the map has emptied. A reply with an unknown id is logged and still
                // consumed.
                synchronized (connection) {
                    pendingRequest = (PendingRequest) connection.pendingRequests.get(arg1);
                    if (pendingRequest == null) {
                        Log.w("MessengerIpcClient", "Received response for unknown request: " + arg1);
                        return true;
                    }
                    connection.pendingRequests.remove(arg1);
                    connection.checkIdle();
                }
                final Bundle data = message.getData();
                // The unsupported flag fails the request whatever its type.
                if (data.getBoolean("unsupported", false)) {
                    pendingRequest.fail(new IpcException("Not supported by GmsCore", null));
                } else {
                    switch (pendingRequest.requestType) {
                        case 0: {
                            // One way requests only expect an acknowledgement
                            if (data.getBoolean("ack", false)) {
                                pendingRequest.complete(null);
                                break;
                            }
                            pendingRequest.fail(new IpcException("Invalid response to one way request", null));
                            break;
                        }
                        default: {
                            // A reply without a data bundle completes the request with
                            // Bundle.EMPTY rather than null.
                            final Bundle bundle = data.getBundle("data");
                            pendingRequest.complete(bundle == null ? Bundle.EMPTY : bundle);
                            break;
                        }
                    }
                }
                // Every reply that reaches this point is consumed.
                return true;
            }
            default: {
                final ConnectionSupervisor supervisor = (ConnectionSupervisor) this.target;
                final int what = message.what;
                boolean handled = false;
                // Code 0 releases idle connections, code 1 handles a bind timeout, and other codes
                // return false.
                if (what != 0) {
                    if (what != 1) {
                        return handled;
                    }
                    synchronized (supervisor.connections) {
                        final ComponentKey componentKey = (ComponentKey) message.obj;
                        final ConnectionState connectionState = (ConnectionState) supervisor.connections.get(componentKey);
                        // Only a connection still in state 3 when the timeout message arrives is
                        // treated as timed out and given a disconnect callback.
                        if (connectionState != null && connectionState.state == 3) {
                            Log.e("GmsClientSupervisor",
                                    "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(componentKey)),
                                    new Exception());
                            ComponentName component = connectionState.componentName;
                            if (component == null) {
                                componentKey.getClass();
                                component = null;
                            }
                            // Without a stored component, one is built from the key's package name
                            // and the class name "unknown", after the package name passes
                            // ArgumentChecks.checkString.
                            if (component == null) {
                                final String packageName = componentKey.packageName;
                                ArgumentChecks.checkString(packageName);
                                component = new ComponentName(packageName, "unknown");
                            }
                            connectionState.onServiceDisconnected(component);
                        }
                    }
                } else {
                    synchronized (supervisor.connections) {
                        final ComponentKey componentKey = (ComponentKey) message.obj;
                        final ConnectionState connectionState = (ConnectionState) supervisor.connections.get(componentKey);
                        // Unbinds a connection that no longer has any clients
                        if (connectionState != null && connectionState.clients.isEmpty()) {
                            if (connectionState.bound) {
                                final ComponentKey key = connectionState.key;
                                // Pending timeout messages for this key are removed before
                                // unbinding, so a late timeout cannot act on a connection that is
                                // gone.
                                connectionState.supervisor.handler.removeMessages(1, key);
                                final ConnectionSupervisor owner = connectionState.supervisor;
                                owner.connectionTracker.unbindService(owner.context, connectionState);
                                connectionState.bound = false;
                                // After unbinding, the connection is marked unbound and its state
                                // is set to 2.
                                connectionState.state = 2;
                            }
                            // The entry is dropped whenever it has no clients, whether or not it
                            // was bound.
                            supervisor.connections.remove(componentKey);
                        }
                    }
                }
                return true;
            }
        }
    }
}
