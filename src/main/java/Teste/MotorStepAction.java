package Teste;

import com.telnonex.game.ui.ConcertarMotor;

// Engine fix (drag version): one second after the part reaches its place in state 5, moves on to the last step.
public final class MotorStepAction implements Runnable {
    public final int kind;
    public final ConcertarMotor motor;

    public MotorStepAction(ConcertarMotor motor, int kind) {
        this.kind = kind;
        this.motor = motor;
    }

    @Override
    public final void run() {
        ConcertarMotor motor = this.motor;
        if (motor.state != 5) return;
        motor.state = 6;
        motor.messageText.setText(StringDecoder.decode("", ""));
        motor.statusText.setText(StringDecoder.decode("", ""));
    }
}
