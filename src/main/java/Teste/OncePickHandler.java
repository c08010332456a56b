/*
 * A subchannel picker that submits, on its first pick only, a TaskRunner built with this picker
 * and 28 to the executor of the stored provider's helper. The compare-and-set on started ensures
 * concurrent first picks schedule it just once. Every pick, first or later, returns
 * PickResult.EMPTY.
 */
package Teste;

import java.util.concurrent.atomic.AtomicBoolean;

/* Agenda a tarefa só na primeira escolha e devolve sempre o mesmo resultado. */
public final class OncePickHandler extends SubchannelPicker {
    /**
     * 0 when built from two ChannelHelpers, 1 when built from a ManagedHelper; pick uses it to
     * choose which type to cast the provider to.
     */
    public final int kind;

    public final Callbacks provider;
    public final AtomicBoolean started;
    public final Object subchannel;

    public OncePickHandler(ChannelHelper provider, ChannelHelper subchannel) {
        this.kind = 0;
        this.provider = provider;
        this.started = new AtomicBoolean(false);
        this.subchannel = subchannel;
    }

    public OncePickHandler(ManagedHelper helper, Subchannel subchannel) {
        this.kind = 1;
        this.provider = helper;
        this.started = new AtomicBoolean(false);
        // Only this constructor rejects a null subchannel.
        Preconditions.checkNotNull(subchannel, "subchannel");
        this.subchannel = subchannel;
    }

    @Override
    public final PickResult pick(PickSubchannelArgs args) {
        switch (this.kind) {
            case 0:
                if (this.started.compareAndSet(false, true)) {
                    ((ChannelHelper) this.provider).helper.getExecutor()
                            .execute(new TaskRunner(this, 28));
                }
                return PickResult.EMPTY;
            default:
                if (this.started.compareAndSet(false, true)) {
                    ((ManagedHelper) this.provider).helper.getExecutor()
                            .execute(new TaskRunner(this, 28));
                }
                return PickResult.EMPTY;
        }
    }
}
