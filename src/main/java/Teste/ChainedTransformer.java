package Teste;

public final class ChainedTransformer extends CallChannel {
    public final ChannelState first;
    public final CallChannel second;

    public ChainedTransformer(ChannelState first, CallChannel second) {
        this.first  = first;
        this.second = second;
    }

    @Override
    public final ClientCallHandle newCall(CallMethod method, CallSettings settings) {
        return second != null
                ? new DelegatingCall(this, second.newCall(method, settings))
                : new NoDelegateCall(this);
    }
}
