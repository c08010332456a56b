package Teste;

import com.telnonex.game.ui.RadioComunicador;

/** The radio's delayed tasks; one case per kind RadioComunicador creates. */
public final class RadioTask implements Runnable {
    public final RadioComunicador radio;
    public final int kind;

    public RadioTask(RadioComunicador radio, int kind) {
        this.radio = radio;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RadioComunicador radio = this.radio;
        switch (kind) {
            case 0:
                // typed digits time out
                radio.digitBuffer.setLength(0);
                radio.refreshDial();
                return;
            case 1:
                // tune to the channel stepped to
                if (radio.currentChannel > 0) {
                    radio.nativeFrequencia(radio.currentChannel);
                }
                return;
            case 2:
                // volume read-out times out
                radio.volumeShown = false;
                radio.refreshDial();
                return;
            case 3:
                // push-to-talk released
                radio.stopTransmit();
                return;
            case 4:
                // notice times out
                radio.notice = "";
                radio.refreshDial();
                return;
            case 5:
                // toast times out
                radio.transientText = "";
                radio.updateStatusLabel();
                return;
            default:
        }
    }
}
