/*
 * Runs a four-stage injury treatment mini-game for one of three wound types on a panel that show
 * inflates, with touches on the body frame handed to a TouchDispatcher. Each stage's progress
 * builds up through addProgress to 100. Reaching 100 cancels progressTask, flashes the body frame
 * and posts a DelayedAction 600 ms later. updateStage redraws the heading, tool and body images
 * for treatmentType and stage, and colours the four step indicators, pulsing only the active one.
 * The static instance and active fields track the open game.
 */
package com.telnonex.game.ui;

import android.view.ViewGroup;
import Teste.ViewUtils;
import Teste.TouchDispatcher;
import Teste.DelayedAction;
import Teste.HealTick;
import Teste.StringDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

public class CurarMachucado {

    public final NvEventQueueActivity activity;

    public static boolean active = false;

    public native void FinalizouCuraBraco();

    public native void FinalizouCuraPerna();

    public native void FinalizouCuraCabeca();

    public static final long[] stepDelays = {
            0L,
            3000L,
            2000L,
            4000L,
            0L
    };

    /**
     * Selects images in updateStage: 1 and 3 have their own sets, and any other value uses the arm
     * images.
     */
    public int treatmentType = 2;
    /**
     * Values 1 to 4 select a tool and body image in updateStage; other values leave both
     * unchanged.
     */
    public int stage = 1;
    /**
     * Percent done for the current stage, kept between 0 and 100 by addProgress.
     */
    public float progress = 0f;
    public boolean running = false;

    /**
     * Main-looper handler on which addProgress cancels progressTask and posts the follow-up step.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ConstraintLayout overlay, panel;
    public ImageView bodyImage, toolImage;
    public FrameLayout bodyFrame;
    public TextView headingText, stepText, toolText, percentText;
    public ProgressBar progressBar;
    public View[] stepViews;
    public TextView[] stepLabels;
    public HealTick progressTask;
    public float offsetX, offsetY;

    /**
     * Clears the static active flag, so a newly built game counts as closed until show sets it.
     */
    public CurarMachucado(NvEventQueueActivity activity) {
        this.activity = activity;
        active = false;
    }

    public final void addProgress(float amount) {
        // Clamped, so 95 plus 10 gives 100, not 105.
        progress = Math.min(progress + amount, 100f);
        updateProgress();
        // The bar is drawn at 100 before progress is reset to 0 for the next stage; the reset is
        // not redrawn here.
        if (progress >= 100f) {
            handler.removeCallbacks(progressTask);
            running = false;
            progress = 0f;

            // Animates a property of the body frame through 1, 0.3 and back to 1 over 500 ms.
            ObjectAnimator flash = ObjectAnimator.ofFloat(bodyFrame,
                    StringDecoder.decode("", ""), 1f, 0.3f, 1f);
            flash.setDuration(500);
            flash.start();

            // The 600 ms delay lets the 500 ms flash finish before DelayedAction code 11 runs.
            handler.postDelayed(new DelayedAction(this,11), 600);
        }
    }

    /**
     * Truncates to int, so 99.7 shows as 99; the percent text is checked for null because
     * findViewById may not find it.
     */
    public final void updateProgress() {
        progressBar.setProgress((int) progress);
        if (percentText != null) {
            percentText.setText((int) progress + StringDecoder.decode("", ""));
        }
    }

