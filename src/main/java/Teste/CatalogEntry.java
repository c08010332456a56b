package Teste;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One outfit (body model) of the wardrobe catalogue: its items by code and its defaults. */
public class CatalogEntry {
    public final Map<String, ItemInfo> items = new HashMap<>();
    public int defaultColor;
    public int defaultStyle;
    public final List<String> defaultCodes = new ArrayList<>();
}
