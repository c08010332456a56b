package Teste;

/** A wardrobe item: the body part it goes on and its picture (image) or icon. */
public class ItemInfo {
    public String part;
    public String image;
    public String icon;
}
