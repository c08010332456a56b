package Teste;

import android.graphics.RectF;

// A weapon part of ShapeMatchView: icon, label, assembly order (level), its spot on the blueprint (board space) and its slot in the pile.
public final class Card {
    public final int iconId;
    public final String label;
    public final int level;
    public final RectF baseRect;
    public final RectF slotRect = new RectF();
    public boolean placed;

    public Card(int iconId, String label, int level, float left, float top, float right, float bottom) {
        this.iconId = iconId;
        this.label = label;
        this.level = level;
        this.baseRect = new RectF(left, top, right, bottom);
    }
}
