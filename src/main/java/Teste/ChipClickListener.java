package Teste;

import android.view.View;

import java.nio.charset.StandardCharsets;

import com.telnonex.game.ui.EletroPosto;
import com.telnonex.game.ui.RadialMenu;
import com.telnonex.game.ui.RadialVehicles;
import com.telnonex.game.ui.SkinsArmas;
import com.telnonex.game.ui.Tumulo;

/** A click on one of a row of chips (tabs, level buttons, items); {@link #index} is the chip, {@link #kind} the panel. */
public final class ChipClickListener implements View.OnClickListener {

    public final Object target;
    public final int index;
    public final int kind;

    public ChipClickListener(Object target, int index, int kind) {
        this.target = target;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // DetranScreen: licence / fines / vehicles tab
                ((DetranScreen) target).selectTab(index);
                return;
            case 1: {
                // EletroPosto: charge target (50, 80, 100 %)
                EletroPosto posto = (EletroPosto) target;
                posto.maxLevel = index;
                posto.updateUi();
                return;
            }
            case 8: {
                // RadialMenu: an item sends its number to the engine as the command, and the menu closes
                RadialMenu menu = (RadialMenu) target;
                menu.sendCommand(String.valueOf(index).getBytes(StandardCharsets.UTF_8));
                menu.close();
                return;
            }
            case 9: {
                // RadialVehicles: the same for the vehicle menu
                RadialVehicles vehicles = (RadialVehicles) target;
                vehicles.sendCommandV(String.valueOf(index).getBytes(StandardCharsets.UTF_8));
                vehicles.close();
                return;
            }
            case 10: {
                // SkinsArmas: weapon tab; the preview follows the weapon's chosen variant
                SkinsArmas skins = (SkinsArmas) target;
                skins.selectedIndex = index;
                skins.updateGroupView();
                skins.refreshSelectionList();
                int weaponId = skins.currentGroup().id;
                skins.nativePrevia(weaponId, skins.getSelectedVariant(weaponId));
                if (skins.inspecting) {
                    skins.updateVariantRow();
                }
                return;
            }
            case 11: {
                // Tumulo: take the item from the opened grave, once; after the last one the grave is done (step 3)
                Tumulo tumulo = (Tumulo) target;
                if (tumulo.itemsCollected[index]) return;
                tumulo.itemsCollected[index] = true;
                view.animate().alpha(0.0F).setDuration(250L).start();
                tumulo.TumuloPegar(index);
                for (boolean taken : tumulo.itemsCollected) {
                    if (!taken) return;
                }
                tumulo.currentStep = 3;
                tumulo.updateSteps();
                return;
            }
        }
    }
}
