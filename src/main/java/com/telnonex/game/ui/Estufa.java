/*
 * Two greenhouse screens share one static instance: a care screen for one pot and a breeding
 * screen. mostrarCuidado and mostrarCruzamento each inflate their layout only while that screen's
 * static open flag is false, then fill in the texts, fade the screen in and call togglePlayer(1).
 * addBud adds bud tiles to whatever container budsList points to: budsContainer after the care
 * screen is built, the breeding list after the breeding screen is built. It also keeps each bud's
 * count, label and tile in three maps keyed by bud. selectedSlot is shared between the screens.
 * fecharCruzamento tells the native side, removes the breeding panel and clears the maps.
 */
package com.telnonex.game.ui;

import Teste.BudClickListener;
import Teste.EstufaClickListener;
import Teste.StringDecoder;
import Teste.ViewUtils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.HashMap;

public class Estufa {

    public final NvEventQueueActivity activity;

    public ImageView imgPlanta, bagImage, slotIcon1, slotIcon2, slotIcon3;
    public TextView titleLabel, infoLabel;
    public LinearLayout slotsSection1, slotsSection2, slotsSection3, budsList, budsContainer, seedSelector;
    public Button crossButton;
    /**
     * Raw maps keyed by the bud key given to addBud. A repeated key replaces the stored entries,
     * but addBud still adds another tile.
     */
    public final HashMap budCounts = new HashMap<>();
    public final HashMap budLabels = new HashMap<>();
    public final HashMap budLayouts = new HashMap<>();
    /**
     * −1 means no slot. The care screen sets it to its pot, and the breeding screen sets it to 0–2
     * when a slot is tapped.
     */
    public int selectedSlot = -1;
    public LinearLayout careLayout;
    public TextView txtLuz, txtRega, txtColheita;
    public ProgressBar barraRega;
    public View luzDot, btnRegador, luzUV;
    public Button btnUpgradeUv;
    public View breedingPanel;

    /**
     * Static flags that decide whether the next opening must build the screen's views.
     */
    public static boolean sCareOpen;
    public static boolean sBreedingOpen;

    /**
     * A new instance starts with both screens marked closed.
     */
    public Estufa(NvEventQueueActivity activity) {
        this.activity = activity;
        sCareOpen = false;
        sBreedingOpen = false;
    }

    public native void ColocarBudSlot(int slot, int budType);

    public native void CortarBud(int slotId, int budType);

    public native void CruzarBuds();

    public native void FecharCruzamento();

    public native void FecharCuidar(int slotId);

    public native void PlantarMuda(int slot, int budType);

    public native void RegarMuda(int slotId);

    public native void UpgradeUV(int slotId);

    public final void addBud(final int budSlot, int amount, int iconRes) {
        // Zero or negative amounts add no tile and no map entries.
        if (amount <= 0) return;

        FrameLayout budSlot2 = new FrameLayout(this.activity);
        int size = NvEventQueueActivity.dpToPx(40.0F, this.activity);
        LinearLayout.LayoutParams budSlotParams = new LinearLayout.LayoutParams(size, size);
        // setMargins takes pixels, so these margins are 6 px, not dp, unlike the 40 dp tile size.
        budSlotParams.setMargins(6, 6, 6, 6);
        budSlot2.setLayoutParams(budSlotParams);

        ImageView icon = new ImageView(this.activity);
        icon.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        icon.setImageResource(iconRes);
        budSlot2.addView(icon);

        TextView amountLabel = new TextView(this.activity);
        // The label shows a fixed prefix followed by the amount.
        amountLabel.setText(StringDecoder.decode("", "") + amount);
        // −1 is 0xFFFFFFFF, opaque white.
        amountLabel.setTextColor(-1);
        amountLabel.setTextSize(10.0F);
        FrameLayout.LayoutParams amountParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        amountParams.gravity = Gravity.END | Gravity.BOTTOM;
        amountLabel.setLayoutParams(amountParams);
        budSlot2.addView(amountLabel);

        this.budCounts.put(budSlot, amount);
        this.budLabels.put(budSlot, amountLabel);
        this.budLayouts.put(budSlot, budSlot2);
        // The tile's listener gets this object, the bud key and the icon.
        budSlot2.setOnClickListener(new BudClickListener(this, budSlot, iconRes));
        // budsList must already point to a container, which the two screen openers set.
        this.budsList.addView(budSlot2);
    }

    /**
     * Builds a new care layout on every call and adds it to the activity. It must run before
     * anything uses the care views.
     */
    public final void showCare() {
        this.careLayout = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.estufa_cuidado, null);
        this.activity.addContentView(this.careLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.imgPlanta = this.careLayout.findViewById(R.id.estufa_img_planta);
        this.budsContainer = this.careLayout.findViewById(R.id.estufa_container_buds);
        this.seedSelector = this.careLayout.findViewById(R.id.estufa_seletor_muda);
        this.txtLuz = this.careLayout.findViewById(R.id.estufa_txt_luz);
        this.txtRega = this.careLayout.findViewById(R.id.estufa_txt_rega);
        this.txtColheita = this.careLayout.findViewById(R.id.estufa_txt_colheita);
        this.barraRega = this.careLayout.findViewById(R.id.estufa_barra_rega);
        this.luzDot = this.careLayout.findViewById(R.id.estufa_luz_dot);
        this.btnUpgradeUv = this.careLayout.findViewById(R.id.estufa_btn_upgrade_uv);
        this.btnRegador = this.careLayout.findViewById(R.id.estufa_drag_regador);
        this.luzUV = this.careLayout.findViewById(R.id.estufa_container_luz_uv);
        ImageView btnFechar = this.careLayout.findViewById(R.id.estufa_btn_fechar_cuidar);
        // Close, UV upgrade and watering use codes 4, 5 and 6 on the same listener type.
        btnFechar.setOnClickListener(new EstufaClickListener(this, 4));
        this.btnUpgradeUv.setOnClickListener(new EstufaClickListener(this, 5));
        this.btnRegador.setOnClickListener(new EstufaClickListener(this, 6));
        // The layout goes through fadeOut as soon as it is built; mostrarCuidado fades it in
        // afterwards.
        ViewUtils.fadeOut(this.careLayout, false);
    }

