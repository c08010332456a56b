/*
 * Shows a wheel-bolting minigame over the activity. show() inflates R.layout.parafusar_roda,
 * stores the game in the static instance and collects five hole views and five bolt views. It
 * loads one bolt sound, records the draggable bolt's position after layout, and sends the bolt's
 * touches to TouchDispatcher with code 8. fechar() calls togglePlayer(0) and removes the layout,
 * and resetarPosicao() returns the dragged bolt to its recorded place.
 */
package com.telnonex.game.ui;

import Teste.OnFirstLayout;
import com.telnonex.game.R;
import android.view.View;
import android.view.ViewGroup;
import Teste.ViewUtils;
import Teste.TouchDispatcher;
import android.media.SoundPool;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class ParafusarRoda {

    /**
     * Static flag shared by every instance; fechar() does nothing while it is false.
     */
    public static boolean parafusando = false;

    public native void FinalizouPneu();

    public NvEventQueueActivity activity;
    public ConstraintLayout layoutJogo;
    public ConstraintLayout layoutFundo;
    public ImageView imagemParafuso;
    /**
     * Holds five views, the same count as encaixado.
     */
    public ImageView[] imagensAlvo;
    public ImageView[] imagensPeca;
    public TextView textoProgresso;
    public TextView textoPontos;
    public TextView textoTempo;
    public SoundPool somParafuso;
    
    /**
     * One flag per hole, all false when show() creates the array.
     */
    public boolean[] encaixado;
    public int somId;
    
    public int indiceAtivo;

    public float posicaoOriginalX;
    public float posicaoOriginalY;

    public boolean arrastando;
    public final void resetarPosicao() {
        // setX/setY work by changing translation, so zeroing translation afterwards leaves the
        // bolt at its layout position. That is where getX/getY were read after the first layout.
        imagemParafuso.setX(posicaoOriginalX);
        imagemParafuso.setY(posicaoOriginalY);
        imagemParafuso.setTranslationX(0);
        imagemParafuso.setTranslationY(0);
    }

    public static ParafusarRoda instance;

    /** The engine opens the wheel-bolting minigame: drag the bolt into each of the five holes; FinalizouPneu() when all are in. */
    public static ParafusarRoda show(NvEventQueueActivity activity) {
        ParafusarRoda jogo = instance = new ParafusarRoda();
        jogo.activity = activity;
        jogo.layoutJogo = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.parafusar_roda, null);
        activity.addContentView(jogo.layoutJogo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        jogo.layoutFundo = jogo.layoutJogo.findViewById(R.id.roda_fundo);
        jogo.textoProgresso = jogo.layoutJogo.findViewById(R.id.roda_progresso);
        jogo.textoPontos = jogo.layoutJogo.findViewById(R.id.roda_pontos);
        jogo.textoTempo = jogo.layoutJogo.findViewById(R.id.roda_tempo);
        jogo.imagemParafuso = jogo.layoutJogo.findViewById(R.id.roda_parafuso);
        jogo.imagensAlvo = new ImageView[] {jogo.layoutJogo.findViewById(R.id.roda_furo1), jogo.layoutJogo.findViewById(R.id.roda_furo2),
                jogo.layoutJogo.findViewById(R.id.roda_furo3), jogo.layoutJogo.findViewById(R.id.roda_furo4), jogo.layoutJogo.findViewById(R.id.roda_furo5)};
        jogo.imagensPeca = new ImageView[] {jogo.layoutJogo.findViewById(R.id.roda_parafuso1), jogo.layoutJogo.findViewById(R.id.roda_parafuso2),
                jogo.layoutJogo.findViewById(R.id.roda_parafuso3), jogo.layoutJogo.findViewById(R.id.roda_parafuso4), jogo.layoutJogo.findViewById(R.id.roda_parafuso5)};
        jogo.encaixado = new boolean[5];
        // Two streams, so a bolt sound can start while the previous one is still playing.
        jogo.somParafuso = new SoundPool.Builder().setMaxStreams(2).build();
        jogo.somId = jogo.somParafuso.load(activity, R.raw.roda_parafuso, 1);
        // getX/getY only hold placed values after layout, so the start position is read in this
        // callback.
        OnFirstLayout.run(jogo.layoutJogo, () -> {
            jogo.posicaoOriginalX = jogo.imagemParafuso.getX();
            jogo.posicaoOriginalY = jogo.imagemParafuso.getY();
        });
        jogo.imagemParafuso.setOnTouchListener(new TouchDispatcher(jogo, 8));
        parafusando = true;
        ViewUtils.fadeIn(jogo.layoutFundo, true);
        activity.togglePlayer(1);
        return jogo;
    }

    /** Closes the minigame (after the last bolt) and hands the controls back. */
    public final void fechar() {
        // The guard keeps togglePlayer(0) and the removal to one run per open.
        if (!parafusando) return;
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(layoutFundo, true);
        if (layoutJogo != null) {
            ViewGroup pai = (ViewGroup) layoutJogo.getParent();
            if (pai != null) pai.removeView(layoutJogo);
            layoutJogo = null;
        }
        parafusando = false;
    }
}
