package Teste;

import java.util.ArrayList;

/** A weapon of the skin shop with its skins, as loaded from the catalogue. */
public class WeaponGroup {
    public int id;
    public String name;
    public String imageUrl;
    public final ArrayList<SkinVariant> variants = new ArrayList<>();

    public SkinVariant findVariant(int id) {
        for (SkinVariant variant : variants) {
            if (variant.id == id) {
                return variant;
            }
        }
        return null;
    }
}
