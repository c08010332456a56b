package Teste;

import com.telnonex.game.ui.Betoneira;

// Mixer timers: 1 ends the game after the bucket is filled; 2 stops the drum when the 8 s mix is over and lets the bucket in.
public final class BetoneiraTask implements Runnable {
    public final int kind;
    public final Betoneira betoneira;

    public BetoneiraTask(Betoneira betoneira, int kind) {
        this.kind = kind;
        this.betoneira = betoneira;
    }

    @Override
    public final void run() {
        Betoneira betoneira = this.betoneira;
        switch (this.kind) {
            case 1:
                betoneira.BetoneiraConcluida();
                betoneira.desligar();
                return;
            default:
                betoneira.setSpinning(false);
                betoneira.phase = 3;
                if (betoneira.loopStreamId != 0) {
                    betoneira.soundPool.stop(betoneira.loopStreamId);
                    betoneira.loopStreamId = 0;
                }
                betoneira.cementBucket.setAlpha(1.0f);
                betoneira.statusTextOne.setText(StringDecoder.decode("", ""));
                betoneira.statusTextTwo.setText(StringDecoder.decode("", ""));
                betoneira.statusTextThree.setText(StringDecoder.decode("", ""));
                return;
        }
    }
}
