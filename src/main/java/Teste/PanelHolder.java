package Teste;

/** A cell of the phone gallery's grid; it carries the gallery it belongs to (ClickActionListener case 2). */
public final class PanelHolder {
    public final OverlayPanel panel;

    public PanelHolder(OverlayPanel panel) {
        this.panel = panel;
    }
}
