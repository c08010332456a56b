/*
 * Inventory screen with two tabs and a grid of slots, built on the first show from the rows in the
 * layout. Selection is held in selectedRow and selectedColumn, with column -1 meaning none, and
 * updateSelection marks the selected slot by halving its alpha. Tab and slot taps are ignored
 * while DialogManager.isShowing is true, and each accepted tap is reported through a native call.
 * hide gives control back with togglePlayer(0).
 */
package com.telnonex.game.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.telnonex.game.gui.dialogs.DialogManager;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/**
 * Inventário.
 */
@SuppressWarnings({"unused"})
public class Inventario {

    public static boolean open;

    // Indexed [row][column], in the grid's child order.
    public ArrayList<ArrayList<ConstraintLayout>> slotRows;

    public ConstraintLayout root;

    public NvEventQueueActivity activity;

    public ImageView tab1;

    public ImageView tab2;

    // -1 means nothing selected, and resetSelection then sets the row to 0.
    public int selectedColumn;
    public int selectedRow;
    public int currentAba;

    public native void sendClickButton(int p0);

    public native void sendMoveItem(int p0, int p1, int p2, int p3);

    public native void sendSelectItem(int p0, int p1);

    public final void updateSelection() {
        ArrayList<ArrayList<ConstraintLayout>> parentsLayout = slotRows;
        for (int i = 0; i < parentsLayout.size(); i++) {
            ArrayList<ConstraintLayout> rows = parentsLayout.get(i);
            for (int j = 0; j < rows.size(); j++) {
                // While the column is -1, no slot matches, so every slot stays fully opaque.
                boolean isSelected = (selectedColumn == j && selectedRow == i);
                ConstraintLayout child = rows.get(j);
                child.setAlpha(isSelected ? 0.5f : 1.0f);
            }
        }
    }

    public final void updateTabs(int value) {

        ImageView inventoryTab = tab2;
        ImageView shopTab = tab1;
        // Returns quietly before show has found the tabs.
        if (inventoryTab == null || shopTab == null) return;
        // Tab 1 is bright for value 1 and tab 2 for value 2. Any other value dims both.
        shopTab.setAlpha(value == 1 ? 1.0f : 0.4f);
        inventoryTab.setAlpha(value == 2 ? 1.0f : 0.4f);
    }

    public final void resetSelection() {
        selectedColumn = -1;
        selectedRow = 0;
    }

    public final void toggleTab(int value) {
        if (DialogManager.isShowing) {
            return;
        }
        // Tapping the current tab does nothing. Otherwise button code 7 is sent for tab 2 and 6
        // for tab 1.
        if (value == currentAba) return;
        currentAba = value;
        sendClickButton(value == 2 ? 7 : 6);
        updateTabs(value);
        updateSelection();
    }


    /** The engine opens the inventory on a tab (1 or 2): built the first time from the layout's slot rows. */
    public final void show(NvEventQueueActivity act, int aba) {
        // The views are built only once. Later calls reuse them and just reset the tab and
        // selection.
        if (root == null) {
            activity = act;
            root = (ConstraintLayout) act.getLayoutInflater().inflate(R.layout.inventario, null);
            act.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab1 = root.findViewById(R.id.inv_aba1);
            tab2 = root.findViewById(R.id.inv_aba2);
            tab1.setOnClickListener(v -> toggleTab(1));
            tab2.setOnClickListener(v -> toggleTab(2));
            root.findViewById(R.id.inv_fechar).setOnClickListener(v -> hide());
            LinearLayout grid = root.findViewById(R.id.inv_grade);
            slotRows = new ArrayList<>();
            for (int i = 0; i < grid.getChildCount(); i++) {
                LinearLayout row = (LinearLayout) grid.getChildAt(i);
                ArrayList<ConstraintLayout> slots = new ArrayList<>();
                for (int j = 0; j < row.getChildCount(); j++) {
                    // Final copies are captured so each slot's lambda keeps its own row and
                    // column.
                    final int r = i, c = j;
                    ConstraintLayout slot = (ConstraintLayout) row.getChildAt(j);
                    slot.setOnClickListener(v -> clickSlot(r, c));
                    slots.add(slot);
                }
                slotRows.add(slots);
            }
        }
        currentAba = aba;
        resetSelection();
        updateTabs(aba);
        updateSelection();
        root.setVisibility(View.VISIBLE);
        open = true;
    }

    /** A slot tap: the first selects the item, the same slot again drops the selection, another slot moves the item there. */
    public final void clickSlot(int row, int column) {
        if (DialogManager.isShowing) {
            return;
        }
        if (selectedColumn == -1) {
            selectedColumn = column;
            selectedRow = row;
            sendSelectItem(row, column);
        } else if (selectedColumn == column && selectedRow == row) {
            resetSelection();
        } else {
            // Moves from the selected slot to the tapped one, passing the row before the column
            // for each.
            sendMoveItem(selectedRow, selectedColumn, row, column);
            resetSelection();
        }
        updateSelection();
    }

    // show must have run first, since this uses root and activity.
    public final void hide() {
        root.setVisibility(View.GONE);
        open = false;
        resetSelection();
        activity.togglePlayer(0);
    }
}
