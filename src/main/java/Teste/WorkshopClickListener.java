package Teste;

import android.view.View;

import com.telnonex.game.ui.oficina.OficinaTunagem;

/** Click listeners of the tuning workshop; one case per kind. */
public final class WorkshopClickListener implements View.OnClickListener {
    public final OficinaTunagem ui;
    public final int kind;

    public WorkshopClickListener(OficinaTunagem ui, int kind) {
        this.ui = ui;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OficinaTunagem ui = this.ui;
        switch (kind) {
            case 0:
                // neon on the right side
                OficinaTunagem.selectNeonSide(ui, 1);
                return;
            case 1:
                // wheels back to their own colour
                ui.wheelColor = 0;
                ui.previewRoda(ui.partMaxLevels[8], 0);
                ui.ajustarVisual(2, 0);
                ui.setOptionHighlight(ui.wheelOption, true);
                return;
            case 2: {
                // buy the selected level, or equip it when already owned
                int part = ui.selectedCategory;
                int level = ui.partMaxLevels[part];
                if (ui.isPartUnlocked(part, level)) {
                    ui.equiparPeca(part, level);
                } else {
                    ui.comprarPeca(part, level);
                }
                ui.playSound(ui.installSoundId);
                return;
            }
            case 3:
                // close the workshop
                ui.fecharOficina();
                ui.hide();
                return;
            case 4:
                // move the camera to the next view of the selected part
                ui.moverCamera(ui.selectedCategory);
                return;
            case 5:
                // neon on the left side
                OficinaTunagem.selectNeonSide(ui, 0);
                return;
            default:
        }
    }
}
