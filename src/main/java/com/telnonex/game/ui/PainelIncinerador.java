package com.telnonex.game.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class PainelIncinerador {
    
    public static boolean painelAberto = false;
    
    public native void IncineracaoConcluida();

    public NvEventQueueActivity activity;
    public ConstraintLayout layoutFundo;
    public ConstraintLayout layoutPainel;
    public TextView textoTemperatura;
    public TextView textoProgresso;
    public TextView textoStatus;
    public ImageView imagemFogo;
    public ImageView imagemFumaca;
    public ImageView imagemCinzas;
    
    public int frameTimer = 0;

    public float posicaoInicialX;
    public float posicaoInicialY;
}
