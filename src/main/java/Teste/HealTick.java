package Teste;

import com.telnonex.game.ui.CurarMachucado;

// Timed ticks; kind 0: while the tool is held on the wound, adds {@code amount} percent every 50 ms.
public final class HealTick implements Runnable {
    public final int kind;
    public final float amount;
    public final Object target;

    public HealTick(Object target, float amount, int kind) {
        this.kind = kind;
        this.amount = amount;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CurarMachucado machucado = (CurarMachucado) this.target;
                if (!machucado.running) return;
                machucado.addProgress(this.amount);
                if (machucado.running) {
                    machucado.handler.postDelayed(this, 50L);
                }
                return;
            }
            case 1: {
                // MessageAdapter: a voice note row shows how far it has played (amount 0-1)
                AudioViewHolder holder = (AudioViewHolder) this.target;
                if (holder.progressView != null) {
                    holder.progressView.setProgress(Math.round(this.amount * holder.progressView.getMax()));
                }
                return;
            }
        }
    }
}
