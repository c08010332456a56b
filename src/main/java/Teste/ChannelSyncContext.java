package Teste;

/** The channel's synchronization context. */
public interface ChannelSyncContext {

    // Throws unless the caller runs in this context.
    void throwIfNotInThisSynchronizationContext();
}
