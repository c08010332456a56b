/*
 * Immutable pair of an installation id and its auth token, with null-tolerant equality. Two
 * instances are equal when each pair of strings matches or both are null.
 */
package Teste;

import kotlin.jvm.internal.Intrinsics;

public final class InstallationId {
    public final String fid;
    public final String authToken;

    public InstallationId(String fid, String authToken) {
        this.fid = fid;
        this.authToken = authToken;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstallationId)) {
            return false;
        }
        InstallationId otherId = (InstallationId) other;
        if (!Intrinsics.areEqual(this.fid, otherId.fid)) {
            return false;
        }
        return Intrinsics.areEqual(this.authToken, otherId.authToken);
    }

    public final int hashCode() {
        String fidValue = this.fid;
        // A null field counts as 0, so the hash is 31 * hash(fid) + hash(authToken).
        int result = (fidValue == null ? 0 : fidValue.hashCode()) * 31;
        String tokenValue = this.authToken;
        return result + (tokenValue != null ? tokenValue.hashCode() : 0);
    }

    public final String toString() {
        // The token text itself is included in the output.
        return "FirebaseInstallationId(fid=" + this.fid + ", authToken=" + this.authToken + ")";
    }
}
