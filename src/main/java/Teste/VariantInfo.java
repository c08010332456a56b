package Teste;

/** A priced wardrobe item; in the cart, removed marks a part to take off. */
public class VariantInfo {
    public String code;
    public int price;
    public String part;
    public String label;
    public boolean removed;
}
