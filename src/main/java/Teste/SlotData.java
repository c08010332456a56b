package Teste;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Appearance options of a body model: skin colours, palettes, feature sliders, item groups and item sections. */
public class SlotData {
    public final List<Integer> colors = new ArrayList<>();
    public final List<ArrayList<String[]>> palettes = new ArrayList<>();
    public final List<CategoryGroup> features = new ArrayList<>();
    public final List<CategoryGroup> groups = new ArrayList<>();
    public final Map<String, List<ClothingItem>> sections = new HashMap<>();
}
