package com.telnonex.game.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.gui.dialogs.DialogManager;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/**
 * Inventário.
 */
@SuppressWarnings({"unused"})
public class Inventario {

    public static boolean open;

    public ArrayList<ArrayList<ConstraintLayout>> allLayoutSQL;

    public ConstraintLayout root;

    public NvEventQueueActivity activity;

    public ImageView tab1;

    public ImageView tab2;

    public int selectedI;
    public int selectedJ;
    public int currentAba;

    public native void sendClickButton(int p0);

    public native void sendMoveItem(int p0, int p1, int p2, int p3);

    public native void sendSelectItem(int p0, int p1);

    public final void updateSelection() {
        ArrayList<ArrayList<ConstraintLayout>> parentsLayout = allLayoutSQL;
        for (int i = 0; i < parentsLayout.size(); i++) {
            ArrayList<ConstraintLayout> rows = parentsLayout.get(i);
            for (int j = 0; j < rows.size(); j++) {
                boolean isSelected = (selectedI == j && selectedJ == currentAba);
                ConstraintLayout child = rows.get(j);
                child.setAlpha(isSelected ? 0.5f : 1.0f);
            }
        }
    }

    public final void updateTabs(int value) {

        ImageView inventoryTab = tab2;
        ImageView shopTab = tab1;
        if (inventoryTab == null || shopTab == null) return;
        shopTab.setAlpha(value == 1 ? 1.0f : 0.4f);
        inventoryTab.setAlpha(value == 2 ? 1.0f : 0.4f);
    }

    public final void resetSelection() {
        selectedI = -1;
        selectedJ = 0;
    }

    public final void toggleTab(int value) {
        if (DialogManager.isShowing) {
            return;
        }
        if (value == currentAba) return;
        currentAba = value;
        sendClickButton(value == 2 ? 7 : 6);
        updateTabs(value);
        updateSelection();
    }

}
