package Teste;

import java.util.HashMap;
import java.util.Map;

/** The wardrobe catalogue (Roupas): outfits by id and the appearance slots by body part. */
public class CatalogData {
    public final Map<Integer, CatalogEntry> outfits = new HashMap<>();
    public final Map<String, SlotData> slots;

    public CatalogData(int slotCount) {
        this.slots = new HashMap<>(slotCount);
    }
}
