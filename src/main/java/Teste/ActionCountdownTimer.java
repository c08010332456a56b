/*
 * Counts down an AcaoJogador action in 50 ms ticks, keeping its progress bar and seconds label in
 * step with the time left. On finish it clears both and, if the shared static isRunning flag is
 * set, tears down the running action. It then reports completion through AcaoConcluida.
 */
package Teste;

import android.os.CountDownTimer;

import com.telnonex.game.ui.AcaoJogador;

public final class ActionCountdownTimer extends CountDownTimer {
   public final long endTimeMillis;
   public final AcaoJogador player;

   public ActionCountdownTimer(AcaoJogador player, long millisInFuture, long totalMillis) {
      super(millisInFuture, 50L);
      this.player = player;
      this.endTimeMillis = totalMillis;
   }

   @Override
   public void onFinish() {
      AcaoJogador jogador = this.player;
      jogador.progressBar.setProgress(0);
      jogador.messageView.setText(StringDecoder.decode("", ""));
      // The teardown runs only while the shared flag is set, and it clears the flag, so it happens
      // once per run; AcaoConcluida is called either way.
      if (AcaoJogador.isRunning) {
         CountDownTimer countdown = jogador.countdownTimer;
         if (countdown != null) {
            countdown.cancel();
            jogador.countdownTimer = null;
         }

         ViewUtils.fadeOut(jogador.overlayView, true);
         AcaoJogador.isRunning = false;
      }

      jogador.AcaoConcluida();
   }

   @Override
   public void onTick(long millisUntilFinished) {
      // Progress is in thousandths of endTimeMillis: 2500 ms left of 5000 gives 2500*1000/5000 =
      // 500. endTimeMillis must be nonzero, because long division by zero throws
      // ArithmeticException.
      int progress = (int)(millisUntilFinished * 1000L / this.endTimeMillis);
      AcaoJogador jogador = this.player;
      jogador.progressBar.setProgress(progress);
      // Rounds up, so 1200 ms left shows 2 and exactly 1000 ms shows 1.
      int seconds = (int)Math.ceil((double)millisUntilFinished / 1000.0);
      jogador.messageView.setText(IntFormatter.builderOf(seconds).append(StringDecoder.decode("", "")).toString());
   }
}
