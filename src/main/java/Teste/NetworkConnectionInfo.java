/*
 * Value object pairing a network type with a mobile subtype, both nullable, with equality and
 * hashing defined over the two fields.
 */
package Teste;

public final class NetworkConnectionInfo extends ConnectionInfo {
    public final MobileSubtype mobileSubtype;
    public final NetworkType networkType;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConnectionInfo)) {
            return false;
        }
        NetworkConnectionInfo networkConnectionInfo = (NetworkConnectionInfo) ((ConnectionInfo) obj);
        NetworkType type = this.networkType;
        // A null field matches only a null field in the other object, and a non-null one is
        // compared with equals.
        if (type != null ? type.equals(networkConnectionInfo.networkType) : networkConnectionInfo.networkType == null) {
            MobileSubtype subtype = this.mobileSubtype;
            if (subtype == null) {
                if (networkConnectionInfo.mobileSubtype == null) {
                    return true;
                }
            } else if (subtype.equals(networkConnectionInfo.mobileSubtype)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        NetworkType type = this.networkType;
        int i = 0;
        // The hash is ((typeHash ^ 1000003) * 1000003) ^ subtypeHash, with a null field counting
        // as 0 and int overflow wrapping. With both fields null, the result is (0 ^ 1000003) *
        // 1000003.
        int hashCode = ((type == null ? 0 : type.hashCode()) ^ 1000003) * 1000003;
        MobileSubtype subtype = this.mobileSubtype;
        if (subtype != null) {
            i = subtype.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
