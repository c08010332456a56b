/*
 * Routes touch events from many game screens through one View.OnTouchListener. The mode fixed at
 * construction picks a branch, and the target is cast to that screen's type. Several branches
 * first check a flag on the target or a static flag, and return false when it is off so the view's
 * own handling runs. Each branch reads and writes the target's fields directly to follow a press
 * from ACTION_DOWN through ACTION_MOVE to ACTION_UP or ACTION_CANCEL. Follow-up work goes to small
 * Runnables posted on a Handler or run at the end of a view animation.
 */
package Teste;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.core.view.DragStartHelper;

import com.telnonex.game.R;
import com.telnonex.game.ui.Amarrar;
import com.telnonex.game.ui.BancoApp;
import com.telnonex.game.ui.CurarMachucado;
import com.telnonex.game.ui.Dinamitar;
import com.telnonex.game.ui.GiroflexPainel;
import com.telnonex.game.ui.PainelIncinerador;
import com.telnonex.game.ui.ParafusarRoda;
import com.telnonex.game.ui.Pescar;
import com.telnonex.game.ui.Posto;
import com.telnonex.game.ui.RadioComunicador;
import com.telnonex.game.ui.SomVeiculo;
import com.telnonex.game.ui.Tumulo;

import java.util.Random;

/**
 * Shared touch listener; the mode selects which screen's handler runs on the target.
 */
public final class TouchDispatcher implements View.OnTouchListener {
   /**
    * Selects the branch in onTouch: values 0 to 12 each pick one screen, and any other value falls
    * to the Tumulo handler.
    */
   public final int mode;
   /**
    * Cast in onTouch to the type the mode expects; a mismatched pair throws ClassCastException on
    * the first touch.
    */
   public final Object target;

