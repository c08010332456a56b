/*
 * Routes clicks from many game screens through one View.OnClickListener. The constructor stores a
 * target object and a mode, and onClick casts the target to the type that mode expects and runs
 * that screen's action. A mode and target that disagree fail with ClassCastException at click
 * time. Any mode with no case, such as 16, falls to the default branch and is treated as a Tumulo.
 * Several branches read and write the target's public fields directly, so the state checks here
 * must match those screens.
 */
package Teste;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telnonex.game.R;
import com.telnonex.game.gui.dialogs.DialogManager;
import com.telnonex.game.ui.AgenciaActivity;
import com.telnonex.game.ui.CintoSeguranca;
import com.telnonex.game.ui.ConcertarMotor;
import com.telnonex.game.ui.ConsertoMotor;
import com.telnonex.game.ui.Desmanche;
import com.telnonex.game.ui.Dinamitar;
import com.telnonex.game.ui.Galinha;
import com.telnonex.game.ui.LockPick;
import com.telnonex.game.ui.NotebookHack;
import com.telnonex.game.ui.Posto;
import com.telnonex.game.ui.RadialMenu;
import com.telnonex.game.ui.RadialVehicles;
import com.telnonex.game.ui.Tumulo;
import com.nvidia.devtech.NvEventQueueActivity;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AgenciaActivity agencia = (AgenciaActivity)this.target;
                // The static flag is cleared before AgenciaAction mode 0 is posted, so it is
                // already false when that action runs on the activity's UI thread.
                AgenciaActivity.isOpen = false;
                agencia.activity.runOnUiThread(new AgenciaAction(agencia, 0));
                return;
            case 1:
                Runnable action = (Runnable)this.target;
                action.run();
                return;
            case 2:
                CintoSeguranca cinto = (CintoSeguranca)this.target;
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // The view shrinks to 88% over 70 ms and ViewEndAction mode 0 runs at the end; the
                // native toggle is called right away without waiting for the animation.
                view.animate().scaleX(0.88f).scaleY(0.88f).setStartDelay(0L).setDuration(70L).withEndAction(new ViewEndAction(view, 0)).start();
                cinto.nativeAlternar();
                return;
            case 3:
                PasswordToggleAction senha = (PasswordToggleAction)this.target;
                // Clears the field's text and refreshes the state; nothing happens when no
                // EditText is attached.
                if (senha.editText != null) {
                    Editable editable = senha.editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    senha.refreshState();
                    return;
                }
                return;
            case 4:
                ConcertarMotor concertarMotor = (ConcertarMotor)this.target;
                // Only states 2 and 5 react. If completed is set, the click puts the part back on
                // the mark, and from state 2 it advances to 3, sets new texts and shows the hint.
                // In state 5 with completed unset, the part moves to extraImage and
                // MotorStepAction mode 1 is posted one second later. In state 2 with completed
                // unset, the click does nothing.
                if (concertarMotor.state != 2 && concertarMotor.state != 5) {
                    return;
                }
                if (concertarMotor.completed) {
                    concertarMotor.completed = false;
                    concertarMotor.soundPool.play(concertarMotor.dropSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    concertarMotor.partImage.animate().x(concertarMotor.markImage.getX()).y(concertarMotor.markImage.getY()).setDuration(300L).start();
                    if (concertarMotor.state == 2) {
                        concertarMotor.state = 3;
                        concertarMotor.messageText.setText(StringDecoder.decode("", ""));
                        concertarMotor.statusText.setText(StringDecoder.decode("", ""));
                        concertarMotor.hintImage.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                if (concertarMotor.state != 5) return;
                concertarMotor.completed = true;
                concertarMotor.soundPool.play(concertarMotor.dropSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                concertarMotor.partImage.animate().x(concertarMotor.extraImage.getX()).y(concertarMotor.extraImage.getY()).setDuration(300L).start();
                new Handler(Looper.getMainLooper()).postDelayed(new MotorStepAction(concertarMotor, 1), 1000L);
                return;
            case 5:
                ConsertoMotor motor = (ConsertoMotor)this.target;
                motor.dismiss();
                return;
            case 6:
                Desmanche desmanche = (Desmanche)this.target;
                desmanche.dismiss();
                return;
            case 7:
                Dinamitar dinamitar = (Dinamitar)this.target;
                // Acts only in stage 1 after the static exploded flag is set; moving to stage 2
                // makes later clicks here do nothing.
                if (dinamitar.stage != 1 || !Dinamitar.exploded) return;
                dinamitar.playSound(R.raw.pegar_fosforo);
                dinamitar.matchImage.setVisibility(View.VISIBLE);
                dinamitar.stage = 2;
                dinamitar.titleText.setText(StringDecoder.decode("", ""));
                dinamitar.messageText.setText(StringDecoder.decode("", ""));
                return;
            case 8:
                DoubleTapDetector doubleTap = (DoubleTapDetector)this.target;
                doubleTap.handleTap();
                return;
            case 9:
                Galinha galinha = (Galinha)this.target;
                if (!galinha.playing) return;
                // firstRun is cleared and the image made unclickable first, so this runs once.
                // Offsets scale with progress: at 0.5 the image moves 70 px left and 20 px up
                // while fading out over 420 ms.
                if (!galinha.firstRun) return;
                galinha.firstRun = false;
                galinha.chickenImage.setClickable(false);
                galinha.soundPool.play(galinha.soundId1, 1.0f, 1.0f, 0, 0, 1.0f);
                galinha.chickenImage.animate().translationXBy(galinha.progress * -140.0f).translationYBy(galinha.progress * -40.0f).alpha(0.0f).setDuration(420L).withEndAction(new GalinhaEndAction(galinha, 0)).start();
                galinha.updateLabels();
                return;
            case 10:
                DisconnectMenuFragment fragment = (DisconnectMenuFragment)this.target;
                if (fragment.getActivity() == null) {
                    return;
                }
                Context context = fragment.getActivity();
                // Builds a full-screen transparent dialog from the confirmardisconnect layout; the
                // Back key can cancel it, but touches outside cannot.
                Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.confirmardisconnect);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                View cancelBtn = dialog.findViewById(R.id.botao_cancelar);
                View disconnectBtn = dialog.findViewById(R.id.botao_desconectar);
                if (cancelBtn != null) {
                    // The cancel button reuses this class with mode 11, which only dismisses the
                    // dialog; the disconnect button gets FragmentDialogListener mode 1 with both
                    // the fragment and the dialog.
                    cancelBtn.setOnClickListener(new ClickHandler(dialog, 11));
                }
                if (disconnectBtn != null) {
                    disconnectBtn.setOnClickListener(new FragmentDialogListener(1, fragment, dialog));
                }
                if (dialog.getWindow() != null) {
                    // System UI flags are set on the decor view and ImmersiveUiListener is
                    // registered for later visibility changes; each window call is guarded because
                    // getWindow can return null.
                    dialog.getWindow().getDecorView().setSystemUiVisibility(5382);
                }
                if (dialog.getWindow() != null) {
                    ImmersiveUiListener listener = new ImmersiveUiListener(fragment, dialog);
                    dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(listener);
                }
                dialog.show();
                return;
            case 11:
                Dialog openDialog = (Dialog)this.target;
                openDialog.dismiss();
                return;
            case 12:
                LockPick lockPick = (LockPick)this.target;
                lockPick.close();
                return;
            case 13:
                ExitPrompt exitPrompt = (ExitPrompt)this.target;
                // Finishes every activity in the task first, then kills the process.
                exitPrompt.activity.finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            case 14:
                PendingAction pending = (PendingAction)this.target;
                pending.perform();
                throw null;
            case 15:
                NotebookHack hack = (NotebookHack)this.target;
                // Ignored while DialogManager reports a dialog showing. Otherwise nativeHack is
                // called with 8 unless the hint is shown, and then the notebook is hidden.
                if (DialogManager.isShowing) return;
                if (!hack.mostrandoDica) {
                    hack.nativeHack(8, "");
                }
                hack.ocultarNotebook();
                return;
            case 17:
                PasswordToggleAction toggle = (PasswordToggleAction)this.target;
                if (toggle.editText == null) return;
                // The selection end is saved before the transformation method changes and put back
                // afterwards; a negative value means no cursor and is not restored. A masked field
                // is unmasked, and any other field becomes masked.
                int cursorPos = toggle.editText.getSelectionEnd();
                if (toggle.editText != null && toggle.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    toggle.editText.setTransformationMethod(null);
                } else {
                    toggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (cursorPos >= 0) {
                    toggle.editText.setSelection(cursorPos);
                }
                toggle.refreshState();
                return;
            case 18:
                Posto posto = (Posto)this.target;
                posto.stopFueling();
                return;
            case 19:
                RadialMenu radialMenu = (RadialMenu)this.target;
                radialMenu.close();
                return;
            case 20:
                RadialVehicles radialVehicles = (RadialVehicles)this.target;
                radialVehicles.close();
                return;
            default:
                Tumulo tumulo = (Tumulo)this.target;
                // In step 3 a click exits at once. Otherwise the first click sets dragging, shows
                // a step-dependent text and schedules ResetEndAction mode 4 after 2.5 s under the
                // lock token. A click while dragging is still set exits.
                if (tumulo.currentStep == 3) {
                    tumulo.TumuloSair();
                    tumulo.reset();
                    return;
                }
                if (!tumulo.dragging) {
                    tumulo.dragging = true;
                    TextView label = tumulo.exitText;
                    String first;
                    String second;
                    if (tumulo.currentStep == 2) {
                        first = "";
                        second = "";
                    } else {
                        first = "";
                        second = "";
                    }

                    label.setText(StringDecoder.decode(first, second));
                    tumulo.handler.postAtTime(new ResetEndAction(tumulo, 4), tumulo.lock, SystemClock.uptimeMillis() + 2500L);
                    return;
                }

                tumulo.TumuloSair();
                tumulo.reset();
        }
    }
}
