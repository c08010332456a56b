package Teste;

/** A slot of the wardrobe's left column: its label and icon. */
public class CategoryItem {
    public final String label;
    public final int icon;

    public CategoryItem(String label, int icon) {
        this.label = label;
        this.icon = icon;
    }
}
