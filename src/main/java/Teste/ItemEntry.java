package Teste;

// One row of the garage list (ItemListAdapter): name, icon, three numbers and a label.
public final class ItemEntry {
    public final String name;
    public final int iconRes;
    public final int value;
    public final int detail;
    public final int extra;
    public final String label;

    public ItemEntry(String name, int iconRes, int value, int detail, int extra, String label) {
        this.name = name;
        this.iconRes = iconRes;
        this.value = value;
        this.detail = detail;
        this.extra = extra;
        this.label = label;
    }
}