   public TouchDispatcher(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   /**
    * Returning true consumes the event and keeps the gesture's later events coming to this
    * listener; returning false leaves the event to the view. The local i starts at 0 and serves as
    * a loop counter and as the floor for a negative fuel count.
    */
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int mode = this.mode;
      boolean consumed = true;
      int i = 0;
      Object target = this.target;
      switch(mode) {
      case 0:
         {
            // The Amarrar branch returns false unless a round is in progress. Tile centres come
            // from getLocationOnScreen and drag points from getRawX and getRawY, so both are in
            // screen coordinates.
            Amarrar amarrar = (Amarrar)target;
            boolean handled;
            if(!amarrar.inProgress) {
               handled = false;
            } else {
               int action = event.getAction();
               dragAction: {
                  if(action != MotionEvent.ACTION_DOWN) {
                     if(action != MotionEvent.ACTION_UP) {
                        if(action == MotionEvent.ACTION_MOVE) {
                           // Moves feed onDrag only between a down that armed pendingReset and the
                           // next up, and never while justMatched is set.
                           if(!amarrar.justMatched && amarrar.pendingReset) {
                              amarrar.onDrag(event.getRawX(), event.getRawY());
                           }
                           break dragAction;
                        }

                        if(action != MotionEvent.ACTION_CANCEL) {
                           break dragAction;
                        }
                     }

                     // Up and cancel both disarm pendingReset. The image is lowered and restored
                     // only when the drag did not just produce a match.
                     amarrar.pendingReset = false;
                     if(!amarrar.justMatched) {
                        amarrar.dragImage.setTranslationZ(0.0F);
                        amarrar.hasLastPoint = false;
                        amarrar.restoreDragImage();
                     }
                  } else if(!amarrar.justMatched) {
                     // Lift the dragged image above its siblings while it is held; the up branch
                     // drops it back to zero.
                     amarrar.dragImage.setTranslationZ(20.0F);
                     ImageView[] tiles = amarrar.tileViews;
                     View parent = (ViewGroup)amarrar.dragImage.getParent();
                     // Without a parent, no positions are cached and active is left as it was, but
                     // the drag is still armed below.
                     if(parent != null) {
                        parent.getLocationOnScreen(amarrar.location);
                        int[] position = new int[2];

                        // Cache the screen centre of every tile
                        for(int tile = 0; tile < tiles.length; tile++) {
                           tiles[tile].getLocationOnScreen(position);
                           float[] tileX = amarrar.tileX;
                           float left = position[0];
                           tileX[tile] = tiles[tile].getWidth() / 2.0F + left;
                           float[] tileY = amarrar.tileY;
                           float top = position[1];
                           tileY[tile] = tiles[tile].getHeight() / 2.0F + top;
                        }

                        // The hit radius is half the first tile's width plus 14 scaled units:
                        // scale 2 and width 100 give 28 + 50 = 78 px. tileViews must hold at least
                        // one tile here.
                        float halfWidth = tiles[0].getWidth() / 2.0F;
                        amarrar.hitRadius = amarrar.scale * 14.0F + halfWidth;
                        amarrar.active = true;
                     }

                     // Arm the drag and clear hasLastPoint so onDrag gets this down point with no
                     // earlier point recorded.
                     amarrar.pendingReset = true;
                     amarrar.hasLastPoint = false;
                     amarrar.onDrag(event.getRawX(), event.getRawY());
                     return true;
                  }
               }

               // A down while justMatched also lands here; it is consumed without starting a drag.
               handled = true;
            }

            return handled;
         }
      case 1:
         {
            // Shows the hint view while the finger is down and hides it on up or cancel. Returns
            // false so the touched view still receives the event.
            View hint = (View)target;
            String[] monthNames = BancoApp.monthNames;
            int actionMasked = event.getActionMasked();
            if(actionMasked != MotionEvent.ACTION_DOWN) {
               if(actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                  hint.setVisibility(View.INVISIBLE);
               }
            } else {
               hint.setVisibility(View.VISIBLE);
            }

            return false;
         }
      case 2:
         {
            // The CurarMachucado branch is handled only while the static active flag is set. The
            // tool image is centred on the finger in view-local coordinates from getX and getY.
            CurarMachucado machucado = (CurarMachucado)target;
            Handler handler = machucado.handler;
            if(CurarMachucado.active) {
               int action = event.getAction();
               if(action != MotionEvent.ACTION_DOWN) {
                  if(action != MotionEvent.ACTION_UP) {
                     if(action == MotionEvent.ACTION_MOVE) {
                        float x = event.getX();
                        float y = event.getY();
                        // A move with no press running is swallowed without moving the tool.
                        if(!machucado.running) {
                           return true;
                        }

                        View tool = machucado.toolImage;
                        tool.setX(x - tool.getWidth() / 2.0F);
                        View toolImage = machucado.toolImage;
                        toolImage.setY(y - toolImage.getHeight() / 2.0F);
                        // In the last stage progress follows the distance rubbed
                        if(machucado.stage == 4) {
                           // Each move adds the Manhattan distance since the last point times
                           // 0.05: 30 px across and 10 px down add 2.0. The current point then
                           // becomes the new reference.
                           float distanceX = Math.abs(x - machucado.offsetX);
                           machucado.addProgress((Math.abs(y - machucado.offsetY) + distanceX) * 0.05F);
                           machucado.offsetX = x;
                           machucado.offsetY = y;
                        }

                        return true;
                     }

                     // Actions other than down, move, up and cancel are left to the view.
                     if(action != MotionEvent.ACTION_CANCEL) {
                        return false;
                     }
                  }

                  // Up and cancel stop the press and remove any queued tick, so timed progress
                  // runs only while the finger is down.
                  machucado.running = false;
                  handler.removeCallbacks(machucado.progressTask);
                  // Timed stages restart from zero after each lift, while stage 4 keeps the
                  // progress already earned.
                  if(machucado.stage != 4) {
                     machucado.progress = 0.0F;
                     machucado.updateProgress();
                  }

                  machucado.toolImage.animate().scaleX(1.0F).scaleY(1.0F).alpha(0.5F).setDuration(200L).start();
               } else {
                  float x = event.getX();
                  float y = event.getY();
                  // Record the start point so the first stage-4 move measures from here.
                  machucado.running = true;
                  machucado.offsetX = x;
                  machucado.offsetY = y;
                  machucado.toolImage.setVisibility(View.VISIBLE);
                  View tool = machucado.toolImage;
                  tool.setX(x - tool.getWidth() / 2.0F);
                  View toolImage = machucado.toolImage;
                  toolImage.setY(y - toolImage.getHeight() / 2.0F);
                  // The tool pops from half size to 1.2 with an overshoot; the up branch brings it
                  // back to 1.0 at half alpha.
                  machucado.toolImage.setScaleX(0.5F);
                  machucado.toolImage.setScaleY(0.5F);
                  machucado.toolImage.animate().scaleX(1.2F).scaleY(1.2F).setDuration(150L).setInterpolator(new OvershootInterpolator()).start();
                  int stage = machucado.stage;
                  if(stage != 4) {
                     // The tick interval comes from the stage's delay table in float arithmetic: a
                     // delay of 1000 gives 100 / 1000 * 50 = 5. The task is stored in progressTask
                     // so that up and cancel can remove it.
                     float interval = 100.0F / CurarMachucado.stepDelays[stage] * 50L;
                     handler.post(machucado.progressTask = new HealTick(machucado, interval, 0));
                  }
               }

               return true;
            }

            return false;
         }
      case 3:
         {
            // The Dinamitar branch is handled only while the static exploded flag is set.
            Dinamitar dinamitar = (Dinamitar)target;
            boolean handled;
            if(!Dinamitar.exploded) {
               handled = false;
            } else {
               int action = event.getAction();
               matchAction: {
                  if(action != MotionEvent.ACTION_DOWN) {
                     if(action != MotionEvent.ACTION_UP) {
                        if(action == MotionEvent.ACTION_MOVE) {
                           // The match follows the finger, keeping the grab offset saved on down.
                           // A zero-length animation sets the position at once.
                           view.animate().x(event.getRawX() + dinamitar.matchX).y(event.getRawY() + dinamitar.matchY).setDuration(0L).start();
                        }
                     } else {
                        // Stage 2: strike the match; stage 3: light the dynamite
                        if(dinamitar.stage == 2) {
                           // Stage 2 compares the match's hit rect with fireImage's; on overlap
                           // the match lights and the stage becomes 3.
                           View fire = dinamitar.fireImage;
                           Rect matchRect = new Rect();
                           Rect fireRect = new Rect();
                           view.getHitRect(matchRect);
                           fire.getHitRect(fireRect);
                           if(Rect.intersects(matchRect, fireRect)) {
                              dinamitar.playSound(R.raw.riscar_fosforo);
                              dinamitar.matchImage.setBackgroundResource(R.drawable.fosforo_aceso);
                              dinamitar.stage = 3;
                              dinamitar.titleText.setText(StringDecoder.decode("", ""));
                              dinamitar.messageText.setText(StringDecoder.decode("", ""));
                              // Leaving the block keeps the same release from also lighting the
                              // dynamite.
                              break matchAction;
                           }
                        }

                        if(dinamitar.stage == 3) {
                           // In stage 3, releasing the lit match over dynamiteImage hides the
                           // match and shows overlayView.
                           View dynamite = dinamitar.dynamiteImage;
                           Rect matchRect = new Rect();
                           Rect dynamiteRect = new Rect();
                           view.getHitRect(matchRect);
                           dynamite.getHitRect(dynamiteRect);
                           if(Rect.intersects(matchRect, dynamiteRect)) {
                              dinamitar.playSound(R.raw.acender_dinamite);
                              dinamitar.matchImage.setVisibility(View.GONE);
                              // The no-argument Handler binds to the calling thread's looper, the
                              // UI thread for touch callbacks. DelayedAction code 13 runs five
                              // seconds later.
                              dinamitar.overlayView.setVisibility(View.VISIBLE);
                              (new Handler()).postDelayed(new DelayedAction(dinamitar, 13), 5000L);
                           }
                        }
                     }
                  } else {
                     // Save the offset from finger to view so the drag does not jump: a view at x
                     // 300 grabbed at raw x 350 stores -50, and a later raw x of 400 puts the view
                     // at 350.
                     dinamitar.matchX = view.getX() - event.getRawX();
                     dinamitar.matchY = view.getY() - event.getRawY();
                  }
               }

               handled = true;
            }

            return handled;
         }
      case 4:
         // DragStartHelper decides when the gesture turns into a drag and returns its own consumed
         // flag.
         return ((DragStartHelper)target).onTouch(view, event);
      case 5:
         {
            // On release, a gap over 300 ms since the last release clears withinDoubleTap before
            // handleTap runs. A negative gap from a clock change does the same. handleTap
            // therefore sees the flag set only for a second release inside the window.
            DoubleTapDetector detector = (DoubleTapDetector)target;
            if(event.getAction() == MotionEvent.ACTION_UP) {
               long elapsed = System.currentTimeMillis() - detector.lastTapTime;
               if(elapsed < 0L || elapsed > 300L) {
                  detector.withinDoubleTap = false;
               }

               detector.handleTap();
               // Set after the tap so the next release can test it. Returns false so the view
               // still gets the event.
               detector.withinDoubleTap = true;
               detector.lastTapTime = System.currentTimeMillis();
            }

            return false;
         }
      case 6:
         {
            // Hold button: down sends nativeAcao(3, 1), and up or cancel sends nativeAcao(3, 0).
            // Every event is consumed.
            GiroflexPainel painel = (GiroflexPainel)target;
            int initialStep = GiroflexPainel.initialStep;
            int actionMasked = event.getActionMasked();
            if(actionMasked != MotionEvent.ACTION_DOWN) {
               if(actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                  view.setPressed(false);
                  // pending makes the release go out only once per press, even if both up and
                  // cancel arrive.
                  if(painel.pending) {
                     painel.pending = false;
                     painel.nativeAcao(3, 0);
                  }
               }
            } else {
               view.setPressed(true);
               view.performHapticFeedback(1);
               painel.pending = true;
               painel.nativeAcao(3, 1);
            }

            return true;
         }
      case 7:
         {
            // Active only while painelAberto is set and etapa is 1. Setting etapa to 2 below turns
            // this handler off for later touches.
            PainelIncinerador incinerador = (PainelIncinerador)target;
            boolean handled;
            if(!PainelIncinerador.painelAberto || incinerador.etapa != 1) {
               handled = false;
            } else {
               int action = event.getAction();
               if(action != MotionEvent.ACTION_UP) {
                  if(action == MotionEvent.ACTION_MOVE) {
                     // Centre the view horizontally on the finger and put its bottom edge at the
                     // finger, in raw coordinates.
                     view.setX(event.getRawX() - view.getWidth() / 2.0F);
                     view.setY(event.getRawY() - view.getHeight());
                  }
               } else {
                  View fogo = incinerador.imagemFogo;
                  View fumaca = incinerador.imagemFumaca;
                  Rect fogoRect = new Rect();
                  Rect fumacaRect = new Rect();
                  fogo.getHitRect(fogoRect);
                  fumaca.getHitRect(fumacaRect);
                  // An overlap of the imagemFogo and imagemFumaca hit rects completes the step.
                  // imagemFogo fades over 150 ms and then runs IncineratorStep code 2.
                  // imagemCinzas becomes clickable and imagemFumaca stops being clickable.
                  if(Rect.intersects(fogoRect, fumacaRect)) {
                     incinerador.etapa = 2;
                     incinerador.imagemFumaca.setBackgroundResource(R.drawable.bntfechadura_com_chave);
                     incinerador.imagemFogo.animate().alpha(0.0F).setDuration(150L).withEndAction(new IncineratorStep(incinerador, 2)).start();
                     incinerador.textoTemperatura.setText(StringDecoder.decode("", ""));
                     incinerador.textoProgresso.setText(StringDecoder.decode("", ""));
                     incinerador.textoStatus.setText(StringDecoder.decode("", ""));
                     incinerador.imagemCinzas.setClickable(true);
                     incinerador.imagemFumaca.setClickable(false);
                  } else {
                     // Missed: put the key back where it started
                     incinerador.imagemFogo.setX(incinerador.posicaoInicialX);
                     incinerador.imagemFogo.setY(incinerador.posicaoInicialY);
                     // Zero the translation too, so the view sits exactly at the stored start.
                     incinerador.imagemFogo.setTranslationX(0.0F);
                     incinerador.imagemFogo.setTranslationY(0.0F);
                  }
               }

               handled = true;
            }

            return handled;
         }
      case 8:
         {
            // Drags are accepted only while arrastando is false, and this branch consumes every
            // event.
            ParafusarRoda roda = (ParafusarRoda)target;
            if(!roda.arrastando) {
               int action = event.getAction();
               if(action != MotionEvent.ACTION_UP) {
                  if(action == MotionEvent.ACTION_MOVE) {
                     // imagemParafuso is centred horizontally on the finger, with its bottom at
                     // the finger.
                     roda.imagemParafuso.setX(event.getRawX() - roda.imagemParafuso.getWidth() / 2.0F);
                     roda.imagemParafuso.setY(event.getRawY() - roda.imagemParafuso.getHeight());
                  }
               } else {
                  ImageView[] alvos = roda.imagensAlvo;

                  // Check the five targets in order; imagensAlvo and encaixado must each hold at
                  // least five entries. The first target not yet encaixado whose hit rect overlaps
                  // the screw wins.
                  for(; i < 5; i++) {
                     if(!roda.encaixado[i]) {
                        View parafuso = roda.imagemParafuso;
                        View alvo = alvos[i];
                        Rect parafusoRect = new Rect();
                        Rect alvoRect = new Rect();
                        parafuso.getHitRect(parafusoRect);
                        alvo.getHitRect(alvoRect);
                        if(Rect.intersects(parafusoRect, alvoRect)) {
                           // arrastando blocks further drags until the posted task runs. The screw
                           // snaps to the target's position, and the sound plays once at full
                           // volume and normal rate.
                           roda.arrastando = true;
                           roda.imagemParafuso.setX(alvos[i].getX());
                           roda.imagemParafuso.setY(alvos[i].getY());
                           // ScrollRestore, with this target index and code 1, runs on the main
                           // looper two seconds later.
                           roda.somParafuso.play(roda.somId, 1.0F, 1.0F, 0, 0, 1.0F);
                           (new Handler(Looper.getMainLooper())).postDelayed(new ScrollRestore(roda, i, 1), 2000L);
                           return true;
                        }
                     }
                  }

                  // No free target was hit, so resetarPosicao puts the screw back.
                  roda.resetarPosicao();
               }
            }

            return true;
         }
      case 9:
         {
            // While waiting, caught is true from down until up.
            Pescar pescar = (Pescar)target;
            boolean handled;
            if(!pescar.waiting) {
               handled = false;
            } else {
               if(event.getAction() == MotionEvent.ACTION_DOWN) {
                  pescar.caught = true;
               } else if(event.getAction() == MotionEvent.ACTION_UP) {
                  pescar.caught = false;
               }

               handled = true;
            }

            return handled;
         }
      case 10:
         {
            // The Posto branch is active only while the static pumping flag is set.
            Posto posto = (Posto)target;
            boolean handled;
            if(!Posto.pumping) {
               handled = false;
            } else {
               if(event.getAction() == MotionEvent.ACTION_DOWN) {
                  MediaPlayer player = posto.soundPlayer;
                  // refueling stops a second down from restarting the sound and posting fuelTask
                  // again.
                  if(!posto.refueling) {
                     posto.refueling = true;
                     if(player != null && !player.isPlaying()) {
                        player.start();
                     }

                     posto.handler.post(posto.fuelTask);
                  }
               } else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && posto.refueling) {
                  // A release ends a running refuel only once, because refueling is cleared first.
                  posto.refueling = false;
                  posto.pauseSound();
                  // Report fuelTarget minus fuelAmount, floored at zero using i, which is still 0
                  // here: 40 minus 55 gives -15, so 0 is reported.
                  int filled = posto.fuelTarget - posto.fuelAmount;
                  posto.Abasteceu(filled >= 0 ? filled : i);
                  posto.stopFueling();
               }

               handled = true;
            }

            return handled;
         }
      case 11:
         {
            // The button shows pressed while held. Up or cancel always calls stopTransmit, whether
            // or not a transmission started.
            RadioComunicador comunicador = (RadioComunicador)target;
            boolean radioOn = RadioComunicador.radioOn;
            int actionMasked = event.getActionMasked();
            if(actionMasked != MotionEvent.ACTION_DOWN) {
               if(actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                  view.setPressed(false);
                  comunicador.stopTransmit();
               }
            } else {
               view.setPressed(true);
               // When not powered, play offSound if a tone player exists and show a toast instead
               // of transmitting.
               if(!comunicador.powered) {
                  RadioTone sounds = comunicador.tone;
                  if(sounds != null) {
                     sounds.play(sounds.offSound);
                  }

                  comunicador.showToast();
               } else if(!comunicador.transmitting) {
                  comunicador.transmitting = true;
                  comunicador.nativePtt(true);
                  RadioTone sounds = comunicador.tone;
                  if(sounds != null) {
                     sounds.playTransmit(sounds.beepSound);
                  }

                  view.performHapticFeedback(1);
                  comunicador.refreshDial();
               }
            }

            return true;
         }
      case 12:
         {
            // Down and move set the level from the touch angle, up and cancel apply it to the
            // playing sound, and any other action returns false.
            SomVeiculo veiculo = (SomVeiculo)target;
            String[] labels = SomVeiculo.labels;
            int action = event.getAction();
            dialAction: {
               if(action != MotionEvent.ACTION_DOWN) {
                  if(action != MotionEvent.ACTION_UP) {
                     if(action == MotionEvent.ACTION_MOVE) {
                        break dialAction;
                     }

                     if(action != MotionEvent.ACTION_CANCEL) {
                        return false;
                     }
                  }

                  // Apply the volume only while playing and with a non-negative playId.
                  if(veiculo.playing) {
                     int playId = veiculo.playId;
                     if(playId >= 0) {
                        veiculo.SomVolume(playId, veiculo.volume);
                     }
                  }

                  return true;
               }
            }

            float x = event.getX();
            float y = event.getY();
            float centerX = veiculo.progressBar.getWidth() / 2.0F;
            float centerY = veiculo.progressBar.getHeight() / 2.0F;
            float dx = x - centerX;
            float dy = y - centerY;
            // The dead zone is 30% of half the bar's width: a width of 200 gives a 30 px radius
            // around the centre.
            float innerRadius = centerX * 0.3F;
            // Ignore touches near the centre of the dial
            if(!(dy * dy + dx * dx < innerRadius * innerRadius)) {
               // The angle is measured clockwise from straight up. atan2 gives -90 degrees at the
               // top, so adding 90 makes top 0, right 90, bottom 180 and left 270. Negative
               // results are wrapped by adding 360.
               double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90.0;
               // The angle becomes a percent clamped to 5..100. Right gives 25 and left 75.
               // Up-left gives -135 + 90 + 360 = 315, which is 87.5 and rounds to 88. The top
               // gives 0, which is raised to 5.
               int level = veiculo.volume = Math.max(5, Math.min(100, (int)Math.round((angle < 0.0 ? angle + 360.0 : angle) / 360.0 * 100.0)));
               veiculo.progressBar.setProgress(level);
               veiculo.refreshDisplay();
            }

            return true;
         }
      default:
         {
            // The Tumulo branch is handled only at step 1, once finished, before the lid is
            // hidden, and with a positive lid height. The height divides every distance below.
            Tumulo tumulo = (Tumulo)target;
            float density = tumulo.density;
            Random random = tumulo.random;
            if(tumulo.currentStep == 1 && tumulo.finished && !tumulo.hidden) {
               float height = tumulo.potImage.getHeight();
               if(!(height <= 0.0F)) {
                  int actionMasked = event.getActionMasked();
                  if(actionMasked != MotionEvent.ACTION_DOWN) {
                     if(actionMasked != MotionEvent.ACTION_UP) {
                        if(actionMasked == MotionEvent.ACTION_MOVE) {
                           // Finger movement since the press; pendingX and lastX hold the raw x
                           // and y recorded on down.
                           float dx = event.getRawX() - tumulo.pendingX;
                           float dy = event.getRawY() - tumulo.lastX;
                           if(!tumulo.paused) {
                              // Shake the lid until it has been pulled far enough to loosen
                              float pull = (float)Math.hypot(dx, dy) / height;
                              // jitter is uniform in about -1.2 to 1.2 times density. shake scales
                              // it by pull / 0.22, capped at 1: with height 200, a 22 px drag
                              // gives pull 0.11 and half the jitter.
                              float jitter = (random.nextFloat() - 0.5F) * 2.4F * density;
                              float shake = Math.min(1.0F, pull / 0.22F) * jitter;
                              // Before loosening, the lid moves 0.12 of the drag from the offsets
                              // saved in lastY and startX, plus shake on x and 0.6 of shake on y.
                              tumulo.applyTilt(dx * 0.12F + tumulo.lastY + shake, shake * 0.6F + (dy * 0.12F + tumulo.startX));
                              // At pull 0.22 (44 px for height 200) paused is set and the lid
                              // sound plays at a rate from 0.95 to 1.05. The finger start and lid
                              // offsets are rebased, so the 0.7 follow below starts where the lid
                              // now is.
                              if(pull >= 0.22F) {
                                 tumulo.paused = true;
                                 tumulo.playSound(tumulo.soundLidId, 1.0F, random.nextFloat() * 0.1F + 0.95F);
                                 tumulo.lastY = tumulo.potImage.getTranslationX();
                                 tumulo.startX = tumulo.potImage.getTranslationY();
                                 tumulo.pendingX = event.getRawX();
                                 tumulo.lastX = event.getRawY();
                                 // Fourteen particles burst within anchorView's bounds.
                                 tumulo.terraView.burst(14, tumulo.anchorView.getLeft(), tumulo.anchorView.getTop(), tumulo.anchorView.getRight(), tumulo.anchorView.getBottom());
                                 tumulo.lowLabel.setText(StringDecoder.decode("", ""));
                                 tumulo.midLabel.setText(StringDecoder.decode("", ""));
                                 return consumed;
                              }

                              return true;
                           }

                           // Once paused, the lid follows 0.7 of the finger's movement from the
                           // rebased origin.
                           tumulo.applyTilt(dx * 0.7F + tumulo.lastY, dy * 0.7F + tumulo.startX);
                           return consumed;
                        }

                        // Any other masked action is consumed without effect.
                        if(actionMasked != MotionEvent.ACTION_CANCEL) {
                           return true;
                        }
                     }

                     // On up or cancel, the lid's offset as a fraction of its height decides the
                     // outcome. Removal needs paused and at least 0.42, which is 84 px for height
                     // 200.
                     float translationX = tumulo.potImage.getTranslationX();
                     float translationY = tumulo.potImage.getTranslationY();
                     double offsetX = translationX;
                     double offsetY = translationY;
                     float distance = (float)Math.hypot(offsetX, offsetY) / height;
                     if(tumulo.paused && distance >= 0.42F) {
                        // Lid removed: fling it away along the drag direction
                        tumulo.hidden = true;
                        // Unit vector along the offset. Under 1 px the lid falls straight down,
                        // with direction (0, 1).
                        float length = (float)Math.hypot(offsetX, offsetY);
                        float dirX;
                        if(length < 1.0F) {
                           dirX = 0.0F;
                        } else {
                           dirX = translationX / length;
                        }

                        float dirY = length < 1.0F ? 1.0F : translationY / length;
                        // Fling 1.3 times graveView's height along that direction, turning 16
                        // degrees further toward the side it moves to.
                        float fling = tumulo.graveView.getHeight() * 1.3F;
                        float rotation = tumulo.potImage.getRotation() + (dirX >= 0.0F ? 16.0F : -16.0F);
                        // Lid and shadow fade out over 420 ms with accelerating motion, the shadow
                        // kept 7 dp lower. ResetEndAction codes 9 and 10 run as each animation
                        // ends, and code 11 runs after 260 ms.
                        ViewPropertyAnimator animator = tumulo.potImage.animate();
                        float targetX = dirX * fling + translationX;
                        ViewPropertyAnimator moveX = animator.translationX(targetX);
                        float targetY = dirY * fling + translationY;
                        moveX.translationY(targetY).rotation(rotation).alpha(0.0F).setStartDelay(0L).setDuration(420L).setInterpolator(new AccelerateInterpolator(1.4F)).withEndAction(new ResetEndAction(tumulo, 9)).start();
                        tumulo.lidShadow.animate().translationX(targetX).translationY(density * 7.0F + targetY).rotation(rotation).alpha(0.0F).setStartDelay(0L).setDuration(420L).setInterpolator(new AccelerateInterpolator(1.4F)).withEndAction(new ResetEndAction(tumulo, 10)).start();
                        tumulo.handler.postDelayed(new ResetEndAction(tumulo, 11), 260L);
                        tumulo.TumuloTampa();
                        // Step 2 and hidden both close the guard above, so later touches return
                        // false.
                        tumulo.currentStep = 2;
                        tumulo.updateSteps();
                        tumulo.hideMessage();
                        tumulo.lowLabel.setText(StringDecoder.decode("", ""));
                        tumulo.midLabel.setText(StringDecoder.decode("", ""));
                        tumulo.leftView.setVisibility(View.GONE);
                        tumulo.centerView.setVisibility(View.VISIBLE);
                        tumulo.centerView.setAlpha(0.0F);
                        tumulo.centerView.animate().alpha(1.0F).setStartDelay(0L).setDuration(300L).start();

                        // Items pop from 0.8 scale, staggered by 80 ms after a 120 ms base: i 3
                        // starts at 360 ms.
                        for(; i < tumulo.itemCount; i++) {
                           View stone = tumulo.itemViews[i];
                           if(stone != null) {
                              stone.setScaleX(0.8F);
                              stone.setScaleY(0.8F);
                              ViewPropertyAnimator popIn = stone.animate().scaleX(1.0F).scaleY(1.0F);
                              long delay = i * 80L + 120L;
                              popIn.setStartDelay(delay).setDuration(320L).setInterpolator(new OvershootInterpolator(2.0F)).start();
                              View badge = stone.findViewWithTag(StringDecoder.decode("", ""));
                              if(badge != null) {
                                 // Tier 0 badges just fade to 0.45. Higher tiers pulse alpha and
                                 // scale from their stagger delay, each cycle shorter by 200 ms
                                 // per tier: tier 2 gives 1100 - 400 = 700 ms.
                                 if(tumulo.getTier(i) == 0) {
                                    badge.animate().alpha(0.45F).setStartDelay(delay).setDuration(400L).start();
                                 } else {
                                    ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(badge, PropertyValuesHolder.ofFloat(View.ALPHA, 0.45F, 1.0F), PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92F, 1.08F), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92F, 1.08F));
                                    pulse.setDuration(1100L - tumulo.getTier(i) * 200L);
                                    pulse.setStartDelay(delay);
                                    // Repeat count -1 is ValueAnimator.INFINITE, and mode 2 is
                                    // REVERSE.
                                    pulse.setRepeatCount(-1);
                                    pulse.setRepeatMode(2);
                                    pulse.start();
                                    // Infinite animators run until cancelled, so each pulse is
                                    // kept in the target's animators list.
                                    tumulo.animators.add(pulse);
                                 }
                              }
                           }
                        }
                     } else {
                        // Not far enough: spring the lid back into place
                        tumulo.potImage.animate().translationX(0.0F).translationY(0.0F).rotation(0.0F).scaleX(1.0F).scaleY(1.0F).setStartDelay(0L).setDuration(260L).setInterpolator(new OvershootInterpolator(1.2F)).start();
                        // The shadow resets along with the lid and ends fully transparent.
                        tumulo.lidShadow.animate().translationX(0.0F).translationY(0.0F).rotation(0.0F).scaleX(1.0F).scaleY(1.0F).alpha(0.0F).setStartDelay(0L).setDuration(260L).setInterpolator(new DecelerateInterpolator()).start();
                        // Which message shows depends on whether the lid had loosened.
                        if(!tumulo.paused) {
                           tumulo.showMessage(StringDecoder.decode("", ""));
                        } else {
                           tumulo.showMessage(StringDecoder.decode("", ""));
                        }
                     }
                  } else {
                     // Down cancels any running fling or spring-back. It records the raw finger
                     // point in pendingX and lastX and the lid's offsets in lastY and startX as
                     // the drag origin.
                     tumulo.potImage.animate().cancel();
                     tumulo.lidShadow.animate().cancel();
                     tumulo.pendingX = event.getRawX();
                     tumulo.lastX = event.getRawY();
                     tumulo.lastY = tumulo.potImage.getTranslationX();
                     tumulo.startX = tumulo.potImage.getTranslationY();
                     tumulo.hideMessage();
                  }

                  return true;
               }
            }

            // Outside step 1, or while the lid has no height yet, touches are left to the view.
            return false;
         }
      }
   }
}