    /**
     * Builds the stage text around the stage number and picks the heading from treatmentType, with
     * a fallback for values other than 1 to 3.
     */
    public final void updateStage() {
        stepText.setText(StringDecoder.decode("", "") + stage + StringDecoder.decode("", ""));
        headingText.setText(treatmentType == 1
                ? StringDecoder.decode("", "")
                : treatmentType == 2
                ? StringDecoder.decode("", "")
                : treatmentType == 3
                ? StringDecoder.decode("", "")
                : StringDecoder.decode("", ""));

        // Each stage picks its tool image and the body image for the wound. treatmentType 1 and 3
        // use their own drawables and any other value the arm ones, and stages 2 and 3 share body
        // images.
        switch (stage) {
            case 1:
                toolText.setText(StringDecoder.decode("", ""));
                toolImage.setImageResource(R.drawable.gaze);
                bodyImage.setImageResource(treatmentType == 1
                        ? R.drawable.cabeca_suja
                        : treatmentType == 3
                        ? R.drawable.perna_corte_suja
                        : R.drawable.braco_machucado__sujo);
                break;
            case 2:
                toolText.setText(StringDecoder.decode("", ""));
                toolImage.setImageResource(R.drawable.seringa);
                bodyImage.setImageResource(treatmentType == 1
                        ? R.drawable.cabeca_sangue
                        : treatmentType == 3
                        ? R.drawable.perna_corte_sangue
                        : R.drawable.braco_corte);
                break;
            case 3:
                toolText.setText(StringDecoder.decode("", ""));
                toolImage.setImageResource(R.drawable.aspirador);
                bodyImage.setImageResource(treatmentType == 1
                        ? R.drawable.cabeca_sangue
                        : treatmentType == 3
                        ? R.drawable.perna_corte_sangue
                        : R.drawable.braco_corte);
                break;
            case 4:
                toolText.setText(StringDecoder.decode("", ""));
                toolImage.setImageResource(R.drawable.agulha);
                bodyImage.setImageResource(treatmentType == 1
                        ? R.drawable.cabeca_limpa
                        : treatmentType == 3
                        ? R.drawable.perna_corte
                        : R.drawable.braco_corte_aspirado);
                break;
        }

        updateProgress();

        // For stage 2, step 1 is marked done, step 2 is active and pulsing, and steps 3 and 4 are
        // pending.
        for (int i = 0; i < stepViews.length; i++) {
            int stepNum = i + 1;
            if (stepNum < stage) {
                stepViews[i].setBackgroundResource(R.drawable.step_indicator_done);
                stepLabels[i].setText(StringDecoder.decode("", ""));
            } else if (stepNum == stage) {
                stepViews[i].setBackgroundResource(R.drawable.step_indicator_active);
                stepLabels[i].setText(String.valueOf(stepNum));

                ValueAnimator scaleX = ObjectAnimator.ofFloat(stepViews[i],
                        StringDecoder.decode("", ""), 1f, 1.2f, 1f);
                ValueAnimator scaleY = ObjectAnimator.ofFloat(stepViews[i],
                        StringDecoder.decode("", ""), 1f, 1.2f, 1f);
                scaleX.setRepeatCount(ValueAnimator.INFINITE);
                scaleY.setRepeatCount(ValueAnimator.INFINITE);

                // Each animator repeats forever, so cancelling the previous pulse first keeps only
                // one indicator pulsing.
                if (pulseAnimator != null) {
                    pulseAnimator.cancel();
                }
                AnimatorSet pulse = new AnimatorSet();
                pulse.playTogether(scaleX, scaleY);
                // setDuration on the set applies to each child animator, so one 1 → 1.2 → 1 cycle
                // takes 600 ms.
                pulse.setDuration(600);
                pulse.start();
                pulseAnimator = pulse;

            } else {
                stepViews[i].setBackgroundResource(R.drawable.step_indicator_pending);
                stepLabels[i].setText(String.valueOf(stepNum));
            }
        }
    }

    /**
     * Static reference to the game that show created most recently.
     */
    public static CurarMachucado instance;
    public AnimatorSet pulseAnimator;

    /** The engine opens the treatment of an injury (1 head, 2 arm, 3 leg); the matching FinalizouCura* tells it the wound is treated. */
    public static CurarMachucado show(NvEventQueueActivity activity, int treatmentType) {
        // Each call makes a new game, whose constructor clears active, and replaces instance.
        CurarMachucado game = instance = new CurarMachucado(activity);
        game.panel = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.curar_machucado, null);
        activity.addContentView(game.panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        game.overlay = game.panel.findViewById(R.id.cura_painel);
        game.headingText = game.panel.findViewById(R.id.cura_titulo);
        game.stepText = game.panel.findViewById(R.id.cura_etapa);
        game.toolText = game.panel.findViewById(R.id.cura_ferramenta);
        game.percentText = game.panel.findViewById(R.id.cura_porcentagem);
        game.progressBar = game.panel.findViewById(R.id.cura_barra);
        game.bodyFrame = game.panel.findViewById(R.id.cura_corpo);
        game.bodyImage = game.panel.findViewById(R.id.cura_corpo_imagem);
        game.toolImage = game.panel.findViewById(R.id.cura_ferramenta_imagem);
        game.stepViews = new View[] {game.panel.findViewById(R.id.cura_passo1), game.panel.findViewById(R.id.cura_passo2),
                game.panel.findViewById(R.id.cura_passo3), game.panel.findViewById(R.id.cura_passo4)};
        game.stepLabels = new TextView[] {game.panel.findViewById(R.id.cura_passo1_texto), game.panel.findViewById(R.id.cura_passo2_texto),
                game.panel.findViewById(R.id.cura_passo3_texto), game.panel.findViewById(R.id.cura_passo4_texto)};
        game.treatmentType = treatmentType;
        // Starts at stage 1, with progress at 0 from the field default.
        game.stage = 1;
        game.bodyFrame.setOnTouchListener(new TouchDispatcher(game, 2));
        active = true;
        // updateStage runs before the fade-in, so the first frame already shows stage 1's tool,
        // body and indicators.
        game.updateStage();
        ViewUtils.fadeIn(game.overlay, true);
        activity.togglePlayer(1);
        return game;
    }
}
