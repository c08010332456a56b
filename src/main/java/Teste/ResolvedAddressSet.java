/*
 * Immutable value holding a list of addresses, their attributes and a config object; equals,
 * hashCode and toString all cover the same three fields.
 */
package Teste;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ResolvedAddressSet {
    public final List addresses;
    public final AddressAttributes attributes;
    public final Object loadBalancingConfig;

    public ResolvedAddressSet(List list, AddressAttributes attributes, Object obj) {
        Checks.requireNotNull(list, "addresses");
        // The list is copied before being wrapped, so later changes to the caller's list do not
        // show here; the config is stored as given without a null check.
        this.addresses = Collections.unmodifiableList(new ArrayList<>(list));
        Checks.requireNotNull(attributes, "attributes");
        this.attributes = attributes;
        this.loadBalancingConfig = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ResolvedAddressSet)) {
            return false;
        }

        ResolvedAddressSet resolvedAddresses = (ResolvedAddressSet)obj;
        return Equality.equal(this.addresses, resolvedAddresses.addresses) && Equality.equal(this.attributes, resolvedAddresses.attributes) && Equality.equal(this.loadBalancingConfig, resolvedAddresses.loadBalancingConfig);
    }

    @Override
    public final int hashCode() {
        Object[] vs = new Object[3];
        vs[0] = this.addresses;
        vs[1] = this.attributes;
        vs[2] = this.loadBalancingConfig;
        // Hashes the three fields that equals compares, in a fixed order, keeping hashCode
        // consistent with equals.
        return Arrays.hashCode(vs);
    }

    @Override
    public final String toString() {
        FieldPrinter printer = ToStrings.helper(this);
        printer.add("addresses", this.addresses);
        printer.add("attributes", this.attributes);
        // The config field prints under the label loadBalancingPolicyConfig, not under its field
        // name.
        printer.add("loadBalancingPolicyConfig", this.loadBalancingConfig);
        return printer.toString();
    }
}
