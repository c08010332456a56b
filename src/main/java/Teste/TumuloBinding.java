package Teste;

import com.telnonex.game.ui.Tumulo;

/** Binds a TumuloTerraView to its Tumulo: the shovel follows the finger over the soil. */
public class TumuloBinding implements TerraListener {
    public final Object owner;

    public TumuloBinding(Object owner) {
        this.owner = owner;
    }

    public final void onMove(float x, float y) {
        Tumulo tumulo = (Tumulo) owner;
        if (tumulo.toolView == null || tumulo.terraView == null) {
            return;
        }
        if (tumulo.dragAnchor < 0f) {
            tumulo.dragAnchor = x;
        }
        // the blade's tip (bottom left corner of the shovel art) sits under the finger
        tumulo.toolView.setX(tumulo.terraView.getX() + x);
        tumulo.toolView.setY(tumulo.terraView.getY() + y - tumulo.toolView.getHeight());
    }
}
