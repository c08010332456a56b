/*
 * Puts a full-screen ShapeMatchView for weapon assembly over the activity and takes it away again.
 * show() does its work on the UI thread: it builds a fresh instance, attaches the panel, sets
 * montagemAtiva, calls togglePlayer(1) and stores the instance in current. fecharMontagem() undoes
 * these steps and ends with togglePlayer(0).
 */
package com.telnonex.game.ui;

import Teste.ShapeMatchView;

import android.view.View;
import android.view.ViewGroup;

import com.nvidia.devtech.NvEventQueueActivity;

public class MontagemArma {
    public NvEventQueueActivity activity;
    /**
     * Set only while fecharMontagem runs, so a nested call during teardown returns at once.
     */
    public boolean processando;
    public ShapeMatchView painelMontagem;

    /**
     * Static, so one flag covers every instance: whether an assembly panel is up.
     */
    public static boolean montagemAtiva = false;

    public native void MontagemConcluida(int id, int tipo);
    public native void MontagemCancelada(int tipo);
    
    public final void fecharMontagem() {
        // With nothing open, or a close already under way, the call does nothing, so closing twice
        // is harmless.
        if (!montagemAtiva || processando) return;
        processando = true;
        montagemAtiva = false;

        if (painelMontagem != null) {
            ViewGroup parent = (ViewGroup) painelMontagem.getParent();
            // The panel is detached only if it still has a parent; the reference is then dropped
            // so a later close cannot remove it again.
            if (parent != null) parent.removeView(painelMontagem);
            painelMontagem = null;
        }

        NvEventQueueActivity act = NvEventQueueActivity.getInstance();
        act.togglePlayer(0);
        processando = false;
    }

    /** The assembly the engine opened last. */
    public static MontagemArma current;

    /** The engine opens the weapon assembly of the given kind (1..3, any other value the fourth weapon). */
    public static void show(NvEventQueueActivity activity, int tipo) {
        activity.runOnUiThread(() -> {
            MontagemArma assembly = new MontagemArma();
            assembly.activity = activity;
            assembly.painelMontagem = new ShapeMatchView(activity, tipo, assembly);
            activity.addContentView(assembly.painelMontagem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            montagemAtiva = true;
            activity.togglePlayer(1);
            current = assembly;
        });
    }
}
