/*
 * Tests the organization panel: showPainelOrg fills the name and balance, addMembroOrg appends
 * member rows to listaMembros, and the panel's icons and buttons forward to methods the shadow
 * replaces with recorders. The only test checks every recorded call at once, so the order of
 * clicks below is the order expected in the list. Closing clears the static painelVisivel flag and
 * nulls viewPainel.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PainelOrgTest.ShadowPainelOrg.class})
public class PainelOrgTest {
    // Static list that the Robolectric-created shadow appends to.
    static final List<String> calls = new ArrayList<>();

    @Implements(PainelOrg.class)
    public static class ShadowPainelOrg {
        @Implementation protected void AbrirContratar() { calls.add("contratar"); }
        @Implementation protected void AbrirDemitirCPF() { calls.add("demitir"); }
        @Implementation protected void DepositarCofre(int v) { calls.add("depositar " + v); }
        @Implementation protected void SacarCofre(int v) { calls.add("sacar " + v); }
        @Implementation protected void VerHistorico() { calls.add("historico"); }
        @Implementation protected void FecharPainel() { calls.add("fechar"); }
        @Implementation protected void InfoMembro(int i) { calls.add("info " + i); }
        @Implementation protected void AcaoMembro(int p, int a) { calls.add("acao " + p + " " + a); }
    }

    @Test
    public void manageMembersAndTheSafe() {
        // Cleared first so the final list holds only this test's calls.
        calls.clear();
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        activity.showPainelOrg("Policia", "$ 10.000", 2);
        activity.addMembroOrg("Ana", 3, 7);
        // Bia is added with -1 as her last value, the case checked by the existing comment below.
        activity.addMembroOrg("Bia", 1, -1);
        // Runs the queued show and add work before the panel's fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        PainelOrg painel = activity.painelOrg;
        assertTrue(PainelOrg.painelVisivel);
        assertEquals("Policia", painel.textoNome.getText().toString());
        assertEquals("$ 10.000", painel.textoSaldo.getText().toString());

        // The rows are read as list children only after this explicit 800 by 600 measure and
        // layout.
        painel.listaMembros.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        painel.listaMembros.layout(0, 0, 800, 600);
        ViewGroup ana = (ViewGroup) painel.listaMembros.getChildAt(0);
        ViewGroup bia = (ViewGroup) painel.listaMembros.getChildAt(1);
        assertEquals("Ana", ((android.widget.TextView) ana.findViewById(R.id.org_item_nome)).getText().toString());
        // The second action on row 0 records "acao 0 1": the row position, then the action index
        // 1.
        ana.findViewById(R.id.org_item_acao2).performClick();
        // Clicking Bia's row records "info 1", her row position.
        bia.performClick();
        // a row with id -1 has no member actions
        assertEquals(View.GONE, bia.findViewById(R.id.org_item_acao1).getVisibility());

        painel.iconeContratar.performClick();
        painel.iconeCofre.performClick();
        // The value typed here is parsed into the amount sent by the safe calls.
        painel.campoValor.setText("250");
        painel.botaoConfirmar.performClick();
        painel.iconeCofre.performClick();
        painel.botaoFechar.performClick();
        // Expected order: the row action and info, then contratar, a deposit and a withdrawal both
        // of 250, then fechar; the five panel clicks yield four entries, so one of them records
        // nothing itself.
        assertEquals(List.of("acao 0 1", "info 1", "contratar", "depositar 250", "sacar 250", "fechar"), calls);
        assertFalse(PainelOrg.painelVisivel);
        assertNull(painel.viewPainel);
    }
}
