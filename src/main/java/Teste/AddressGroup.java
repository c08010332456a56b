package Teste;

import java.util.List;

/** Addresses (SocketAddress) that are equivalent for connecting. */
public final class AddressGroup {
    public final List addresses;

    public AddressGroup(List addresses) {
        this.addresses = addresses;
    }
}
