package Teste;

// Runs its action on the second tap of a double tap (TouchDispatcher 5 marks taps within 300 ms; ClickHandler 8 passes taps on).
public final class DoubleTapDetector {
    public final Runnable action;
    public long lastTapTime;
    public boolean withinDoubleTap;

    public DoubleTapDetector(Runnable action) {
        this.action = action;
    }

    public final void handleTap() {
        if (this.withinDoubleTap) {
            this.action.run();
        }
    }
}
