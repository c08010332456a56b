package Teste;

import com.telnonex.game.ui.oficina.OficinaTunagem;

/** The workshop's callbacks: a category row tapped, the brightness bar dragged. */
public class WorkshopCallback {
    public final OficinaTunagem owner;

    public WorkshopCallback(OficinaTunagem owner) {
        this.owner = owner;
    }

    public final void onCategory(int part) {
        owner.selectPart(part);
    }

    public final void onValue(float value, boolean finished) {
        owner.colorPicker.value = value;
        owner.colorPicker.invalidate();
        OficinaTunagem.applyPickedColor(owner, finished);
    }
}
