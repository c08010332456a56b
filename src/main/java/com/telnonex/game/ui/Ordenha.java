/*
 * Runs a milking minigame over the game activity. show() inflates R.layout.ordenha and stores the
 * new game in the static instance. It loads four sounds into a SoundPool and makes each of four
 * teat views call ordenhar() on touch-down. Each accepted squeeze shows that teat's jet for 250
 * ms, plays a random sound and adds one to leiteColetado. At 40 squeezes the engine is told
 * through OrdenhaConcluida(), and fecharOrdenha() removes the layout and calls togglePlayer(0).
 */
package com.telnonex.game.ui;

import android.view.MotionEvent;
import Teste.IntFormatter;
import Teste.StringDecoder;
import Teste.ViewUtils;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.Random;

public class Ordenha {
    
    /**
     * Teat i shows jet i, so the order of idsTeta and idsJatoLeite must match. Sounds are picked
     * at random, not by this index.
     */
    public static final int[] idsTeta = {R.id.teta_01, R.id.teta_02, R.id.teta_03, R.id.teta_04};
    public static final int[] idsJatoLeite = {
        R.id.jato_leite_01, R.id.jato_leite_02, R.id.jato_leite_03, R.id.jato_leite_04
    };
    public static final int[] sonsOrdenha = {R.raw.ordenha_1, R.raw.ordenha_2, R.raw.ordenha_3, R.raw.ordenha_4};

    public final NvEventQueueActivity activity;
    public boolean ativo;
    public SoundPool somOrdenha;
    public final int[] temposJato = new int[4];
    public ConstraintLayout layoutOrdenha;
    public ConstraintLayout layoutFundo;
    public TextView textoPorcentagem;
    public TextView textoStatus;
    public TextView textoAviso;
    
    public final View[] tetas = new View[4];
    
    public final ImageView[] jatosLeite = new ImageView[4];
    
    /**
     * True while teat i's jet is showing; ordenhar ignores that teat until the 250 ms reset clears
     * the flag.
     */
    public final boolean[] jatoAtivo = new boolean[4];
    
    /**
     * Squeezes counted so far; 40 completes the game.
     */
    public int leiteColetado = 0;
    public boolean ordenhando = false;
    
    public final Handler handler = new Handler(Looper.getMainLooper());
    
    public final Random aleatorio = new Random();
    public Ordenha(NvEventQueueActivity a) {
        activity = a;
        ativo = false;
    }
    
    public native void OrdenhaConcluida();

    public final void fecharOrdenha() {
        if (!ativo) {
            return;
        }
        // Drops pending jet resets so none of them touch the views after removal.
        handler.removeCallbacksAndMessages(null);
        NvEventQueueActivity act = NvEventQueueActivity.getInstance();
        act.togglePlayer(0);
        ViewUtils.fadeOut(layoutFundo, true);
        if (layoutOrdenha != null) {
            ViewGroup pai = (ViewGroup) layoutOrdenha.getParent();
            if (pai != null) pai.removeView(layoutOrdenha);
            layoutOrdenha = null;
        }
        ordenhando = false;
        ativo = false;
    }

    public final void atualizarProgresso() {
        // Progress is leiteColetado out of 40 as a rounded percentage, capped at 100. For example,
        // 13 squeezes gives 32.5, which rounds to 33.
        double porcentagem = (((double) leiteColetado) * 100.0d) / ((double) 40);
        int porcFinal = (int) Math.round(porcentagem);
        if (porcFinal > 100) {
            porcFinal = 100;
        }
        textoPorcentagem.setText(IntFormatter.builderOf(porcFinal).append(StringDecoder.decode("", "")).toString());
        textoStatus.setText(StringDecoder.decode("", ""));
        textoAviso.setText(StringDecoder.decode("", ""));
    }

    public static Ordenha instance;
    /**
     * SoundPool sample ids returned by load(), one per sound resource.
     */
    public final int[] idsSom = new int[4];

    /** The engine opens the milking minigame: 40 squeezes fill the bucket; OrdenhaConcluida() at the end. */
    public static Ordenha show(NvEventQueueActivity activity) {
        Ordenha jogo = instance = new Ordenha(activity);
        jogo.layoutOrdenha = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.ordenha, null);
        activity.addContentView(jogo.layoutOrdenha, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        jogo.layoutFundo = jogo.layoutOrdenha.findViewById(R.id.ordenha_fundo);
        jogo.textoPorcentagem = jogo.layoutOrdenha.findViewById(R.id.ordenha_porcentagem);
        jogo.textoStatus = jogo.layoutOrdenha.findViewById(R.id.ordenha_status);
        jogo.textoAviso = jogo.layoutOrdenha.findViewById(R.id.ordenha_aviso);
        // Four streams let sounds from squeezes on different teats overlap.
        jogo.somOrdenha = new SoundPool.Builder().setMaxStreams(4).build();
        for (int i = 0; i < 4; i++) {
            // Copied into an effectively final local so that each touch lambda keeps its own teat
            // index.
            int teta = i;
            jogo.tetas[i] = jogo.layoutOrdenha.findViewById(idsTeta[i]);
            jogo.jatosLeite[i] = jogo.layoutOrdenha.findViewById(idsJatoLeite[i]);
            jogo.idsSom[i] = jogo.somOrdenha.load(activity, sonsOrdenha[i], 1);
            jogo.tetas[i].setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_DOWN) jogo.ordenhar(teta);
                // Returning true consumes the whole gesture, and only ACTION_DOWN counts, so one
                // press is one squeeze.
                return true;
            });
        }
        jogo.ativo = true;
        jogo.atualizarProgresso();
        ViewUtils.fadeIn(jogo.layoutFundo, true);
        activity.togglePlayer(1);
        return jogo;
    }

    /** One squeeze of a teat: a jet of milk while the teat's last jet is not over; the 40th fills the bucket. */
    public final void ordenhar(int teta) {
        // Ignores squeezes once the game is closed and while this teat's jet is still showing.
        if (!ativo || jatoAtivo[teta]) return;
        jatoAtivo[teta] = true;
        ordenhando = true;
        jatosLeite[teta].setVisibility(View.VISIBLE);
        // Plays one of the four samples chosen at random, independent of which teat was squeezed.
        somOrdenha.play(idsSom[aleatorio.nextInt(4)], 1.0f, 1.0f, 0, 0, 1.0f);
        leiteColetado++;
        atualizarProgresso();
        handler.postDelayed(() -> {
            jatoAtivo[teta] = false;
            jatosLeite[teta].setVisibility(View.INVISIBLE);
        }, 250L);
        // This check comes after the reset is scheduled; fecharOrdenha then also removes that
        // pending reset.
        if (leiteColetado >= 40) {
            OrdenhaConcluida();
            fecharOrdenha();
        }
    }
}
