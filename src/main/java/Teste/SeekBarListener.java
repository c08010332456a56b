/*
 * Refreshes the slider's label on every progress change. It reports the value offset by start only
 * when the player moved the bar.
 */
package Teste;

import android.widget.SeekBar;

/** A wardrobe slider: refreshes its label and passes the player's value on. */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekUpdater updater;
    public final SeekCallback callback;
    public final int start;

    public SeekBarListener(SeekUpdater updater, SeekCallback callback, int start) {
        this.updater = updater;
        this.callback = callback;
        this.start = start;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updater.run();
        // A programmatic setProgress updates the label without reporting. With start 1, a drag to
        // progress 3 reports 4.
        if (fromUser) {
            callback.onValue(progress + start);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
