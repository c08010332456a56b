package Teste;

/** One row of the workshop's stat list: a bar filled to progress (0-100), an icon text and a value text. */
public class StatRow {
    public final int progress;
    public final String icon;
    public final String value;

    public StatRow(int progress, String icon, String value) {
        this.progress = progress;
        this.icon = icon;
        this.value = value;
    }
}
