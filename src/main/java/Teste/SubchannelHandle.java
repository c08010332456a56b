package Teste;

/** A subchannel as the pick-first balancer holds it. */
public abstract class SubchannelHandle extends Subchannel {

    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }

    public abstract AddressGroup getAddressGroup();

    public abstract void shutdown();
}
