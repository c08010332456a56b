package Teste;

/** Picks the subchannel for each call. */
public abstract class SubchannelPicker {

    public abstract PickResult pick(PickSubchannelArgs args);
}
