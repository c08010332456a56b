/*
 * Shows an organisation management panel and forwards its buttons to native engine calls.
 * abrirPainelOrg() inflates R.layout.painel_org, binds its views and fills in the name and
 * balance. It sets up an empty member list under OrgAdapter and wires the icons to AbrirContratar,
 * AbrirDemitirCPF, VerHistorico and the safe calls. The engine then adds rows one at a time
 * through adicionarMembro(). The close button tells the engine with FecharPainel() before
 * fecharPainelOrg() removes the layout.
 */
package com.telnonex.game.ui;

import Teste.ColorChangeListener;
import Teste.OrgAdapter;
import Teste.OrgMember;
import Teste.ViewUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public class PainelOrg {
    /**
     * Static, so every instance shares one visible flag; fecharPainelOrg does nothing while it is
     * false.
     */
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
    /**
     * Raw list shared with adaptadorMembros. adicionarMembro appends here and then notifies the
     * adapter, so both must point to the same list.
     */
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

    /** The engine opens the organisation panel: its name, safe balance and type (the row of OrgAdapter's rank labels). */
    public final void abrirPainelOrg(NvEventQueueActivity act, String nome, String saldo, int tipo) {
        activity = act;
        // A fresh layout is inflated and added on every call; fecharPainelOrg removes the one
        // currently held in viewPainel.
        viewPainel = (ConstraintLayout) act.getLayoutInflater().inflate(R.layout.painel_org, null);
        act.addContentView(viewPainel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutFundo = viewPainel.findViewById(R.id.org_fundo);
        listaMembros = viewPainel.findViewById(R.id.org_membros);
        textoNome = viewPainel.findViewById(R.id.org_nome);
        textoSaldo = viewPainel.findViewById(R.id.org_saldo);
        textoStatus = viewPainel.findViewById(R.id.org_status);
        campoValor = viewPainel.findViewById(R.id.org_valor);
        campoCpf = viewPainel.findViewById(R.id.org_cpf);
        abaMembros = viewPainel.findViewById(R.id.org_aba_membros);
        abaCofre = viewPainel.findViewById(R.id.org_aba_cofre);
        abaContratos = viewPainel.findViewById(R.id.org_aba_contratos);
        botaoConfirmar = viewPainel.findViewById(R.id.org_confirmar);
        botaoFechar = viewPainel.findViewById(R.id.org_fechar);
        iconeContratar = viewPainel.findViewById(R.id.org_contratar);
        iconeDemitir = viewPainel.findViewById(R.id.org_demitir);
        iconeCofre = viewPainel.findViewById(R.id.org_cofre);
        iconeHistorico = viewPainel.findViewById(R.id.org_historico);
        // A new list and adapter are made on every open, so rows from an earlier open do not carry
        // over.
        membros = new ArrayList();
        adaptadorMembros = new OrgAdapter(membros, new ColorChangeListener(this, 0));
        // tipo is written into the adapter's selectedIndex before the adapter is attached to the
        // list.
        adaptadorMembros.selectedIndex = tipo;
        listaMembros.setLayoutManager(new LinearLayoutManager(act));
        listaMembros.setAdapter(adaptadorMembros);
        textoNome.setText(nome);
        textoSaldo.setText(saldo);
        iconeContratar.setOnClickListener(v -> AbrirContratar());
        iconeDemitir.setOnClickListener(v -> AbrirDemitirCPF());
        iconeHistorico.setOnClickListener(v -> VerHistorico());
        // The confirm button deposits and the safe icon withdraws; both read campoValor through
        // enviarValor.
        botaoConfirmar.setOnClickListener(v -> enviarValor(true));
        iconeCofre.setOnClickListener(v -> enviarValor(false));
        // The engine is told first, then the view is removed.
        botaoFechar.setOnClickListener(v -> {
            FecharPainel();
            fecharPainelOrg();
        });
        painelVisivel = true;
        ViewUtils.fadeIn(layoutFundo, true);
    }

    /** The value typed for the safe goes to a deposit (confirm button) or a withdrawal (safe icon); nothing is sent while it is empty. */
    public final void enviarValor(boolean depositar) {
        // Trimming first makes whitespace-only input count as empty. Text that is not a plain int,
        // such as "12a" or anything above 2147483647, makes Integer.parseInt throw
        // NumberFormatException.
        String texto = campoValor.getText().toString().trim();
        if (texto.isEmpty()) return;
        int valor = Integer.parseInt(texto);
        if (depositar) DepositarCofre(valor);
        else SacarCofre(valor);
    }

    /** The engine adds a member row. */
    public final void adicionarMembro(OrgMember membro) {
        membros.add(membro);
        // Notifies the position size minus one after the add, so only the new row is inserted; the
        // third member lands at index 2.
        adaptadorMembros.notifyItemInserted(membros.size() - 1);
    }
}
