package Teste;

import java.util.ArrayList;

/** A named group of wardrobe item codes (a feature slider or a product row). */
public class CategoryGroup {
    public String name;
    public final ArrayList<String> codes = new ArrayList<>();
}
