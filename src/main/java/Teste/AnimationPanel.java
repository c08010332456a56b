/*
 * Builds an animation picker overlay on top of the activity's content. The constructor inflates
 * the layout, restores the remembered category and favorite ids from private SharedPreferences,
 * creates one clickable chip per category and attaches the adapter to a two-column grid.
 * selectCategory restyles the chips, refills the adapter from getAnimationsByCategory and saves
 * the choice. The animating flag records whether the panel is open: showPanel and hidePanel fade
 * and slide the panel and backdrop, then refresh the pill. selectedId is read by updateStopAlpha
 * and updatePill, and stop resets it to 0 before sending a command through the radial menu.
 */
package Teste;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;
import com.telnonex.game.ui.RadialMenu;
import com.nvidia.devtech.NvEventQueueActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Painel de animações: abas de categorias, lista em duas colunas, favoritos e
 * categoria guardados em SharedPreferences, pílula com a animação selecionada
 * enquanto o painel está fechado e um botão "Parar" translúcido quando não há
 * nada selecionado.
 */
public final class AnimationPanel {

    static {
        // Static blocks run in textual order, so this decode call happens once at class
        // initialization, before any constant below, and its result is discarded.
        StringDecoder.decode("", "");
    }

    /** Preferência com os ids das animações favoritas. */
    public static final String PREF_KEY_FAVORITES =
            StringDecoder.decode("", "");

    /** Preferência com a categoria selecionada. */
    public static final String PREF_KEY_CATEGORY =
            StringDecoder.decode("", "");

    /** Nomes das categorias por id; a categoria 0 lista os favoritos. */
    public static final String[] CATEGORY_NAMES = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")};

    /** Animações em ordem fixa, numeradas de 1 a 45, cada uma com a sua categoria. */
    public static final AnimationItem[] ANIMATIONS = {
            new AnimationItem(1, 1, StringDecoder.decode("", "")),
            new AnimationItem(2, 1, StringDecoder.decode("", "")),
            new AnimationItem(3, 1, StringDecoder.decode("", "")),
            new AnimationItem(4, 1, StringDecoder.decode("", "")),
            new AnimationItem(5, 1, StringDecoder.decode("", "")),
            new AnimationItem(6, 1, StringDecoder.decode("", "")),
            new AnimationItem(7, 1, StringDecoder.decode("", "")),
            new AnimationItem(8, 2, StringDecoder.decode("", "")),
            new AnimationItem(9, 2, StringDecoder.decode("", "")),
            new AnimationItem(10, 2, StringDecoder.decode("", "")),
            new AnimationItem(11, 2, StringDecoder.decode("", "")),
            new AnimationItem(12, 2, StringDecoder.decode("", "")),
            new AnimationItem(13, 3, StringDecoder.decode("", "")),
            new AnimationItem(14, 3, StringDecoder.decode("", "")),
            new AnimationItem(15, 3, StringDecoder.decode("", "")),
            new AnimationItem(16, 3, StringDecoder.decode("", "")),
            new AnimationItem(17, 3, StringDecoder.decode("", "")),
            new AnimationItem(18, 4, StringDecoder.decode("", "")),
            new AnimationItem(19, 4, StringDecoder.decode("", "")),
            new AnimationItem(20, 5, StringDecoder.decode("", "")),
            new AnimationItem(21, 5, StringDecoder.decode("", "")),
            new AnimationItem(22, 5, StringDecoder.decode("", "")),
            new AnimationItem(23, 5, StringDecoder.decode("", "")),
            new AnimationItem(24, 5, StringDecoder.decode("", "")),
            new AnimationItem(25, 5, StringDecoder.decode("", "")),
            new AnimationItem(26, 5, StringDecoder.decode("", "")),
            new AnimationItem(27, 5, StringDecoder.decode("", "")),
            new AnimationItem(28, 5, StringDecoder.decode("", "")),
            new AnimationItem(29, 5, StringDecoder.decode("", "")),
            new AnimationItem(30, 5, StringDecoder.decode("", "")),
            new AnimationItem(31, 5, StringDecoder.decode("", "")),
            new AnimationItem(32, 5, StringDecoder.decode("", "")),
            new AnimationItem(33, 5, StringDecoder.decode("", "")),
            new AnimationItem(34, 5, StringDecoder.decode("", "")),
            new AnimationItem(35, 5, StringDecoder.decode("", "")),
            new AnimationItem(36, 5, StringDecoder.decode("", "")),
            new AnimationItem(37, 5, StringDecoder.decode("", "")),
            new AnimationItem(38, 5, StringDecoder.decode("", "")),
            new AnimationItem(39, 5, StringDecoder.decode("", "")),
            new AnimationItem(40, 5, StringDecoder.decode("", "")),
            new AnimationItem(41, 5, StringDecoder.decode("", "")),
            new AnimationItem(42, 5, StringDecoder.decode("", "")),
            new AnimationItem(43, 5, StringDecoder.decode("", "")),
            new AnimationItem(44, 5, StringDecoder.decode("", "")),
            new AnimationItem(45, 5, StringDecoder.decode("", ""))
    };

