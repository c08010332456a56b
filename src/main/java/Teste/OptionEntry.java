package Teste;

/** A cell of the wardrobe grid: item code (null = none), body part, label and price. */
public class OptionEntry {
    public final String code;
    public final String part;
    public final String label;
    public final int price;

    public OptionEntry(String code, String part, String label, int price) {
        this.code = code;
        this.part = part;
        this.label = label;
        this.price = price;
    }
}