    public static Estufa instance;

    /**
     * The engine opens the care screen of a pot: light, watering and harvest texts, the watering bar (0-100) and whether the pot has
     * the UV light; the buds the player can plant come with {@link #addBud}.
     */
    public static Estufa mostrarCuidado(NvEventQueueActivity activity, int slot, String luz, String rega, String colheita, int regaPercent, boolean uv) {
        Estufa estufa = instance;
        // The instance is made once and kept even if a different activity is passed later.
        if (estufa == null) {
            estufa = instance = new Estufa(activity);
        }
        // If the care screen is already open, its existing views just get the new values.
        if (!sCareOpen) {
            estufa.showCare();
            // From here on, addBud adds tiles to the care screen's container.
            estufa.budsList = estufa.budsContainer;
        }
        estufa.selectedSlot = slot;
        estufa.txtLuz.setText(luz);
        estufa.txtRega.setText(rega);
        estufa.txtColheita.setText(colheita);
        estufa.barraRega.setProgress(regaPercent);
        // With UV, the UV light shows and the upgrade button hides; without UV it is the other way
        // round.
        estufa.luzUV.setVisibility(uv ? View.VISIBLE : View.GONE);
        estufa.btnUpgradeUv.setVisibility(uv ? View.GONE : View.VISIBLE);
        sCareOpen = true;
        ViewUtils.fadeIn(estufa.careLayout, true);
        activity.togglePlayer(1);
        return estufa;
    }

    /**
     * The engine opens the breeding screen: tap a slot, then a bud to put in it (ColocarBudSlot); the button crosses the buds
     * (CruzarBuds); the player's buds come with {@link #addBud}.
     */
    public static Estufa mostrarCruzamento(NvEventQueueActivity activity, String titulo, String info) {
        Estufa estufa = instance;
        if (estufa == null) {
            estufa = instance = new Estufa(activity);
        }
        // The breeding panel is inflated only while it is closed, and fecharCruzamento clears it
        // so it is built fresh next time.
        if (!sBreedingOpen) {
            Estufa tela = estufa;
            tela.breedingPanel = activity.getLayoutInflater().inflate(R.layout.estufa_cruzamento, null);
            activity.addContentView(tela.breedingPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tela.bagImage = tela.breedingPanel.findViewById(R.id.estufa_sacola);
            tela.titleLabel = tela.breedingPanel.findViewById(R.id.estufa_cruz_titulo);
            tela.infoLabel = tela.breedingPanel.findViewById(R.id.estufa_cruz_info);
            tela.slotsSection1 = tela.breedingPanel.findViewById(R.id.estufa_slot1);
            tela.slotsSection2 = tela.breedingPanel.findViewById(R.id.estufa_slot2);
            tela.slotsSection3 = tela.breedingPanel.findViewById(R.id.estufa_slot3);
            tela.slotIcon1 = tela.breedingPanel.findViewById(R.id.estufa_slot1_icone);
            tela.slotIcon2 = tela.breedingPanel.findViewById(R.id.estufa_slot2_icone);
            tela.slotIcon3 = tela.breedingPanel.findViewById(R.id.estufa_slot3_icone);
            // From here on, addBud adds tiles to the breeding list.
            tela.budsList = tela.breedingPanel.findViewById(R.id.estufa_lista_buds);
            tela.crossButton = tela.breedingPanel.findViewById(R.id.estufa_btn_cruzar);
            LinearLayout[] slots = {tela.slotsSection1, tela.slotsSection2, tela.slotsSection3};
            for (int i = 0; i < slots.length; i++) {
                int slot = i;
                // Each slot's listener keeps its own index, so taps set selectedSlot to 0, 1 or 2.
                slots[i].setOnClickListener(v -> tela.selectedSlot = slot);
            }
            tela.crossButton.setOnClickListener(v -> tela.CruzarBuds());
            tela.breedingPanel.findViewById(R.id.estufa_btn_fechar_cruzamento).setOnClickListener(v -> tela.fecharCruzamento());
            // The selection resets only when the panel is built. Reopening an open panel keeps the
            // current slot.
            tela.selectedSlot = -1;
        }
        // The title and info change on every call, including when the panel is already open.
        estufa.titleLabel.setText(titulo);
        estufa.infoLabel.setText(info);
        sBreedingOpen = true;
        ViewUtils.fadeIn(estufa.breedingPanel, true);
        activity.togglePlayer(1);
        return estufa;
    }

    /** Closes the breeding screen and hands the controls back. */
    public final void fecharCruzamento() {
        // Returns at once unless the breeding screen is open, so the native close runs only once.
        if (!sBreedingOpen) return;
        FecharCruzamento();
        // This uses the activity's shared instance rather than the stored activity field.
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(breedingPanel, true);
        ViewGroup parent = (ViewGroup) breedingPanel.getParent();
        // The panel leaves the view tree and its reference is dropped, so the next opening
        // inflates a new one.
        if (parent != null) parent.removeView(breedingPanel);
        breedingPanel = null;
        // The maps are shared by both screens, so any entries added for the care screen are
        // cleared too.
        budCounts.clear();
        budLabels.clear();
        budLayouts.clear();
        sBreedingOpen = false;
    }
}
