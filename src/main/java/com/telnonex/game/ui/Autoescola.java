/*
 * Shows the driving-school menu through one instance per activity. show() reuses the stored
 * instance while the activity stays the same, and it inflates the layout only once per instance.
 * It wires the three option panels to ClickAuto with indexes 0 to 2, sets the static isActive
 * flag, fades the panel in and calls togglePlayer(1). hide() clears isActive and runs a
 * ResetStepRunnable through runOnUiThread.
 */
package com.telnonex.game.ui;

import Teste.ResetStepRunnable;
import Teste.ViewUtils;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

public class Autoescola {
    public final NvEventQueueActivity activity;

    public ConstraintLayout firstLayout;
    public ConstraintLayout secondLayout;
    public ConstraintLayout thirdLayout;
    public ConstraintLayout fourthLayout;
    public ConstraintLayout fifthLayout;
    public ImageView logoImage;
	
	public static final int[] xPositions = {
		165,
		410,
		658
	};

    public final int[] counters = new int[3];
    public final int[] delays = {
		3000,
		1000,
		5000 };

	/**
	 * Static, so it is shared by every instance. The constructor and hide clear it, and show sets
	 * it.
	 */
	public static boolean isActive = false;

    public Autoescola(NvEventQueueActivity activity) {
        this.activity = activity;
        isActive = false;
    }

    public native void ClickAuto(int id);

    public final void hide() {
        isActive = false;
        ResetStepRunnable task = new ResetStepRunnable(this, 2);
        // runOnUiThread runs the task right away on the UI thread and posts it from any other
        // thread, so hide may be called from either.
        activity.runOnUiThread(task);
    }

    public static Autoescola instance;

    /** The engine opens the driving-school menu; a choice sends its index (0-2) through ClickAuto, and the engine closes it with hide(). */
    public static Autoescola show(NvEventQueueActivity activity) {
        Autoescola menu = instance;
        // A different activity gets a new instance, so views belonging to an old activity are
        // never reused.
        if (menu == null || menu.activity != activity) {
            menu = instance = new Autoescola(activity);
        }
        // Only the first show for an instance inflates and wires the views; later calls just fade
        // the panel in again.
        if (menu.firstLayout == null) {
            menu.firstLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.autoescola, null);
            activity.addContentView(menu.firstLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            menu.secondLayout = menu.firstLayout.findViewById(R.id.autoescola_painel);
            menu.thirdLayout = menu.firstLayout.findViewById(R.id.autoescola_opcao1);
            menu.fourthLayout = menu.firstLayout.findViewById(R.id.autoescola_opcao2);
            menu.fifthLayout = menu.firstLayout.findViewById(R.id.autoescola_opcao3);
            menu.logoImage = menu.firstLayout.findViewById(R.id.autoescola_logo);
            ConstraintLayout[] choices = {menu.thirdLayout, menu.fourthLayout, menu.fifthLayout};
            for (int i = 0; i < choices.length; i++) {
                // A copy is taken on each pass because the lambda needs an effectively final
                // value. For example, tapping the second option calls ClickAuto(1).
                int id = i;
                Autoescola target = menu;
                choices[i].setOnClickListener(v -> target.ClickAuto(id));
            }
        }
        isActive = true;
        ViewUtils.fadeIn(menu.secondLayout, true);
        activity.togglePlayer(1);
        return menu;
    }
}
