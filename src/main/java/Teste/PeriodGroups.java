package Teste;

/** The item groups of a period, in order of time. */
public final class PeriodGroups {
    public final PeriodGroup[] groups;

    public PeriodGroups(PeriodGroup[] groups) {
        this.groups = groups;
    }

    public PeriodGroup getGroup(int index) {
        return groups[index];
    }
}
