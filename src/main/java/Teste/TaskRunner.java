/*
 * Runs one of many unrelated one-shot or periodic jobs, chosen by an integer kind and applied to a
 * target that is cast to the type that kind expects. Several kinds drive minigame views: they read
 * and update fields on the target and repost this same runnable on the target's handler, forming a
 * timer loop that runs until a flag on the target stops it. Other kinds flush and close an async
 * sink and its socket, drain a weak-reference queue, refresh a name resolver, start pending
 * streams, or advance a connection attempt. Pairing a kind with the wrong target type fails at the
 * cast with a ClassCastException.
 */
package Teste;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.customview.widget.ViewDragHelper;

import com.telnonex.game.R;
import com.telnonex.game.ui.AutoescolaProva;
import com.telnonex.game.ui.Celular;
import com.telnonex.game.ui.ConsertoMotorView;
import com.telnonex.game.ui.IfoodApp;
import com.telnonex.game.ui.LockPickView;
import com.telnonex.game.ui.MontagemArma;
import com.telnonex.game.ui.Pescar;
import com.telnonex.game.ui.Posto;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;

public final class TaskRunner implements Runnable {
   /**
    * Selects the switch case in run; any value without its own case falls to the fuel-station
    * branch.
    */
   public final int kind;
   public final Object target;

