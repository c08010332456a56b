package Teste;

/**
 * A request awaiting the service's response; request type 0 is one way (only acknowledged).
 */
public abstract class PendingRequest {
    public final int requestType;

    public PendingRequest(int requestType) {
        this.requestType = requestType;
    }

    public abstract void complete(Object result);

    public abstract void fail(IpcException error);
}
