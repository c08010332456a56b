package Teste;

/** One skin of a weapon in the skin shop; highlighted = priced in the premium coin. */
public class SkinVariant {
    public int id;
    public String name;
    public int price;
    public boolean highlighted;
    public String imageUrl;
}
