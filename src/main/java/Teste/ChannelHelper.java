package Teste;

import java.util.HashMap;

/** The pick-first load balancer that tries each address in turn; see {@link PickFirstStateListener}. */
public abstract class ChannelHelper extends Callbacks {
    public BalancerHelper helper;
    // SubchannelData by SocketAddress.
    public final HashMap subchannels = new HashMap();
    public AddressIndex addressIndex;
    public ChannelState currentState;
    public ChannelState concludedState;
    public int failureCount;
    public boolean notifyPending;

    // Connects to the current address, or the next one.
    public abstract void connect();

    // Cancels the scheduled next connection attempt.
    public abstract void cancelPending();

    // Uses the ready subchannel for every pick.
    public abstract void selectSubchannel(SubchannelData data);

    public abstract void updateState(ChannelState state, SubchannelPicker picker);
}
