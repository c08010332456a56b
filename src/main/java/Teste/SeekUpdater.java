package Teste;

import android.widget.SeekBar;
import android.widget.TextView;

/** Writes a wardrobe slider's value into its label (the first value of a "none" slider shows as none). */
public final class SeekUpdater implements Runnable {
    public final SeekBar bar;
    public final int start;
    public final TextView label;
    public final boolean hasNone;
    public final int end;

    public SeekUpdater(SeekBar bar, int start, TextView label, boolean hasNone, int end) {
        this.bar = bar;
        this.start = start;
        this.label = label;
        this.hasNone = hasNone;
        this.end = end;
    }

    @Override
    public final void run() {
        int value = bar.getProgress() + start;
        label.setText(hasNone && value == 0
                ? StringDecoder.decode("", "")
                : value + StringDecoder.decode("", "") + end);
    }
}
