package Teste;

/** What the radio's screen shows; RadioComunicador fills it, RadioVolumeView draws it. */
public class DisplayState {
    public boolean powered;
    public boolean booting;
    public long bootStart;
    public boolean busy;
    public boolean transmitting;
    public boolean receiving;
    public boolean muted;
    public boolean alert;
    public boolean volumeShown;
    public float volume;
    public int signalLevel;
    public int signalBars;
    public int channel;
    // channel digits on the screen, highlighted while typed or tuned away from the default
    public String frequencyText;
    public boolean showDigits;
    // foot line: 0 plain, 1 transmitting, 2 receiving, 3 notice
    public int labelMode;
    public String labelText;
}
