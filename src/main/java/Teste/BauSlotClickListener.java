/*
 * Handles a tap on one chest slot or button. Mode 0 sends a button click for the slot and clears
 * the selection. Any other mode sends a slot click and toggles a single highlighted slot in the
 * shared screen state. Taps are ignored while a dialog is showing.
 */
package Teste;

import android.view.View;

import com.telnonex.game.R;
import com.telnonex.game.gui.dialogs.DialogManager;
import com.telnonex.game.ui.BauCasa;

public final class BauSlotClickListener implements View.OnClickListener {
    /**
     * Zero selects the button path; every other value uses the slot-selection path.
     */
    public final int mode;
    public final BauCasa casa;
    public final int slot;

    public BauSlotClickListener(BauCasa casa, int slot, int mode) {
        this.mode = mode;
        this.casa  = casa;
        this.slot  = slot;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                if (DialogManager.isShowing) {
                    return;
                }
                this.casa.sendBauClickButton(this.slot);
                this.casa.clearSelection();
                return;
            }
            default: {
                if (DialogManager.isShowing) {
                    return;
                }
                int slot = this.slot;
                this.casa.sendBauClickSlot(slot);
                // The slot click has already been sent, so this only decides the highlight: with
                // slot 4 selected, another tap on 4 just clears it, while a tap on 7 clears 4 and
                // then highlights 7.
                if (this.casa.selectedSlot == slot) {
                    this.casa.clearSelection();
                    return;
                }
                this.casa.clearSelection();
                // Slots outside 0..29, or without a view, still send the click but end with
                // nothing selected, because selectedSlot is set only after the highlight is
                // applied.
                if (slot >= 0 && slot < 30) {
                    View slotView = this.casa.slotViews[slot];
                    if (slotView != null) {
                        slotView.setBackgroundResource(R.drawable.bau_slot_sel);
                        this.casa.selectedSlot = slot;
                    }
                }
                return;
            }
        }
    }
}