    /**
     * The activity hosts the overlay and supplies resources and preferences, and the radial menu
     * receives the stop command.
     */
    public final NvEventQueueActivity activity;
    public final RadialMenu radialMenu;
    public final SharedPreferences prefs;

    /**
     * View references are looked up once in the constructor from the inflated layout and never
     * reassigned.
     */
    public final View root;
    public final View background;
    public final View panel;
    public final LinearLayout categoryBar;
    public final RecyclerView list;
    public final TextView emptyView;
    public final TextView stopButton;
    public final View pill;
    public final TextView pillText;

    /**
     * Field initializers run before the constructor body, so the adapter is handed this panel
     * while all the final view fields above are still null.
     */
    public final AnimationListAdapter adapter = new AnimationListAdapter(this);
    /**
     * Favorite ids are stored as boxed Integers. getAnimationsByCategory boxes item.id the same
     * way, so contains matches them, and category 0 shows exactly this set.
     */
    public final HashSet favorites = new HashSet();
    /**
     * Chips are added in category-id order, so a chip's index here equals its category id, which
     * selectCategory relies on to pick the active one.
     */
    public final ArrayList chips = new ArrayList();

    /**
     * Starts at 1, then is overwritten from preferences and normalized by selectCategory in the
     * constructor.
     */
    public int category = 1;
    /**
     * 0 means nothing is selected. Animation ids start at 1, so 0 never names a real item, and the
     * stop button alpha and the pill test against it.
     */
    public int selectedId;
    /**
     * True while the panel is open. showPanel sets it and hidePanel clears it, and each uses it to
     * ignore a repeated call.
     */
    public boolean animating;
    public long lastUpdate;

