/*
 * Car-wash screen controlled by the engine. Each show creates a new instance, adds its layout to
 * the activity, sets the static instance and open flag, and hands the controls over with
 * togglePlayer(1). iniciar switches the views to the running state, starts the brushes and a
 * looping sound, and then calls contar. contar reposts itself every second on the main-thread
 * handler until the count reaches zero, then calls TerminouLavagem and fechar. fechar cancels
 * pending counts, releases the sound, restores the controls and removes the layout, and the open
 * flag lets it run only once.
 */
package com.telnonex.game.ui;

import com.telnonex.game.R;
import android.view.animation.Animation;
import android.view.ViewGroup;
import android.view.View;
import android.os.Looper;
import android.os.Handler;
import Teste.ViewUtils;
import Teste.StringDecoder;

import android.media.MediaPlayer;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

/**
 * Lava-jato.
 */
@SuppressWarnings({"unused"})
public class Lavagem {

    public static boolean open;

    public ConstraintLayout panel;

    public ConstraintLayout root;

    public NvEventQueueActivity activity;

    public ConstraintLayout option1Layout;
    public ConstraintLayout option2Layout;
    public ConstraintLayout option3Layout;

    public ImageView mainImage;

    public TextView title;
    public TextView time;
    public TextView points;
    public ImageView brush1;
    public ImageView brush2;

    public RotateAnimation rotate;

    public MediaPlayer mediaPlayer;

    public native void ClicouLavagem(int p0);

    public native void TerminouLavagem();

    // volta a tela para o estado inicial
    public final void showInitialState() {
        title.setText(StringDecoder.decode("", ""));
        mainImage.setVisibility(View.VISIBLE);
        option1Layout.setVisibility(View.VISIBLE);
        option2Layout.setVisibility(View.VISIBLE);
        option3Layout.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        time.setVisibility(View.GONE);
        points.setVisibility(View.GONE);
        brush1.setVisibility(View.GONE);
        brush2.setVisibility(View.GONE);
    }

    // Replaced by each call to show.
    public static Lavagem instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Kept so contar can compute the progress percentage.
    public int segundosTotal;
    public int segundosRestantes;

    /** The engine opens the car wash: the player picks one of the three washes (ClicouLavagem 1-3); the engine then runs it with {@link #iniciar}. */
    public static Lavagem show(NvEventQueueActivity activity) {
        // A new instance and layout are created on every call.
        Lavagem lavagem = instance = new Lavagem();
        lavagem.activity = activity;
        lavagem.panel = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.lavagem, null);
        activity.addContentView(lavagem.panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lavagem.root = lavagem.panel.findViewById(R.id.lavagem_fundo);
        lavagem.option1Layout = lavagem.panel.findViewById(R.id.lavagem_opcao1);
        lavagem.option2Layout = lavagem.panel.findViewById(R.id.lavagem_opcao2);
        lavagem.option3Layout = lavagem.panel.findViewById(R.id.lavagem_opcao3);
        lavagem.mainImage = lavagem.panel.findViewById(R.id.lavagem_imagem);
        lavagem.title = lavagem.panel.findViewById(R.id.lavagem_titulo);
        lavagem.time = lavagem.panel.findViewById(R.id.lavagem_tempo);
        lavagem.points = lavagem.panel.findViewById(R.id.lavagem_pontos);
        lavagem.brush1 = lavagem.panel.findViewById(R.id.lavagem_escova1);
        lavagem.brush2 = lavagem.panel.findViewById(R.id.lavagem_escova2);
        lavagem.option1Layout.setOnClickListener(v -> lavagem.ClicouLavagem(1));
        lavagem.option2Layout.setOnClickListener(v -> lavagem.ClicouLavagem(2));
        lavagem.option3Layout.setOnClickListener(v -> lavagem.ClicouLavagem(3));
        lavagem.showInitialState();
        open = true;
        ViewUtils.fadeIn(lavagem.root, true);
        activity.togglePlayer(1);
        return lavagem;
    }

    /** The engine runs the chosen wash for the given seconds: brushes turn, water sounds, time and progress count; TerminouLavagem() at the end. */
    public final void iniciar(int segundos) {
        segundosTotal = segundos;
        segundosRestantes = segundos;
        mainImage.setVisibility(View.GONE);
        option1Layout.setVisibility(View.GONE);
        option2Layout.setVisibility(View.GONE);
        option3Layout.setVisibility(View.GONE);
        time.setVisibility(View.VISIBLE);
        points.setVisibility(View.VISIBLE);
        brush1.setVisibility(View.VISIBLE);
        brush2.setVisibility(View.VISIBLE);
        // One animation is shared by both brushes so they turn in step.
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000L);
        rotate.setRepeatCount(Animation.INFINITE);
        brush1.startAnimation(rotate);
        brush2.startAnimation(rotate);
        // Created on each iniciar and released by fechar.
        mediaPlayer = MediaPlayer.create(activity, R.raw.lavagem_agua);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        contar();
    }

    public final void contar() {
        time.setText(String.valueOf(segundosRestantes));
        // Integer percent of elapsed time: with 10 total and 7 remaining this gives 3*100/10 = 30.
        // segundosTotal must be positive, since it is the divisor.
        points.setText(String.valueOf((segundosTotal - segundosRestantes) * 100 / segundosTotal));
        // Zero is checked before decrementing, so 0 and 100 are shown before finishing. That makes
        // segundos+1 updates over segundos seconds.
        if (segundosRestantes == 0) {
            TerminouLavagem();
            fechar();
            return;
        }
        segundosRestantes--;
        // Each call schedules the next one. fechar clearing the handler ends the chain.
        handler.postDelayed(this::contar, 1000L);
    }

    /** Closes the car wash and hands the controls back. */
    public final void fechar() {
        if (!open) return;
        // Drops the pending contar so no count runs after closing.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(root, true);
        if (panel != null) {
            ViewGroup parent = (ViewGroup) panel.getParent();
            // Detaches the layout from the activity, and clearing panel makes this happen once.
            if (parent != null) parent.removeView(panel);
            panel = null;
        }
        open = false;
    }
}
