/*
 * Handles state changes for one subchannel on behalf of the balancer state held in ChannelHelper.
 * An update is acted on only while this subchannel is still the one registered under its first
 * address, and the state is not SHUTDOWN. READY keeps only this subchannel and publishes it.
 * TRANSIENT_FAILURE moves the shared addressIndex on to the next address, and once every entry has
 * tried to connect it publishes an error picker and may request re-resolution. CONNECTING
 * publishes an empty picker. IDLE asks for re-resolution, rewinds the index and publishes an
 * OncePickHandler picker.
 */
package Teste;

import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PickFirstStateListener implements StateChangeListener {
    public final ChannelHelper balancer;
    public final SubchannelHandle subchannel;

    public PickFirstStateListener(ChannelHelper channelHelper, SubchannelHandle subchannel) {
        this.balancer = channelHelper;
        this.subchannel = subchannel;
    }

    @Override
    public final void onStateChange(StateInfo stateInfo) {
        ChannelHelper channelHelper = this.balancer;
        BalancerHelper helper = channelHelper.helper;
        ChannelState state = stateInfo.state;
        HashMap subchannels = channelHelper.subchannels;
        SubchannelHandle subchannel = this.subchannel;
        // Subchannels are keyed by the first address in their group. A missing entry means this
        // address is no longer tracked, so the update is dropped.
        SubchannelData data = (SubchannelData) subchannels.get((SocketAddress) subchannel.getAddressGroup().addresses.get(0));
        if (data != null) {
            SubchannelHandle current = data.subchannel;
            // Updates from a subchannel that has since been replaced under the same address are
            // ignored, and so is SHUTDOWN.
            if (current == subchannel && state != ChannelState.SHUTDOWN) {
                if (state == ChannelState.IDLE) {
                    // IDLE requests a name-resolution refresh before the state is recorded.
                    helper.refreshResolution();
                }
                // The new state is stored on the entry first, so the later loops over subchannels
                // see it.
                SubchannelData.updateState(data, state);
                // While the balancer is failing, only IDLE triggers a new connection attempt
                if (channelHelper.currentState == ChannelState.TRANSIENT_FAILURE
                        || channelHelper.concludedState == ChannelState.TRANSIENT_FAILURE) {
                    // CONNECTING during a failure publishes nothing, so the failure picker stays
                    // in place.
                    if (state == ChannelState.CONNECTING) {
                        return;
                    }
                    if (state == ChannelState.IDLE) {
                        channelHelper.connect();
                        return;
                    }
                }
                // The branches tie ordinals to states: 0 publishes CONNECTING, 1 handles READY, 2
                // handles failure and 3 resets to IDLE. Any other ordinal throws.
                int ordinal = state.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        // Pending work is cancelled before the other subchannels are shut down, so
                        // nothing switches away from this connection.
                        channelHelper.cancelPending();
                        Iterator it = subchannels.values().iterator();
                        while (it.hasNext()) {
                            SubchannelData other = (SubchannelData) it.next();
                            if (!other.subchannel.equals(current)) {
                                other.subchannel.shutdown();
                            }
                        }
                        // After clearing, only this entry is put back under its first address, so
                        // the map then holds exactly one subchannel.
                        subchannels.clear();
                        ChannelState ready = ChannelState.READY;
                        SubchannelData.updateState(data, ready);
                        subchannels.put((SocketAddress) current.getAddressGroup().addresses.get(0), data);
                        // The index is moved to this subchannel's address, so later failures
                        // resume from here and not from the first address.
                        channelHelper.addressIndex.seekTo((SocketAddress) subchannel.getAddressGroup().addresses.get(0));
                        channelHelper.currentState = ready;
                        channelHelper.selectSubchannel(data);
                        return;
                    } else if (ordinal == 2) {
                        // The index advances only if the failed subchannel sits at the current
                        // address and increment succeeds. Then the next address gets a connection
                        // attempt.
                        if (channelHelper.addressIndex.isValid()
                                && ((SubchannelData) subchannels.get(channelHelper.addressIndex.current())).subchannel == subchannel
                                && channelHelper.addressIndex.increment()) {
                            channelHelper.cancelPending();
                            channelHelper.connect();
                        }
                        AddressIndex addressIndex = channelHelper.addressIndex;
                        // With the index exhausted and at least as many entries as groups (a null
                        // group list counts as 0), failure is reported only once every entry has
                        // tried to connect.
                        if (addressIndex != null && !addressIndex.isValid()) {
                            int size = subchannels.size();
                            List groups = channelHelper.addressIndex.groups;
                            if (size >= (groups != null ? groups.size() : 0)) {
                                Iterator it = subchannels.values().iterator();
                                while (it.hasNext()) {
                                    if (!((SubchannelData) it.next()).connectionAttempted) {
                                        return;
                                    }
                                }
                                ChannelState transientFailure = ChannelState.TRANSIENT_FAILURE;
                                channelHelper.currentState = transientFailure;
                                channelHelper.updateState(transientFailure, new FixedPicker(PickResult.error(stateInfo.status), 0));
                                // Example with 3 groups: the first and second failures return
                                // early unless notifyPending is set. The third failure resets the
                                // count to 0 and refreshes resolution. With a null group list,
                                // every failure refreshes.
                                int i = channelHelper.failureCount + 1;
                                channelHelper.failureCount = i;
                                List allGroups = channelHelper.addressIndex.groups;
                                if (i < (allGroups != null ? allGroups.size() : 0) && !channelHelper.notifyPending) {
                                    return;
                                }
                                channelHelper.notifyPending = false;
                                channelHelper.failureCount = 0;
                                helper.refreshResolution();
                                return;
                            }
                        }
                    } else if (ordinal != 3) {
                        throw new IllegalArgumentException("Unsupported state:" + state);
                    } else {
                        AddressIndex addressIndex = channelHelper.addressIndex;
                        // IDLE rewinds the index to the first address of the first group, so the
                        // next connect starts over.
                        addressIndex.groupPosition = 0;
                        addressIndex.addressPosition = 0;
                        ChannelState idle = ChannelState.IDLE;
                        channelHelper.currentState = idle;
                        channelHelper.updateState(idle, new OncePickHandler(channelHelper, channelHelper));
                        return;
                    }
                } else {
                    // CONNECTING publishes a fixed picker that returns PickResult.EMPTY for every
                    // pick.
                    ChannelState connecting = ChannelState.CONNECTING;
                    channelHelper.currentState = connecting;
                    channelHelper.updateState(connecting, new FixedPicker(PickResult.EMPTY, 0));
                }
            }
        }
    }
}
