package Teste;

/** A connectivity state with the status that led to it. */
public final class StateInfo {
    public final ChannelState state;
    public final CallStatus status;

    public StateInfo(ChannelState state, CallStatus status) {
        this.state = state;
        this.status = status;
    }
}
