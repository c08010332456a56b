/*
 * Shows a three-step incinerator panel over the activity and removes it again. show() inflates
 * R.layout.incinerador and stores the panel in the static instance. It gives the key view a
 * TouchDispatcher and gives the lever and lock views IncineratorClickListener handlers, which
 * start unclickable. It then sets etapa to 1. fecharPainel() calls togglePlayer(0) and takes the
 * layout out.
 */
package com.telnonex.game.ui;

import Teste.OnFirstLayout;
import com.telnonex.game.R;
import Teste.TouchDispatcher;
import Teste.IncineratorClickListener;
import Teste.ViewUtils;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class PainelIncinerador {
    
    /**
     * Static flag shared by every panel; fecharPainel() does nothing unless it is set.
     */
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

    /**
     * The key view's position after the first layout pass, read in show().
     */
    public float posicaoInicialX;
    public float posicaoInicialY;

    public final void fecharPainel() {
        if (!painelAberto) return;
        // The player toggle happens before the fade and removal, and only when the panel is open.
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(layoutFundo, true);
        if (layoutPainel != null) {
            ViewGroup pai = (ViewGroup) layoutPainel.getParent();
            if (pai != null) pai.removeView(layoutPainel);
            layoutPainel = null;
        }
        painelAberto = false;
    }

    public static PainelIncinerador instance;

    /** The engine opens the incinerator: the key into the lock, pull the lever, press the lock; IncineracaoConcluida() at the end. */
    public static PainelIncinerador show(NvEventQueueActivity activity) {
        PainelIncinerador painel = instance = new PainelIncinerador();
        painel.activity = activity;
        painel.layoutPainel = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.incinerador, null);
        activity.addContentView(painel.layoutPainel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        painel.layoutFundo = painel.layoutPainel.findViewById(R.id.incinerador_fundo);
        painel.textoTemperatura = painel.layoutPainel.findViewById(R.id.incinerador_temperatura);
        painel.textoProgresso = painel.layoutPainel.findViewById(R.id.incinerador_progresso);
        painel.textoStatus = painel.layoutPainel.findViewById(R.id.incinerador_status);
        // Field names do not follow the ids: imagemFogo holds the key, imagemFumaca the lock and
        // imagemCinzas the lever.
        painel.imagemFogo = painel.layoutPainel.findViewById(R.id.incinerador_chave);
        painel.imagemFumaca = painel.layoutPainel.findViewById(R.id.incinerador_fechadura);
        painel.imagemCinzas = painel.layoutPainel.findViewById(R.id.incinerador_alavanca);
        painel.imagemFogo.setOnTouchListener(new TouchDispatcher(painel, 7));
        painel.imagemCinzas.setOnClickListener(new IncineratorClickListener(painel, 0));
        painel.imagemFumaca.setOnClickListener(new IncineratorClickListener(painel, 1));
        // These calls must follow setOnClickListener, which makes a view clickable again. With
        // etapa at 1, only the key's touch handler responds.
        painel.imagemCinzas.setClickable(false);
        painel.imagemFumaca.setClickable(false);
        // Before layout, getX/getY do not yet hold the placed position, so the start position is
        // read inside OnFirstLayout.run.
        OnFirstLayout.run(painel.layoutPainel, () -> {
            painel.posicaoInicialX = painel.imagemFogo.getX();
            painel.posicaoInicialY = painel.imagemFogo.getY();
        });
        painel.etapa = 1;
        painelAberto = true;
        ViewUtils.fadeIn(painel.layoutFundo, true);
        activity.togglePlayer(1);
        return painel;
    }
}
