package com.telnonex.game.ui;

import Teste.ShapeMatchView;

import android.view.View;
import android.view.ViewGroup;

import com.nvidia.devtech.NvEventQueueActivity;

public class MontagemArma {
    public NvEventQueueActivity activity;
    public boolean processando;
    public ShapeMatchView painelMontagem;

    public static boolean montagemAtiva = false;

    public native void MontagemConcluida(int id, int tipo);
    public native void MontagemCancelada(int tipo);
    
    public final void fecharMontagem() {
        if (!montagemAtiva || processando) return;
        processando = true;
        montagemAtiva = false;

        if (painelMontagem != null) {
            ViewGroup parent = (ViewGroup) painelMontagem.getParent();
            if (parent != null) parent.removeView(painelMontagem);
            painelMontagem = null;
        }

        NvEventQueueActivity act = NvEventQueueActivity.getInstance();
        act.togglePlayer(0);
        processando = false;
    }
}