    public AnimationPanel(NvEventQueueActivity activity, RadialMenu radialMenu) {
        this.activity = activity;
        this.radialMenu = radialMenu;
        // One private preferences file holds both the category and the favorites.
        this.prefs = activity.getSharedPreferences(StringDecoder.decode("", ""),
                Context.MODE_PRIVATE);

        // Inflated without a parent, then added to the activity's content at full width and
        // height, so the overlay sits above the views already there.
        View inflated = activity.getLayoutInflater().inflate(
                R.layout.painel_animacoes, null);
        activity.addContentView(inflated, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root = inflated.findViewById(R.id.anim_raiz);
        background = inflated.findViewById(R.id.anim_fundo);
        panel = inflated.findViewById(R.id.anim_painel);
        categoryBar = inflated.findViewById(R.id.anim_categorias);
        list = inflated.findViewById(R.id.anim_lista);
        emptyView = inflated.findViewById(R.id.anim_vazio);
        stopButton = inflated.findViewById(R.id.anim_parar);
        pill = inflated.findViewById(R.id.anim_pilula);
        pillText = inflated.findViewById(R.id.anim_pilula_texto);

        /* Categoria lembrada entre aberturas do painel. */
        category = prefs.getInt(PREF_KEY_CATEGORY, 1);
        /* Favoritos salvos como ids separados; ids inválidos são ignorados. */
        String saved = prefs.getString(PREF_KEY_FAVORITES, "");
        if (saved != null && !saved.isEmpty()) {
            // Each piece is trimmed and parsed. Non-numeric pieces and ids outside
            // 1..ANIMATIONS.length (45) are dropped, and duplicates collapse in the set. For
            // example, stored pieces 3, 99 and x leave only 3.
            for (String part : saved.split(StringDecoder.decode("", ""))) {
                try {
                    int id = Integer.parseInt(part.trim());
                    if (id >= 1 && id <= ANIMATIONS.length) {
                        favorites.add(id);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }

        Resources res = activity.getResources();
        int chipPadH = res.getDimensionPixelSize(R.dimen._9sdp);
        int chipPadV = res.getDimensionPixelSize(R.dimen._4sdp);
        int chipGap = res.getDimensionPixelSize(R.dimen._4sdp);
        // Every chip except the last gets an end margin of chipGap, so there is spacing between
        // chips but none after the final one.
        for (int i = 0; i < CATEGORY_NAMES.length; i++) {
            TextView chip = new TextView(activity);
            chip.setText(CATEGORY_NAMES[i]);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen._7ssp));
            chip.setPadding(chipPadH, chipPadV, chipPadH, chipPadV);
            chip.setSingleLine(true);
            try {
                chip.setTypeface(ResourcesCompat.getFont(activity, R.font.montserrat_bold));
            } catch (Throwable ignored) {
                /* Sem a fonte incluída, usa a padrão do aplicativo. */
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i < CATEGORY_NAMES.length - 1) {
                params.setMarginEnd(chipGap);
            }
            // The loop variable i is not effectively final, so it is copied for the anonymous
            // listener to capture.
            final int id = i;
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCategory(id);
                }
            });
            categoryBar.addView(chip, params);
            chips.add(chip);
        }

        // Item animations are disabled, so the full refreshes from updateItems and
        // notifyDataSetChanged redraw rows without transition effects.
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(adapter);
        list.setItemAnimator(null);

