package Teste;

/** A subchannel of the pick-first balancer with its last state. */
public final class SubchannelData {
    public final SubchannelHandle subchannel;
    public ChannelState state;
    // Whether the last connection attempt finished (ready or failed).
    public boolean connectionAttempted;

    public SubchannelData(SubchannelHandle subchannel, ChannelState state) {
        this.subchannel = subchannel;
        this.state = state;
    }

    public static void updateState(SubchannelData data, ChannelState newState) {
        data.state = newState;
        if (newState == ChannelState.READY || newState == ChannelState.TRANSIENT_FAILURE) {
            data.connectionAttempted = true;
        } else if (newState == ChannelState.IDLE) {
            data.connectionAttempted = false;
        }
    }
}
