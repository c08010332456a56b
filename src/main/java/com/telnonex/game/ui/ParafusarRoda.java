package com.telnonex.game.ui;

import android.media.SoundPool;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class ParafusarRoda {

    public static boolean parafusando = false;

    public native void FinalizouPneu();

    public NvEventQueueActivity activity;
    public ConstraintLayout layoutJogo;
    public ConstraintLayout layoutFundo;
    public ImageView imagemParafuso;
    public ImageView[] imagensAlvo;
    public ImageView[] imagensPeca;
    public TextView textoProgresso;
    public TextView textoPontos;
    public TextView textoTempo;
    public SoundPool somParafuso;
    
    public boolean[] encaixado;
    public int somId;
    
    public int indiceAtivo;

    public float posicaoOriginalX;
    public float posicaoOriginalY;

    public boolean arrastando;
    public final void resetarPosicao() {
        imagemParafuso.setX(posicaoOriginalX);
        imagemParafuso.setY(posicaoOriginalY);
        imagemParafuso.setTranslationX(0);
        imagemParafuso.setTranslationY(0);
    }
}
