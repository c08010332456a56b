package com.telnonex.game.ui;

import Teste.OrgAdapter;
import Teste.ViewUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public class PainelOrg {
    public static boolean painelVisivel = false;
    
    public native void AbrirContratar();
    public native void AbrirDemitirCPF();
    public native void DepositarCofre(int posicao);
    public native void SacarCofre(int posicao);
    public native void VerHistorico();
    public native void FecharPainel();
    public native void InfoMembro(int index);
    public native void AcaoMembro(int posicao, int acao);

    public NvEventQueueActivity activity;
    public ConstraintLayout viewPainel;
    public ConstraintLayout layoutFundo;
    public RecyclerView listaMembros;
    public OrgAdapter adaptadorMembros;
    public ArrayList membros;
    public TextView textoNome;
    public TextView textoSaldo;
    public TextView textoStatus;
    public EditText campoValor;
    public EditText campoCpf;
    public ConstraintLayout abaMembros;
    public ConstraintLayout abaCofre;
    public ConstraintLayout abaContratos;
    public ConstraintLayout botaoConfirmar;
    public ConstraintLayout botaoFechar;
    public ImageView iconeContratar;
    public ImageView iconeDemitir;
    public ImageView iconeCofre;
    public ImageView iconeHistorico;
    
    public boolean carregando = false;

    public final void fecharPainelOrg() {
        if (!painelVisivel) return;
        ViewUtils.fadeOut(layoutFundo, true);
        if (viewPainel != null) {
            ViewGroup pai = (ViewGroup) viewPainel.getParent();
            if (pai != null) pai.removeView(viewPainel);
            viewPainel = null;
        }
        painelVisivel = false;
    }
}