   public TaskRunner(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Fixes kind 11 for an event pool; the event argument is not kept.
    */
   public TaskRunner(EventPool source, PoolEvent unused) {
      this.kind = 11;
      this.target = source;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 1: {
         ActiveResources resources = (ActiveResources)this.target;

         // Blocks on the reference queue and cleans up each dequeued reference; the loop has no
         // exit condition.
         while(true) {
            try {
               ResourceWeakReference reference = (ResourceWeakReference)resources.referenceQueue.remove();
               resources.cleanupActiveReference(reference);
            } catch (InterruptedException interrupted) {
               Thread.currentThread().interrupt();
            }
         }
      }
      case 2: {
         AsyncSink asyncSink = (AsyncSink)this.target;
         ClientTransport transport = asyncSink.transport;

         // Each step has its own try, so a failed write still lets the sink and socket close, and
         // every failure is passed to the transport.
         try {
            Sink out = asyncSink.sink;
            if (out != null) {
               SegmentBuffer buffer = asyncSink.buffer;
               long size = buffer.size;
               // An empty buffer is not written.
               if (size > 0L) {
                  out.write(size, buffer);
               }
            }
         } catch (IOException writeError) {
            transport.onException(writeError);
         }

         try {
            Sink out = asyncSink.sink;
            if (out != null) {
               out.close();
            }
         } catch (IOException closeError) {
            transport.onException(closeError);
         }

         try {
            Socket socket = asyncSink.socket;
            if (socket != null) {
               socket.close();
            }
         } catch (IOException socketError) {
            transport.onException(socketError);
         }

         return;
      }
      case 3: {
         AutoescolaProva exam = (AutoescolaProva)this.target;
         View card = exam.card;
         // The exam timer counts down only while the card is showing.
         if (card != null && card.getVisibility() == View.VISIBLE) {
            int timeLeft = exam.timeLeft;
            if (timeLeft > 0) {
               exam.timeLeft = timeLeft - 1;
               exam.updateTimer();
            }
         }

         if (exam.keepVisible) {
            int counter = exam.counter;
            if (counter > 0) {
               exam.counter = counter - 1;
               exam.statusText.setText(AutoescolaProva.formatTime(exam.counter));
               // The text turns to the alert color once 20 or fewer remain.
               exam.statusText.setTextColor(exam.counter <= 20 ? -2022117 : -1);
            }
         }

         // Reposts every second whatever the state, so the loop continues until the callback is
         // removed from the handler.
         exam.uiHandler.postDelayed(this, 1000L);
         return;
      }
      case 6: {
         Celular phone = (Celular)this.target;
         // The clock text updates only while the static open flag is set, but the one-second
         // repost always happens.
         if (Celular.open) {
            Calendar now = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
            String time = format.format(now.getTime());
            phone.clockView.setText(time);
         }

         phone.handler.postDelayed(this, 1000L);
         return;
      }
      case 7: {
         ChatPanel panel = (ChatPanel)this.target;
         View parent = (View)panel.chatPanel.getParent();
         if (parent != null) {
            // Lifts the panel by however far its bottom passes the parent height minus
            // pendingScrollCount; for example, parent 1000, count 300 and bottom 800 give overflow
            // 100 and translation -100, while no overflow resets it to 0.
            int visibleBottom = parent.getHeight() - panel.pendingScrollCount;
            int overflow = panel.chatPanel.getBottom() - visibleBottom;
            float translation;
            if (overflow > 0) {
               translation = (float)(-overflow);
            } else {
               translation = 0.0F;
            }

            panel.chatPanel.setTranslationY(translation);
            return;
         }

         return;
      }
      case 8: {
         ConsertoMotorView engine = (ConsertoMotorView)this.target;
         if (!engine.running) {
            return;
         }

         long now = SystemClock.uptimeMillis();
         // Delta is in seconds and capped at 0.05, so a late tick moves things at most as much as
         // a 50 ms step.
         float delta = (float)(now - engine.lastTickTime) / 1000.0F;
         engine.lastTickTime = now;
         if (delta > 0.05F) {
            delta = 0.05F;
         }

         int stage = engine.stage;
         // Stage 0 sweeps the needle, stage 2 hides the numbers after timeoutAt, and stage 3 runs
         // the pressure hold; any other stage only redraws.
         if (stage != 0) {
            if (stage == 2) {
               if (engine.showNumbers && SystemClock.uptimeMillis() >= engine.timeoutAt) {
                  engine.showNumbers = false;
               }
            } else if (stage == 3) {
               boolean holding = engine.holding;
               float goal;
               if (holding) {
                  goal = 1.0F;
               } else {
                  goal = 0.0F;
               }

               float rate;
               if (holding) {
                  rate = 0.35F;
               } else {
                  rate = 0.9F;
               }

               // Pressure eases toward 1 while holding (0.35 per second) or toward 0 otherwise
               // (0.9 per second), clamped so it never overshoots the goal; for example, 0.5
               // holding with delta 0.02 becomes 0.507.
               float current = engine.smoothedPressure;
               if (current < goal) {
                  engine.smoothedPressure = Math.min(goal, current + rate * delta);
               } else {
                  engine.smoothedPressure = Math.max(goal, current - rate * delta);
               }

               float smoothed = engine.smoothedPressure;
               // Noise stays within plus or minus 0.01, and the result is clamped to 0..1.
               float noise = (engine.random.nextFloat() - 0.5F) * 0.02F;
               float level = smoothed + noise;
               if (level < 0.0F) {
                  level = 0.0F;
               } else if (level > 1.0F) {
                  level = 1.0F;
               }

               engine.pressureLevel = level;
               // The level must stay in 0.65..0.85 for 1.5 accumulated seconds to finish the
               // repair; leaving the band resets the timer.
               if (level >= 0.65F && level <= 0.85F) {
                  float held = engine.pressureTime + delta;
                  engine.pressureTime = held;
                  if (held >= 1.5F) {
                     engine.finishRepair();
                  }
               } else {
                  engine.pressureTime = 0.0F;
               }
            }
         } else {
            float position = engine.needlePosition;
            // needleMaxScale acts as a direction of +1 or -1 that flips at each end, so the needle
            // bounces between 0 and 1.
            engine.needlePosition = engine.needleMaxScale * engine.needleSpeed * delta + position;
            if (engine.needlePosition >= 1.0F) {
               engine.needlePosition = 1.0F;
               engine.needleMaxScale = -1.0F;
            }

            if (engine.needlePosition <= 0.0F) {
               engine.needlePosition = 0.0F;
               engine.needleMaxScale = 1.0F;
            }
         }

         engine.invalidate();
         // Reposts about every 16 ms while running.
         engine.handler.postDelayed(this, 16L);
         return;
      }
      case 11: {
         EventPool source = (EventPool)this.target;
         // A double-checked lookup that locks on the interned key string before deciding there are
         // no listeners.
         LinkedList listeners = (LinkedList)source.listenersByEvent.get("event.service.connect.changed");
         if (listeners == null) {
            String lock = "event.service.connect.changed".intern();
            synchronized(lock) {
               listeners = (LinkedList)source.listenersByEvent.get("event.service.connect.changed");
               if (listeners == null) {
                  return;
               }
            }
         }

         // Iterates over a copy, so changes to the list during the loop are not seen.
         Object[] snapshot = listeners.toArray();

         for(Object listener : snapshot) {
            if (listener != null) {
               throw new ClassCastException();
            }
         }

         return;
      }
      case 15: {
         IfoodApp app = (IfoodApp)this.target;
         if (app.state == 1) {
            // Remaining is in milliseconds until startTime.
            long remaining = app.startTime - SystemClock.uptimeMillis();
            ProgressBar timeBar = app.activity.findViewById(R.id.ifood_oferta_tempo);
            if (timeBar != null) {
               // Maps the remaining time onto 0..1000 of extraValue seconds; for example, 5000 ms
               // left of 10 s gives 5000*1000/10000 = 500.
               long progress = remaining * 1000L / (app.extraValue * 1000L);
               timeBar.setProgress((int)Math.max(0L, Math.min(1000L, progress)));
            }

            // Seconds are rounded up; for example, 1500 ms shows 2, and anything at or below 0
            // shows 0.
            app.setText(R.id.ifood_oferta_segundos, Math.max(0L, (999L + remaining) / 1000L) + StringDecoder.decode("", ""));
            String chipText;
            String chipKey;
            if (remaining > 0L) {
               chipText = "";
               chipKey = "";
            } else {
               chipText = "";
               chipKey = "";
            }

            app.setText(R.id.ifood_oferta_chip, StringDecoder.decode(chipText, chipKey));
            // Ticks every 100 ms while time remains; at expiry both offer buttons are disabled and
            // the loop stops.
            if (remaining > 0L) {
               app.handler.postDelayed(this, 100L);
            } else {
               app.setButtonEnabled(R.id.ifood_oferta_aceitar, false);
               app.setButtonEnabled(R.id.ifood_oferta_recusar, false);
            }
         }

         return;
      }
      case 17: {
         LockPickView lockPick = (LockPickView)this.target;
         if (!lockPick.active) {
            return;
         }

         long now = SystemClock.uptimeMillis();
         float delta = (float)(now - lockPick.lastTickTime) / 1000.0F;
         lockPick.lastTickTime = now;
         if (delta > 0.05F) {
            delta = 0.05F;
         }

         // Score is added as degrees per second, with a single wrap past 360; for example, 350 +
         // 400 * 0.05 = 370 becomes 10.
         float angle = lockPick.pickAngle + lockPick.score * delta;
         lockPick.pickAngle = angle;
         if (angle >= 360.0F) {
            lockPick.pickAngle = angle - 360.0F;
         }

         lockPick.invalidate();
         lockPick.handler.postDelayed(this, 16L);
         return;
      }
      case 20: {
         ManagedChannel channel = ((LoadBalancerHelper)this.target).channel;
         // Throws unless called inside the channel's synchronization context.
         channel.syncContext.throwIfNotInThisSynchronizationContext();
         if (channel.nameResolverStarted) {
            // Refreshes only after the resolver has been started.
            channel.nameResolver.refresh();
         }

         return;
      }
      case 23: {
         ShapeMatchView shapeView = (ShapeMatchView)this.target;
         Object callback = shapeView.listener;
         // The listener is assumed to be an assembly screen; it is closed first, and then the
         // cancel is reported with the variant code.
         if (callback != null) {
            int code = shapeView.variant;
            MontagemArma assembly = (MontagemArma)callback;
            assembly.fecharMontagem();
            assembly.MontagemCancelada(code);
         }

         return;
      }
      case 25: {
         ClientTransport transport = (ClientTransport)this.target;
         // Starts the frame handler on the executor, then lifts the stream limit under the lock so
         // queued streams can start.
         transport.executor.execute(transport.clientFrameHandler);
         synchronized(transport.lock) {
            transport.maxConcurrentStreams = Integer.MAX_VALUE;
            transport.startPendingStreams();
         }

         return;
      }
      case 26: {
         Pescar fishing = (Pescar)this.target;
         if (!fishing.waiting) {
            return;
         }

         ++fishing.fishTicks;
         // After the tick limit, picks a new limit of 20..99 ticks and a speed of 3..10 pixels per
         // tick with a random sign.
         if (fishing.fishTicks > fishing.fishTicksLimit) {
            fishing.fishTicks = 0;
            fishing.fishTicksLimit = (int)(Math.random() * 80.0) + 20;
            fishing.fishSpeed = (float)(Math.random() * 7.0 + 3.0);
            if (Math.random() < 0.5) {
               fishing.fishSpeed *= -1.0F;
            }
         }

         double speed = (double)fishing.fishSpeed;
         // Each tick adds jitter of up to 0.125 in either direction.
         fishing.fishSpeed = (float)((Math.random() - 0.5) * 0.25F + speed);
         float fishY = fishing.fish.getTranslationY() + fishing.fishSpeed;
         float fishMaxY = (float)(fishing.container.getHeight() - fishing.fish.getHeight());
         // At either edge the fish is clamped and its speed is turned back inward.
         if (fishY < 0.0F) {
            fishing.fishSpeed = Math.abs(fishing.fishSpeed);
            fishY = 0.0F;
         }

         if (fishY > fishMaxY) {
            fishing.fishSpeed = -Math.abs(fishing.fishSpeed);
            fishY = fishMaxY;
         }

         fishing.fish.setTranslationY(fishY);
         // The bar accelerates by lift or fall depending on caught, is damped, and stops dead when
         // it hits the top or bottom.
         if (fishing.caught) {
            fishing.barVelocity += fishing.liftAcceleration;
         } else {
            fishing.barVelocity += fishing.fallAcceleration;
         }

         fishing.barVelocity *= fishing.damping;
         fishing.barPosition += fishing.barVelocity;
         float barMaxY = (float)(fishing.container.getHeight() - fishing.catchBar.getHeight());
         if (fishing.barPosition < 0.0F) {
            fishing.barPosition = 0.0F;
            fishing.barVelocity = 0.0F;
         }

         if (fishing.barPosition > barMaxY) {
            fishing.barPosition = barMaxY;
            fishing.barVelocity = 0.0F;
         }

         fishing.catchBar.setTranslationY(fishing.barPosition);
         if (fishing.waiting) {
            float fishTop = fishing.fish.getY();
            float fishBottom = (float)fishing.fish.getHeight() + fishTop;
            float barTop = fishing.catchBar.getY();
            float barBottom = (float)fishing.catchBar.getHeight() + barTop;
            // Progress grows while the fish overlaps the catch bar and drains otherwise.
            if (fishBottom > barTop && fishTop < barBottom) {
               fishing.progress += 0.6F;
            } else if ((fishing.progress -= 0.8F) <= 0.0F) {
               fishing.progress = 0.0F;
            }

            // Progress is clamped to 0..100; reaching 0 ends the game as a loss and reaching 100
            // as a win.
            float progress = Math.max(0.0F, Math.min(100.0F, fishing.progress));
            fishing.progress = progress;
            if (progress <= 0.0F) {
               fishing.progressFill.setAlpha(0.0F);
               fishing.progress = 0.0F;
               fishing.progressFill.getLayoutParams().height = 0;
               fishing.progressFill.requestLayout();
               fishing.finishGame(false);
            } else if (progress >= 100.0F) {
               fishing.progress = 100.0F;
               int trackHeight = fishing.progressTrack.getHeight();
               fishing.progressFill.getLayoutParams().height = trackHeight;
               fishing.progressFill.requestLayout();
               fishing.finishGame(true);
            } else {
               float trackHeight = (float)fishing.progressTrack.getHeight();
               // Fill height is proportional; for example, progress 50 on a 400 px track gives 200
               // px.
               int fillHeight = (int)(fishing.progress / 100.0F * trackHeight);
               fishing.progressFill.getLayoutParams().height = fillHeight;
               fishing.progressFill.requestLayout();
            }
         }

         // Reposts only while still waiting, so the loop ends once waiting is cleared.
         if (fishing.waiting) {
            fishing.handler.postDelayed(this, 16L);
            return;
         }

         return;
      }
      case 27: {
         PickFirstLoadBalancer balancer = (PickFirstLoadBalancer)this.target;
         // Clears the scheduled task reference, then connects only when increment reports another
         // address.
         balancer.scheduleConnectionTask = null;
         if (!balancer.addressIndex.increment()) {
            return;
         }

         balancer.connect();
         return;
      }
      case 28:
         // Kind 0 connects through the helper; any other kind asks the subchannel for a
         // connection.
         if (((OncePickHandler)this.target).kind == 0) {
            ((ChannelHelper)((OncePickHandler)this.target).subchannel).connect();
         } else {
            ((Subchannel)((OncePickHandler)this.target).subchannel).requestConnection();
         }
         return;
      default: {
         Posto station = (Posto)this.target;
         // Needs both the static pumping flag and this station's refueling flag; otherwise the
         // loop stops.
         if (!Posto.pumping || !station.refueling) {
            return;
         }

         // Adds 1 to the fuel target every 80 ms until it reaches 100.
         if (station.fuelTarget < 100) {
            int level = station.fuelTarget + 1;
            station.fuelTarget = level;
            station.waveView.setProgress(level);
            station.handler.postDelayed(this, 80L);
            return;
         }

         station.refueling = false;
         station.pauseSound();
         // Reports 100 minus fuelAmount, for example 70 when fuelAmount is 30, after pausing the
         // sound and before stopping fueling.
         station.Abasteceu(100 - station.fuelAmount);
         station.stopFueling();
      }
      }
   }
}
