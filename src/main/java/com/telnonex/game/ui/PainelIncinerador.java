package com.telnonex.game.ui;

import Teste.ViewUtils;

import android.view.ViewGroup;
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
    // 1 arrastar a chave até a fechadura, 2 puxar a alavanca, 3 tocar na fechadura
    public int etapa;

    public float posicaoInicialX;
    public float posicaoInicialY;

    public final void fecharPainel() {
        if (!painelAberto) return;
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(layoutFundo, true);
        if (layoutPainel != null) {
            ViewGroup pai = (ViewGroup) layoutPainel.getParent();
            if (pai != null) pai.removeView(layoutPainel);
            layoutPainel = null;
        }
        painelAberto = false;
    }
}