        // The backdrop, the close button and the pill all call hidePanel, which returns
        // immediately when the panel is already closed.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanel();
            }
        });
        inflated.findViewById(R.id.anim_fechar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanel();
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stop();
            }
        });
        pill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanel();
            }
        });

        // Applying the restored category clamps an out-of-range stored value to 1 and writes it
        // back. The stop button then starts dimmed because selectedId is 0.
        selectCategory(category);
        updateStopAlpha();
    }

    public final void selectCategory(int id) {
        // There are six names (ids 0..5), so, for example, -1 or 7 falls back to 1 rather than
        // indexing past the chips.
        if (id < 0 || id >= CATEGORY_NAMES.length) {
            id = 1;
        }
        category = id;
        for (int i = 0; i < chips.size(); i++) {
            TextView chip = (TextView) chips.get(i);
            boolean active = i == id;
            // Only the chip whose index equals the id gets the active background and white text;
            // the others get the plain background and grey text.
            chip.setBackgroundResource(active
                    ? R.drawable.anim_chip_ativo_bg : R.drawable.anim_chip_bg);
            chip.setTextColor(active ? 0xFFFFFFFF : 0xFFB8BCC6);
        }
        adapter.updateItems(getAnimationsByCategory(id));
        list.scrollToPosition(0);
        // Written with apply(), so the save happens asynchronously and does not block the UI.
        prefs.edit().putInt(PREF_KEY_CATEGORY, id).apply();
    }

    /**
     * A linear scan of ANIMATIONS, so results keep table order. Category 0 selects favorites
     * whatever their own category; any other id matches item.category. Category 0 with no
     * favorites yields an empty list.
     */
    public final ArrayList getAnimationsByCategory(int category) {
        ArrayList result = new ArrayList();
        for (AnimationItem item : ANIMATIONS) {
            boolean match = category == 0
                    ? favorites.contains(item.id) : item.category == category;
            if (match) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Clears the selection first and redraws all rows, the stop button and the pill. Only then
     * does it send the decoded command, as UTF-8 bytes, through the radial menu.
     */
    public final void stop() {
        selectedId = 0;
        adapter.notifyDataSetChanged();
        updateStopAlpha();
        updatePill();
        radialMenu.sendCommand(
                StringDecoder.decode("", "").getBytes(StandardCharsets.UTF_8));
    }

    /** Botão "Parar": opaco com algo selecionado, translúcido (45 %) sem nada. */
    public final void updateStopAlpha() {
        stopButton.setAlpha(selectedId != 0 ? 1f : 0.45f);
    }

    /** Mostra a pílula apenas enquanto há uma animação selecionada e o painel está fechado. */
    public final void updatePill() {
        boolean visible = selectedId != 0 && !animating;
        if (visible) {
            String name = null;
            // Finds the selected name by linear search. If no item has that id, a decoded fallback
            // text is used, and the pill shows a decoded prefix followed by the name.
            for (AnimationItem item : ANIMATIONS) {
                if (item.id == selectedId) {
                    name = item.name;
                    break;
                }
            }
            if (name == null) {
                name = StringDecoder.decode("", "");
            }
            pillText.setText(StringDecoder.decode("", "") + name);
        }
        pill.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Must follow the pill's visibility change, because the root's visibility depends on it.
        updateRootVisibility();
    }

    /** A camada fica visível enquanto o painel estiver aberto ou o painel ou a pílula estiverem visíveis. */
    public final void updateRootVisibility() {
        // During hidePanel's fade, animating is already false but the panel is still VISIBLE. The
        // root therefore stays shown until the fade's end action sets the panel GONE and calls
        // this again.
        boolean interact = animating || panel.getVisibility() == View.VISIBLE
                || pill.getVisibility() == View.VISIBLE;
        root.setVisibility(interact ? View.VISIBLE : View.GONE);
    }

    public final void hidePanel() {
        if (!animating) {
            return;
        }
        // Cleared before the fades start, so a second tap returns early and updatePill at the end
        // can already show the pill.
        animating = false;
        // Cancels a show animation that may still be running, so the fade-out starts from the
        // current alpha and offset.
        panel.animate().cancel();
        background.animate().cancel();
        float offset = activity.getResources().getDimension(R.dimen._24sdp);
        // Fades out and slides right by the _24sdp offset in 180 ms. The panel is set GONE only in
        // the end action, after which root visibility is recomputed.
        panel.animate().alpha(0f).translationX(offset).setDuration(180)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        panel.setVisibility(View.GONE);
                        updateRootVisibility();
                    }
                }).start();
        background.animate().alpha(0f).setDuration(180)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        background.setVisibility(View.GONE);
                        updateRootVisibility();
                    }
                }).start();
        // With animating now false, the pill appears immediately if something is selected, while
        // the panel is still fading.
        updatePill();
    }

    /** Opens the panel (the radial menu's animations item): the mirror of {@link #hidePanel}. */
    public final void showPanel() {
        if (animating) {
            return;
        }
        animating = true;
        // A hide animation cut short by these cancels does not run its end actions, so the next
        // lines set the root, panel and backdrop visible explicitly.
        panel.animate().cancel();
        background.animate().cancel();
        root.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
        background.setVisibility(View.VISIBLE);
        // Starts transparent and shifted right by the same _24sdp used in hidePanel, then animates
        // to opaque at its resting position in 180 ms.
        panel.setAlpha(0f);
        panel.setTranslationX(activity.getResources().getDimension(R.dimen._24sdp));
        background.setAlpha(0f);
        panel.animate().alpha(1f).translationX(0f).setDuration(180).start();
        background.animate().alpha(1f).setDuration(180).start();
        // With animating now true, this hides the pill; the root stays visible because animating
        // is checked first.
        updatePill();
    }
}
