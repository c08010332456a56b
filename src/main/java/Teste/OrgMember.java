package Teste;

// A row of PainelOrg's member list: name, rank (1..6, a column of OrgAdapter.labelTable) and id (-1: no member actions).
public final class OrgMember {
    public final String name;
    public final int rank;
    public final int id;

    public OrgMember(String name, int rank, int id) {
        this.name = name;
        this.rank = rank;
        this.id = id;
    }
}
