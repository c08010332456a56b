package Teste;

/** Closes the radio's keypad panel after it has been left untouched. */
public final class PanelHideTask implements Runnable {
    public final RadioVolumeView view;
    public final int kind;

    public PanelHideTask(RadioVolumeView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.setPanelOpen(false);
    }
}
