package Teste;

import java.util.Arrays;

/** Identifies a media period: its uid, its window's sequence number and, inside an ad group, the group and index. */
public final class PeriodId {
    public final Object uid;
    public final long sequence;
    public final int groupIndex;
    public final int indexInGroup;
    public final int nextGroupIndex;

    public PeriodId(Object uid, long sequence) {
        this(uid, -1, -1, sequence, -1);
    }

    public PeriodId(Object uid, long sequence, int nextGroupIndex) {
        this(uid, -1, -1, sequence, nextGroupIndex);
    }

    public PeriodId(Object uid, int groupIndex, int indexInGroup, long sequence, int nextGroupIndex) {
        this.uid = uid;
        this.groupIndex = groupIndex;
        this.indexInGroup = indexInGroup;
        this.sequence = sequence;
        this.nextGroupIndex = nextGroupIndex;
    }

    // Whether the period is an item of a group (an ad of an ad group).
    public boolean isGrouped() {
        return groupIndex != -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeriodId)) {
            return false;
        }
        PeriodId other = (PeriodId) obj;
        return uid.equals(other.uid) && groupIndex == other.groupIndex && indexInGroup == other.indexInGroup
                && sequence == other.sequence && nextGroupIndex == other.nextGroupIndex;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {uid, groupIndex, indexInGroup, sequence, nextGroupIndex});
    }
}
