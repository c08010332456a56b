package Teste;

import java.util.ArrayList;

/** A wardrobe category (slot) with its type and its variants. */
public class ClothingItem {
    public String name;
    public String type;
    public final ArrayList<Variant> variants = new ArrayList<>();
}
