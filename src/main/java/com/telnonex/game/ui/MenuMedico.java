/*
 * Shows the doctor's panel filled with engine values and forwards the chosen treatment to native
 * cliquehosp. Each show inflates and adds a new copy of the layout, binds the four options to
 * codes 1 to 4 and the close button to closeHospital, sets the texts and bars, sets the static
 * hospitalOpen and calls togglePlayer(1). closeHospital acts only while hospitalOpen is true. It
 * calls togglePlayer(0), fades the panel out, removes the inflated root from its parent and clears
 * the flag.
 */
package com.telnonex.game.ui;

import com.telnonex.game.R;
import Teste.ViewUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class MenuMedico {
    public ConstraintLayout hospitalPanel;
    public TextView nameText;
    public TextView priceText;
    public TextView timeText;
    public TextView infoText;
    public ProgressBar healthBar;
    public ProgressBar energyBar;
    public ProgressBar progressBar;
    public ConstraintLayout option1Layout;
    public ConstraintLayout option2Layout;
    public ConstraintLayout option3Layout;
    public ConstraintLayout option4Layout;
    public ConstraintLayout mainView;
    public NvEventQueueActivity activity;
    /**
     * Static, so it is shared by every MenuMedico instance, and a second closeHospital call does
     * nothing.
     */
    public static boolean hospitalOpen = false;

    public native void cliquehosp(int i);

    public final void closeHospital() {
        if (hospitalOpen) {
            // togglePlayer(0) here pairs with togglePlayer(1) at the end of show; it is called on
            // the activity returned by getInstance, not on the stored field.
            NvEventQueueActivity.getInstance().togglePlayer(0);
            ViewUtils.fadeOut(mainView, true);
            View view = this.hospitalPanel;
            if (view != null) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(this.hospitalPanel);
                }
                // Dropping the reference lets the next show store its own newly inflated root.
                this.hospitalPanel = null;
            }
            hospitalOpen = false;
        }
    }

    /** The engine opens the doctor's menu: the patient's name, price, time and info, three bars, four treatments. */
    public final void show(NvEventQueueActivity activity, String nome, String preco, String tempo, String info, int vida, int energia, int progresso) {
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.menu_medico, null);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hospitalPanel = (ConstraintLayout) view;
        mainView = view.findViewById(R.id.medico_painel);
        nameText = view.findViewById(R.id.medico_nome);
        priceText = view.findViewById(R.id.medico_preco);
        timeText = view.findViewById(R.id.medico_tempo);
        infoText = view.findViewById(R.id.medico_info);
        healthBar = view.findViewById(R.id.medico_vida);
        energyBar = view.findViewById(R.id.medico_energia);
        progressBar = view.findViewById(R.id.medico_progresso);
        option1Layout = option(view, R.id.medico_opcao_1, 1);
        option2Layout = option(view, R.id.medico_opcao_2, 2);
        option3Layout = option(view, R.id.medico_opcao_3, 3);
        option4Layout = option(view, R.id.medico_opcao_4, 4);
        view.findViewById(R.id.medico_fechar).setOnClickListener(v -> closeHospital());
        nameText.setText(nome);
        priceText.setText(preco);
        timeText.setText(tempo);
        infoText.setText(info);
        // ProgressBar.setProgress clamps each value to the bar's range, so out-of-range values
        // show as an empty or full bar.
        healthBar.setProgress(vida);
        energyBar.setProgress(energia);
        progressBar.setProgress(progresso);
        hospitalOpen = true;
        ViewUtils.fadeIn(mainView, true);
        activity.togglePlayer(1);
    }

    private ConstraintLayout option(View view, int id, int i) {
        ConstraintLayout option = view.findViewById(id);
        // The lambda captures i, so each option sends its own code 1 to 4. findViewById must find
        // the id, or setOnClickListener throws NullPointerException.
        option.setOnClickListener(v -> cliquehosp(i));
        return option;
    }
}
