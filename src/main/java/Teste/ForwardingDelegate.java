/*
 * Base class for byte sources that wrap another ByteSource. close and timeout are passed straight
 * to the wrapped source, and toString names both the subclass and the delegate. Subclasses supply
 * the rest of the ByteSource behavior.
 */
package Teste;

import java.io.IOException;

public abstract class ForwardingDelegate implements ByteSource {
    public final ByteSource delegate;

    public ForwardingDelegate(ByteSource delegate) {
        SubchannelHandle.checkNotNull(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final SourceTimeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }
}
