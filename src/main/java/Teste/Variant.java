package Teste;

import java.util.ArrayList;
import java.util.List;

/** A variant of a wardrobe category: its name, whether it is hidden, and its priced items. */
public class Variant {
    public String name;
    public boolean hidden;
    public final List<VariantInfo> items = new ArrayList<>();
}
