package Teste;

import android.view.ViewGroup;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.ui.ConcertarMotor;

// Engine fix (drag version): runs 7 s after the last part is fitted; tells the engine and closes the panel.
public final class DelayedStep implements Runnable {
    public final int kind;
    public final ConcertarMotor motor;

    public DelayedStep(ConcertarMotor motor, int kind) {
        this.kind = kind;
        this.motor = motor;
    }

    @Override
    public final void run() {
        ConcertarMotor motor = this.motor;
        if (!ConcertarMotor.active) return;
        motor.ConcertouMotor();
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(motor.overlay, true);
        if (motor.panel != null) {
            ViewGroup parent = (ViewGroup) motor.panel.getParent();
            if (parent != null) parent.removeView(motor.panel);
            motor.panel = null;
        }
        ConcertarMotor.active = false;
    }
}
