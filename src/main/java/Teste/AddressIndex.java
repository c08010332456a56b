package Teste;

import java.net.SocketAddress;
import java.util.List;

/** A position in a list of address groups (AddressGroup): group, then address inside it. */
public final class AddressIndex {
    public final List groups;
    public int groupPosition;
    public int addressPosition;

    public AddressIndex(List groups) {
        this.groups = groups;
    }

    public boolean isValid() {
        return groupPosition < groups.size();
    }

    // Moves to the next address; false once past the last one.
    public boolean increment() {
        if (!isValid()) {
            return false;
        }
        AddressGroup group = (AddressGroup) groups.get(groupPosition);
        addressPosition++;
        if (addressPosition >= group.addresses.size()) {
            groupPosition++;
            addressPosition = 0;
            return groupPosition < groups.size();
        }
        return true;
    }

    public SocketAddress current() {
        if (!isValid()) {
            throw new IllegalStateException("Index is past the end of the address group list");
        }
        return (SocketAddress) ((AddressGroup) groups.get(groupPosition)).addresses.get(addressPosition);
    }

    // Moves to the given address; false if no group has it.
    public boolean seekTo(SocketAddress address) {
        for (int i = 0; i < groups.size(); i++) {
            int j = ((AddressGroup) groups.get(i)).addresses.indexOf(address);
            if (j != -1) {
                groupPosition = i;
                addressPosition = j;
                return true;
            }
        }
        return false;
    }
}
