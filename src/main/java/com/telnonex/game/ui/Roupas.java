/*
 * Builds and drives a full-screen character customisation overlay on top of the game activity: a
 * category column, an options panel, a summary panel, a close button, a rotate bar and a toast.
 * The catalog is parsed once from JSON into the static `catalog`. `open` must run after the
 * catalog exists; until then it only stores the request and starts a worker thread. After that,
 * `open` decodes the flags and the selection string and builds the panels. User picks change
 * `selected` and `pending`, `rebuildContent` and `refreshCounts` redraw from them, and
 * `sendPreviewState` and `updateFocus` forward the resulting state to native code.
 */
package com.telnonex.game.ui;

import Teste.ActivityCallRunnable;
import Teste.ArrowTouchListener;
import Teste.CatalogData;
import Teste.CatalogEntry;
import Teste.CategoryGroup;
import Teste.CategoryItem;
import Teste.ClickRunnable;
import Teste.CloseClickListener;
import Teste.ClothesGridAdapter;
import Teste.ClothingItem;
import Teste.DeferredRunnable;
import Teste.DelayedAction;
import Teste.DispatchTask;
import Teste.IndexClickListener;
import Teste.ItemInfo;
import Teste.OptionEntry;
import Teste.OverlayTouchListener;
import Teste.RemoveClickListener;
import Teste.SeekBarListener;
import Teste.SeekCallback;
import Teste.SeekUpdater;
import Teste.SlotClickListener;
import Teste.SlotData;
import Teste.StringDecoder;
import Teste.ValueListener;
import Teste.Variant;
import Teste.VariantInfo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnonex.game.R;
import com.bumptech.glide.Glide;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Roupas
{
	/**
	 * Zero used by name as an array size, a lower clamp, a layout width and a stroke width; it is
	 * not tied to any catalog value.
	 */
	private static final int ITEM_NONE = 0;

	/**
	 * Mode values are what remains of the open flags once the two flag bits are removed;
	 * isListMode treats modes 2 to 4 as the priced-list modes.
	 */
	private static final int MODE_APPEARANCE = 1;
	private static final int MODE_MAKEUP = 2;
	private static final int MODE_TATTOO = 3;
	private static final int MODE_ACCESSORIES = 4;
	private static final int MODE_CLOTHES = 5;

	/**
	 * High flag bits that travel in the same int as the mode; open strips both before storing
	 * `mode`.
	 */
	private static final int FLAG_NO_CLOSE = 0x80;
	private static final int FLAG_SHOW_ALL = 0x40;

	public final NvEventQueueActivity activity;

	public ImageView closeButton;

	public final Handler handler = new Handler(Looper.getMainLooper());

	public float density;
	public Typeface fontRegular;
	public Typeface fontSemibold;

	public FrameLayout root;
	public LinearLayout leftPanel;
	public LinearLayout rightPanel;
	public ScrollView slotScroll;
	public LinearLayout slotList;

	public TextView titleView;
	public TextView itemNameView;
	public HorizontalScrollView optionScroll;
	public LinearLayout optionRow;
	public FrameLayout contentArea;

	public TextView confirmButton;
	public LinearLayout listBox;
	public TextView costView;
	public TextView countView;
	public TextView toastView;

	/**
	 * Static, so it is shared by every instance; the constructor resets it to false, open sets it
	 * true and hide clears it.
	 */
	public static boolean previewOpen;
	/**
	 * Set from FLAG_NO_CLOSE on each open and used only to hide the close button.
	 */
	public boolean hidden;

	public int mode;
	/**
	 * Spending cap: refreshCounts colours the total red and disables confirm when the pending
	 * prices add up to more than this.
	 */
	public int limit;
	public String selectionString = "";

	/**
	 * Index of the highlighted category, reset to 0 on every open; rebuildContent clamps it
	 * against the category and variant lists before use.
	 */
	public int slotIndex;
	public int variantIndex;
	/**
	 * Last part sent through nativeFoco; open resets it to null so the first updateFocus after
	 * opening always sends.
	 */
	public String lastFocus;

	/**
	 * Holds the arguments of the latest open that arrived before the catalog was ready; a newer
	 * early call replaces it.
	 */
	public ActivityCallRunnable pendingOpen;

	/**
	 * Static guard so that only one worker thread is started while the catalog is still null.
	 */
	public static boolean loading;
	public static CatalogData catalog;

	/**
	 * Maps a part key to the chosen item code, at most one code per part; insertion order is kept,
	 * so the code list sent to native code has a stable order.
	 */
	public final LinkedHashMap<String, String> selected = new LinkedHashMap<>();
	/**
	 * Part key to a staged priced choice in the list modes; an entry marked removed hides that
	 * part in the preview instead of adding it.
	 */
	public final LinkedHashMap<String, VariantInfo> pending = new LinkedHashMap<>();

	/**
	 * Reset to 0 whenever the overlay is hidden.
	 */
	public float rotation;

	/**
	 * Key into catalog.outfits; parseSelection falls back to 163 when the id is missing or
	 * unknown, and values 9 and 246 pick the other slot table in currentSlotData.
	 */
	public int outfitId;
	public int colorIndex;
	public int styleIndex;
	public boolean showAll;
	public boolean noneSelected;

	public final DeferredRunnable refreshTask = new DeferredRunnable(this, 5);

	/**
	 * Only stores the activity and clears the shared open flag; no views are built until the first
	 * open that finds the catalog loaded.
	 */
	public Roupas(NvEventQueueActivity activity)
	{
		this.activity = activity;
		previewOpen = false;
	}

	/**
	 * True only when the key equals one of the decoded constants; a null key gives false because
	 * equals(null) is false.
	 */
	public static boolean isEmptyKey(String key)
	{
		return StringDecoder.decode("", "").equals(key) || StringDecoder.decode("", "").equals(key) || StringDecoder.decode("", "").equals(key);
	}

	/**
	 * Walks three top-level objects: outfits, keyed by numeric id, each with an item table and
	 * default colours; per-slot styles; and per-slot components. A missing required key or a wrong
	 * type anywhere aborts the whole parse.
	 */
	public static CatalogData parseCatalog(JSONObject root)
	{
		try
		{
			// Each outfit is stored under Integer.parseInt of its JSON key, so a non-numeric key
			// throws NumberFormatException, which is not caught here.
			CatalogData data = new CatalogData(3);

			JSONObject outfits = root.getJSONObject(StringDecoder.decode("", ""));

			Iterator<String> ids = outfits.keys();
			while (ids.hasNext())
			{
				String id = ids.next();
				JSONObject src = outfits.getJSONObject(id);

				CatalogEntry outfit = new CatalogEntry();

				JSONObject parts = src.getJSONObject(StringDecoder.decode("", ""));
				Iterator<String> codes = parts.keys();
				while (codes.hasNext())
				{
					String code = codes.next();
					JSONObject part = parts.getJSONObject(code);

					ItemInfo item = new ItemInfo();
					item.part = part.optString(StringDecoder.decode("", ""));
					// isNull is checked first so that a JSON null becomes a Java null, which
					// loadItemImage treats as no image.
					item.image = part.isNull(StringDecoder.decode("", "")) ? null : part.optString(StringDecoder.decode("", ""), null);
					item.icon = part.isNull(StringDecoder.decode("", "")) ? null : part.optString(StringDecoder.decode("", ""), null);

					outfit.items.put(code, item);
				}

				JSONObject colors = src.getJSONObject(StringDecoder.decode("", ""));
				// When an outfit does not give its own indices, 1 is used for both colour and
				// style.
				outfit.defaultColor = colors.optInt(StringDecoder.decode("", ""), 1);
				outfit.defaultStyle = colors.optInt(StringDecoder.decode("", ""), 1);

				JSONArray parts_colors_array = colors.getJSONArray(StringDecoder.decode("", ""));
				for (int i = 0; i < parts_colors_array.length(); i++)
				{
					// These codes are what parseSelection applies when the selection string has no
					// item field.
					outfit.defaultCodes.add(parts_colors_array.getString(i));
				}

				((HashMap<Integer, CatalogEntry>) data.outfits).put(Integer.parseInt(id), outfit);
			}

			JSONObject styles = root.getJSONObject(StringDecoder.decode("", ""));
			JSONObject styles_components = root.getJSONObject(StringDecoder.decode("", ""));
			String[] part_codes = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")};

			// Exactly two slot codes are parsed; currentSlotData later chooses between them by
			// outfit id.
			for (int i = 0; i < 2; i++)
			{
				String part_code = part_codes[i];
				SlotData target_class = new SlotData();

				JSONObject colors = styles.getJSONObject(part_code);

				JSONArray swatches = colors.getJSONArray(StringDecoder.decode("", ""));
				for (int j = 0; j < swatches.length(); j++)
				{
					Integer color;
					if (swatches.isNull(j))
					{
						// A null swatch still takes a position, so indices in the colour row stay
						// aligned with the JSON array.
						color = Color.GRAY;
					}
					else
					{
						String hex_color = swatches.getString(j);
						color = Color.parseColor(hex_color);
					}
					target_class.colors.add(color);
				}

				JSONArray quality_levels = colors.getJSONArray(StringDecoder.decode("", ""));
				for (int j = 0; j < quality_levels.length(); j++)
				{
					JSONArray palette = quality_levels.getJSONArray(j);
					ArrayList<String[]> quality_options = new ArrayList<>();
					for (int k = 0; k < palette.length(); k++)
					{
						JSONObject entry = palette.getJSONObject(k);
						quality_options.add(new String[]{entry.getString(StringDecoder.decode("", "")), entry.isNull(StringDecoder.decode("", "")) ? null : entry.getString(StringDecoder.decode("", ""))});
					}
					// Empty palettes are dropped, so a palette's list index (and the slider value
					// in rebuildContent) can be lower than its position in the JSON.
					if (!quality_options.isEmpty())
					{
						target_class.palettes.add(quality_options);
					}
				}

				// Features are parsed with skipping turned on and groups without it; both calls
				// append to the lists and tolerate a missing array.
				parseItemList(colors.optJSONArray(StringDecoder.decode("", "")), target_class.features, true);
				parseItemList(colors.optJSONArray(StringDecoder.decode("", "")), target_class.groups, false);

				// Every component id must have an array for this slot code; getJSONArray throws
				// otherwise, which aborts the parse.
				Iterator<String> componentIds = styles_components.keys();
				while (componentIds.hasNext())
				{
					String id = componentIds.next();
					JSONArray components_array = styles_components.getJSONObject(id).getJSONArray(part_code);
					ArrayList<ClothingItem> target_variants = new ArrayList<>();

					for (int j = 0; j < components_array.length(); j++)
					{
						JSONObject src_var = components_array.getJSONObject(j);
						ClothingItem it = new ClothingItem();

						it.name = src_var.getString(StringDecoder.decode("", ""));
						it.type = src_var.optString(StringDecoder.decode("", ""));

						JSONArray variants_array = src_var.getJSONArray(StringDecoder.decode("", ""));
						for (int k = 0; k < variants_array.length(); k++)
						{
							JSONObject src_target = variants_array.getJSONObject(k);
							Variant tar = new Variant();

							tar.name = src_target.getString(StringDecoder.decode("", ""));
							tar.hidden = src_target.optBoolean(StringDecoder.decode("", ""));

							JSONArray params_array = src_target.getJSONArray(StringDecoder.decode("", ""));
							for (int l = 0; l < params_array.length(); l++)
							{
								JSONArray params = params_array.getJSONArray(l);
								VariantInfo info = new VariantInfo();
								info.code = params.getString(0);
								// Each params entry is read positionally as code, price, part and
								// an optional label; getInt throws if the price is missing or not
								// a number.
								info.price = params.getInt(1);
								info.part = params.getString(2);
								// When the fourth element is missing, the variant's own name
								// becomes the label.
								info.label = params.optString(3, tar.name);
								tar.items.add(info);
							}
							it.variants.add(tar);
						}
						target_variants.add(it);
					}
					target_class.sections.put(id, target_variants);
				}
				((HashMap<String, SlotData>) data.slots).put(part_code, target_class);
			}

			return data;
		}
		catch (JSONException e)
		{
			// Turns the checked JSONException into an unchecked throw, so callers see the original
			// exception without a throws clause.
			throw rethrow(e);
		}
	}

	/**
	 * Appends one CategoryGroup per JSON entry to the given list without clearing it first; when
	 * the flag is set, entries whose marker field matches the decoded value are skipped.
	 */
	public static void parseItemList(JSONArray lista, java.util.List<CategoryGroup> alvo, boolean pularNenhum) throws org.json.JSONException
	{
		if (lista == null)
		{
			return;
		}
		for (int i = 0; i < lista.length(); i++)
		{
			JSONObject slot = lista.getJSONObject(i);
			// optString returns an empty string for a missing field, so entries without the marker
			// are never skipped.
			if (pularNenhum && StringDecoder.decode("", "").equals(slot.optString(StringDecoder.decode("", ""))))
			{
				continue;
			}
			CategoryGroup g = new CategoryGroup();
			g.name = slot.getString(StringDecoder.decode("", ""));
			JSONArray itens = slot.getJSONArray(StringDecoder.decode("", ""));
			for (int j = 0; j < itens.length(); j++)
			{
				g.codes.add(itens.getString(j));
			}
			alvo.add(g);
		}
	}

	/**
	 * Two phases. Without a catalog, it queues the call and returns. With one, it builds the view
	 * tree once, then on every call resets per-session state, rebuilds both side panels and pushes
	 * the first preview and focus.
	 */
	public final void open(int flags, int limit, String selection)
	{
		if (catalog == null)
		{
			// Stored before the loading check, so a repeated early call still replaces the queued
			// arguments even though no new thread starts.
			pendingOpen = new ActivityCallRunnable(this, flags, limit, selection, 2);
			if (loading)
			{
				return;
			}
			// Set before the thread starts, so a second early call sees it and returns.
			loading = true;

			Context app = activity.getApplicationContext();

			new Thread(new DispatchTask(25, this, app), StringDecoder.decode("", "")).start();
			return;
		}

		// The whole view tree is created on the first open only; later opens reuse these views and
		// rebuild only the slot list, the right panel and the content area.
		if (root == null)
		{
			density = activity.getResources().getDisplayMetrics().density;

			fontRegular = activity.getResources().getFont(R.font.sfprodisplaymedium);
			fontSemibold = activity.getResources().getFont(R.font.sfprodisplaysemibold);

			root = new FrameLayout(activity);
			root.setClickable(true);
			root.setVisibility(View.GONE);
			// Making root clickable and giving it its own touch listener keeps touches on the
			// overlay from reaching the views underneath.
			root.setOnTouchListener(new OverlayTouchListener(this));

			LinearLayout leftColumn = new LinearLayout(activity);
			leftColumn.setOrientation(LinearLayout.HORIZONTAL);

			slotScroll = new ScrollView(activity);
			slotScroll.setVerticalScrollBarEnabled(false);
			// The slot column, both panels and the close button share the same translucent dark
			// fill with a 1dp faint border and rounded corners.
			slotScroll.setBackground(createRoundedBackground(0xE60B0C0E, 1f, 16, 0x1AFFFFFF));
			slotList = new LinearLayout(activity);
			slotList.setOrientation(LinearLayout.VERTICAL);
			slotList.setGravity(Gravity.CENTER_HORIZONTAL);
			slotList.setPadding(dp(6), dp(8), dp(6), dp(8));
			slotScroll.addView(slotList);
			LinearLayout.LayoutParams slotScrollLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			leftColumn.addView(slotScroll, slotScrollLp);

			leftPanel = new LinearLayout(activity);
			leftPanel.setOrientation(LinearLayout.VERTICAL);
			leftPanel.setPadding(dp(18), dp(16), dp(18), dp(14));
			leftPanel.setBackground(createRoundedBackground(0xE60B0C0E, 1f, 16, 0x1AFFFFFF));
			leftPanel.setClickable(true);
			LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(dp(296), ViewGroup.LayoutParams.MATCH_PARENT);
			leftLp.setMarginStart(dp(8));
			leftColumn.addView(leftPanel, leftLp);

			// createText needs fontRegular and fontSemibold, which are loaded just above, so no
			// text view may be created before this point.
			titleView = createText(9, 0xFFB8A27A, "", true);
			titleView.setLetterSpacing(0.24f);
			leftPanel.addView(titleView);

			itemNameView = createText(20, 0xFFEDE8DF, "", false);
			leftPanel.addView(itemNameView);

			leftPanel.addView(createDivider());

			optionScroll = new HorizontalScrollView(activity);
			optionScroll.setHorizontalScrollBarEnabled(false);
			optionRow = new LinearLayout(activity);
			optionRow.setOrientation(LinearLayout.HORIZONTAL);
			optionScroll.addView(optionRow);
			LinearLayout.LayoutParams optionLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			optionLp.bottomMargin = dp(10);
			leftPanel.addView(optionScroll, optionLp);

			contentArea = new FrameLayout(activity);
			// A zero height with weight 1 lets the content area take whatever height is left under
			// the title, name and chip row.
			LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
			leftPanel.addView(contentArea, contentLp);

			FrameLayout.LayoutParams leftColumnLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
			leftColumnLp.setMargins(dp(14), dp(14), 0, dp(14));
			root.addView(leftColumn, leftColumnLp);

			rightPanel = new LinearLayout(activity);
			rightPanel.setOrientation(LinearLayout.VERTICAL);
			rightPanel.setPadding(dp(18), dp(16), dp(18), dp(16));
			rightPanel.setBackground(createRoundedBackground(0xE60B0C0E, 1f, 16, 0x1AFFFFFF));
			rightPanel.setClickable(true);
			FrameLayout.LayoutParams rightLp = new FrameLayout.LayoutParams(dp(224), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
			// The top margin of 62dp leaves room above the right panel for the 36dp close button
			// at 14dp from the top.
			rightLp.setMargins(0, dp(62), dp(14), dp(14));
			root.addView(rightPanel, rightLp);

			closeButton = new ImageView(activity);
			closeButton.setImageResource(R.drawable.roupas_fechar);
			closeButton.setColorFilter(0xFFEDE8DF);
			closeButton.setScaleType(ImageView.ScaleType.CENTER);
			closeButton.setBackground(createRoundedBackground(0xE60B0C0E, 1f, 18, 0x1AFFFFFF));
			closeButton.setOnClickListener(new CloseClickListener(this, 1));

			FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(dp(36), dp(36), Gravity.TOP | Gravity.END);
			closeLp.setMargins(0, dp(14), dp(14), 0);
			root.addView(closeButton, closeLp);

			// Two arrow buttons around a rotate icon; the right arrow reuses the same drawable
			// turned 180 degrees.
			LinearLayout rotateBar = new LinearLayout(activity);
			rotateBar.setOrientation(LinearLayout.HORIZONTAL);
			rotateBar.setGravity(Gravity.CENTER_VERTICAL);
			rotateBar.setPadding(dp(6), dp(2), dp(6), dp(2));
			rotateBar.setBackground(createRoundedBackground(0xE60B0C0E, 1f, 20, 0x1AFFFFFF));

			rotateBar.addView(createArrowButton(true), new LinearLayout.LayoutParams(dp(44), dp(36)));

			ImageView rotateIcon = new ImageView(activity);
			rotateIcon.setImageResource(R.drawable.roupas_girar);
			rotateIcon.setColorFilter(0x99EDE8DF);
			rotateIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			rotateBar.addView(rotateIcon, new LinearLayout.LayoutParams(dp(30), dp(18)));

			rotateBar.addView(createArrowButton(false), new LinearLayout.LayoutParams(dp(44), dp(36)));

			FrameLayout.LayoutParams barLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			barLp.bottomMargin = dp(16);
			root.addView(rotateBar, barLp);

			// Aviso temporário no topo. Oculto por padrão.
			toastView = createText(12, 0xFFEDE8DF, "", false);
			toastView.setPadding(dp(16), dp(9), dp(16), dp(9));
			toastView.setBackground(createRoundedBackground(0xE60B0C0E, 1f, 18, 0x1AFFFFFF));
			toastView.setVisibility(View.GONE);
			FrameLayout.LayoutParams toastLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			toastLp.topMargin = dp(16);
			root.addView(toastView, toastLp);

			// The overlay is added over the activity's existing content, filling the screen.
			activity.addContentView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		// Example: flags 0xC5 sets hidden (0x80) and showAll (0x40), leaving mode 5.
		hidden = (flags & FLAG_NO_CLOSE) != 0;
		showAll = (flags & FLAG_SHOW_ALL) != 0;
		mode = flags & ~FLAG_NO_CLOSE & ~FLAG_SHOW_ALL;
		this.limit = limit;
		// A null selection is stored as an empty string, which parseSelection turns into outfit
		// 163 with its default codes.
		selectionString = selection != null ? selection : "";
		slotIndex = 0;
		variantIndex = 0;
		noneSelected = false;
		lastFocus = null;
		// Staged priced choices never carry over from an earlier session.
		pending.clear();

		parseSelection(selectionString);

		// In clothes mode, any outfit other than 280 or 246 is moved to one of those two, keeping
		// only the selections for four decoded part keys.
		if (mode == MODE_CLOTHES && outfitId != 280 && outfitId != 246)
		{
			LinkedHashMap<String, String> propKeep = new LinkedHashMap<>();

			String[] propKeys = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};

			for (String k : propKeys)
			{
				if (selected.containsKey(k))
				{
					propKeep.put(k, selected.get(k));
				}
			}

			// 9 maps to 246; every other id maps to 280.
			outfitId = outfitId == 9 ? 246 : 280;
			if (currentOutfit() == null)
			{
				// If the switched id has no catalog entry, 246 falls back to 9 and 280 to 163, and
				// the parsed selection stays as it was.
				outfitId = outfitId == 246 ? 9 : 163;
			}
			else
			{
				// Kept codes are added before the outfit defaults, so a default for the same part
				// replaces a kept code; kept codes that the new outfit lacks are dropped by
				// addSelection.
				selected.clear();
				for (String code : propKeep.values())
				{
					addSelection(code);
				}
				for (String code : currentOutfit().defaultCodes)
				{
					addSelection(code);
				}
			}
		}

		// Uses the flag decoded above, so the button's visibility is updated on every open, not
		// only the first.
		closeButton.setVisibility(hidden ? View.GONE : View.VISIBLE);

		// Orbit is turned on only in accessories mode and is sent on every open, so it is also
		// switched off for the other modes.
		nativeOrbitar(mode == MODE_ACCESSORIES);

		titleView.setText(
				mode == MODE_MAKEUP ? StringDecoder.decode("", "") : mode == MODE_TATTOO ? StringDecoder.decode("", "") : mode == MODE_ACCESSORIES ? StringDecoder.decode("", "") : mode == MODE_CLOTHES ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));

		// The static flag is set before the HUD is hidden; hide reads it to decide whether to show
		// the HUD again.
		previewOpen = true;
		root.setVisibility(View.VISIBLE);
		if (activity != null)
		{
			activity.hidehud();
		}

		// The category icons are rebuilt on every open because the list depends on mode and
		// outfit.
		slotList.removeAllViews();
		java.util.List<CategoryItem> slots = buildCategories();

		// The icon column is hidden when there is only one category (or none), since there is
		// nothing to switch between.
		slotScroll.setVisibility(slots.size() > 1 ? View.VISIBLE : View.GONE);

		for (int i = 0; i < slots.size(); i++)
		{
			ImageView slotIcon = new ImageView(activity);
			slotIcon.setImageResource(slots.get(i).icon);
			slotIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			slotIcon.setPadding(dp(9), dp(11), dp(9), dp(11));
			slotIcon.setColorFilter(0xFFEDE8DF);
			slotIcon.setContentDescription(slots.get(i).label);
			LinearLayout.LayoutParams slotLp = new LinearLayout.LayoutParams(dp(44), dp(52));
			slotLp.topMargin = i == 0 ? 0 : dp(4);
			slotList.addView(slotIcon, slotLp);
			// Each icon's listener is created with the icon's position; rebuildContent uses
			// slotIndex with the same positions to highlight it.
			slotIcon.setOnClickListener(new IndexClickListener(this, i, 0));
		}

		// The right panel is rebuilt on every open because its layout depends on whether the mode
		// is a list mode.
		rightPanel.removeAllViews();

		TextView header = createText(9, 0xFFB8A27A,
				isListMode() ? StringDecoder.decode("", "") : mode == MODE_CLOTHES ? StringDecoder.decode("", "") : StringDecoder.decode("",
						""), true);
		header.setLetterSpacing(0.24f);
		rightPanel.addView(header);

		rightPanel.addView(createDivider());

		// List modes get a scrolling list of pending choices plus total and limit labels; these
		// fields are filled by refreshCounts.
		if (isListMode())
		{
			ScrollView leftScrollView = new ScrollView(activity);
			leftScrollView.setVerticalScrollBarEnabled(false);
			listBox = new LinearLayout(activity);
			listBox.setOrientation(LinearLayout.VERTICAL);
			leftScrollView.addView(listBox);
			LinearLayout.LayoutParams scroll_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
			scroll_lp.topMargin = dp(8);
			rightPanel.addView(leftScrollView, scroll_lp);

			rightPanel.addView(createDivider());

			TextView totalLabel = createText(9, 0x5CEDE8DF, StringDecoder.decode("", ""), true);
			totalLabel.setLetterSpacing(0.18f);
			rightPanel.addView(totalLabel);

			costView = createText(20, 0xFFEDE8DF, "", false);
			rightPanel.addView(costView);

			countView = createText(11, 0x99EDE8DF, "", false);
			rightPanel.addView(countView);
		}
		else
		{
			TextView hint = createText(12, 0x99EDE8DF,

					mode == MODE_CLOTHES ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), false);
			hint.setLineSpacing(dp(3), 1f);
			LinearLayout.LayoutParams hint_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
			hint_lp.topMargin = dp(8);
			rightPanel.addView(hint, hint_lp);

			// For modes 1 and 5 these fields are cleared; refreshCounts relies on this and returns
			// for those modes before touching them.
			listBox = null;
			costView = null;
			countView = null;
		}

		// The confirm button is recreated on each open; its text and colours are set in
		// refreshCounts.
		confirmButton = createText(12, 0xFF0B0C0E, "", true);
		confirmButton.setLetterSpacing(0.12f);
		confirmButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams confirm_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(42));
		confirm_lp.topMargin = dp(12);
		rightPanel.addView(confirmButton, confirm_lp);
		confirmButton.setOnClickListener(new CloseClickListener(this, 0));

		// The order matters: refreshCounts needs confirmButton from just above, and rebuildContent
		// sets the focus before the first preview is sent.
		refreshCounts();
		rebuildContent();
		sendPreviewState();
	}

	/**
	 * Reads the shared flag before clearing it, so showhud runs only if the overlay was actually
	 * open and a second hide does not show the HUD again.
	 */
	public final void hide()
	{
		boolean was_open = previewOpen;
		previewOpen = false;
		rotation = 0f;

		if (root != null)
		{
			root.setVisibility(View.GONE);
		}

		if (was_open && activity != null)
		{
			activity.showhud();
		}
	}

	/**
	 * Redraws the option area for the current slotIndex and variantIndex. Modes 2 to 5 show a
	 * variant grid from the slot's sections. Appearance mode shows colour and style sliders, a
	 * palette, or a group grid, depending on the slot. Both paths end with updateFocus.
	 */
	public final void rebuildContent()
	{
		if (root == null)
			return;

		// The selected icon gets a highlight background and full opacity; the others get no
		// background and 38% opacity.
		for (int i = 0; i < slotList.getChildCount(); i++)
		{
			slotList.getChildAt(i).setBackground(i == slotIndex ? createRoundedBackground(0x22FFFFFF, 1f, 12, 0x1AFFFFFF) : null);
			slotList.getChildAt(i).setAlpha(i == slotIndex ? 1f : 0.38f);
		}

		contentArea.removeAllViews();

		optionRow.removeAllViews();

		optionScroll.setVisibility(View.GONE);

		java.util.List<CategoryItem> categories = buildCategories();
		// The index is clamped to the last category, so a slotIndex that is too large shows the
		// last label rather than failing.
		itemNameView.setText(categories.isEmpty() ? "" : categories.get(Math.min(slotIndex, categories.size() - 1)).label);

		// Modes 2 to 5 all go through currentVariants; only appearance mode reaches the switch
		// below.
		if (mode >= MODE_MAKEUP)
		{
			java.util.List<ClothingItem> variants = currentVariants();

			if (!variants.isEmpty())
			{
				// slotIndex is clamped the same way as for the label, so the category and the grid
				// refer to the same item.
				ArrayList<Variant> slotVariants = visibleVariants(variants.get(Math.min(slotIndex, variants.size() - 1)));
				if (!slotVariants.isEmpty())
				{
					// Resets when the previous category had more variants than this one.
					if (variantIndex >= slotVariants.size())
					{
						variantIndex = 0;
					}

					// Chips appear only with two or more variants, because a single variant needs
					// no choice.
					if (slotVariants.size() > 1)
					{
						for (int i = 0; i < slotVariants.size(); i++)
						{
							optionRow.addView(createChip(slotVariants.get(i).name, i == variantIndex, new IndexClickListener(this, i, 2)));
						}
						optionScroll.setVisibility(View.VISIBLE);
					}

					Variant selected = slotVariants.get(variantIndex);

					ArrayList<OptionEntry> entries = new ArrayList<>();
					java.util.List<VariantInfo> variantInfo = selected.items;

					// The "none" entry takes its part from the first item and is added only when
					// that part is present and not one of the empty keys.
					String noneDrawable = variantInfo.isEmpty() ? null : variantInfo.get(0).part;

					if (!(noneDrawable == null || isEmptyKey(noneDrawable)))
					{
						entries.add(new OptionEntry(null, noneDrawable, StringDecoder.decode("", ""), 0));
					}

					for (int i = 0; i < variantInfo.size(); i++)
					{
						VariantInfo ct_variant_info = variantInfo.get(i);
						if (currentOutfit().items.containsKey(ct_variant_info.code))
						{
							// Numbering uses the position in the full item list, so skipped codes
							// leave gaps: with three items where the second is missing from the
							// outfit, the labels end in 1 and 3.
							entries.add(new OptionEntry(ct_variant_info.code, ct_variant_info.part, selected.name + " " + (i + 1), ct_variant_info.price));
						}
					}

					showGrid(entries);
				}
			}

			updateFocus();
			return;
		}

		SlotData slot = currentSlotData();

		// In appearance mode, slot 0 is colour, style and feature sliders, slot 1 is the palette
		// picker, and any other slot is a grid from the slot's groups.
		switch (slotIndex)
		{

		case 0:
			LinearLayout appearance_col = addScrollColumn();

			appearance_col.addView(createSectionTitle(StringDecoder.decode("", "")));

			LinearLayout color_swatch_row = new LinearLayout(activity);
			color_swatch_row.setOrientation(LinearLayout.HORIZONTAL);

			for (int i = 0; i < slot.colors.size(); i++)
			{
				// Swatch values start at 1, so colorIndex 1 selects the first colour; a colorIndex
				// of 0 or beyond the list selects none.
				int swatch_index = i + 1;
				color_swatch_row.addView(createColorSwatch(slot.colors.get(i), colorIndex == swatch_index, new IndexClickListener(this, swatch_index, 3)));
			}

			appearance_col.addView(color_swatch_row);

			appearance_col.addView(createSectionTitle(StringDecoder.decode("", "")));

			// The style slider always spans 1 to 5, whatever the catalog holds.
			appearance_col.addView(createSlider(1, 5, styleIndex, false, new ClickRunnable(this, 27)));

			for (CategoryGroup c : slot.features)
			{
				if (c.codes.isEmpty())
				{
					continue;
				}
				ItemInfo first = currentOutfit().items.get(c.codes.get(0));
				if (first == null)
				{
					continue;
				}
				String code = first.part;
				// indexOf returns -1 when nothing for this part is chosen, so the slider sits at
				// 0; with codes a, b, c and b chosen it sits at 2.
				int value = c.codes.indexOf(selected.get(code)) + 1;

				appearance_col.addView(createSectionTitle(c.name));
				appearance_col.addView(createSlider(0, c.codes.size(), value, true, new SlotClickListener(this, code, c, 7)));
			}
			break;

		case 1:
			LinearLayout shape_col = addScrollColumn();

			String selected_product_code = selected.get(StringDecoder.decode("", ""));
			// Scans every palette and keeps the last match, so a code found in palettes 1 and 3
			// gives 3; 0 means no palette holds the chosen code.
			int quality_num = 0;
			for (int i = 0; i < slot.palettes.size(); i++)
			{
				for (String[] variation : slot.palettes.get(i))
				{
					if (variation[0].equals(selected_product_code))
					{
						quality_num = i + 1;
					}
				}
			}

			shape_col.addView(createSectionTitle(StringDecoder.decode("", "")));

			shape_col.addView(createSlider(0, slot.palettes.size(), quality_num, true, new ValueListener(18, this, slot)));

			// The colour row appears only once a palette is chosen, because quality_num minus 1 is
			// its list index.
			if (quality_num > 0)
			{
				shape_col.addView(createSectionTitle(StringDecoder.decode("", "")));

				LinearLayout swatch_grid = new LinearLayout(activity);
				swatch_grid.setOrientation(LinearLayout.HORIZONTAL);

				ArrayList<String[]> quality_data = slot.palettes.get(quality_num - 1);
				for (int i = 0; i < quality_data.size(); i++)
				{
					String drawable_id = quality_data.get(i)[0];
					String hex_color = quality_data.get(i)[1];
					// A null hex gives a grey swatch, matching how null swatches were parsed.
					int color = hex_color != null ? Color.parseColor(hex_color) : Color.GRAY;
					swatch_grid.addView(createColorSwatch(color, drawable_id.equals(selected_product_code), new RemoveClickListener(this, drawable_id, 1)));
				}
				shape_col.addView(swatch_grid);
			}
			break;

		default:
			java.util.List<CategoryGroup> products = slot.groups;
			if (!products.isEmpty())
			{
				// Same reset as in the variant path: a variantIndex carried over from a longer
				// list falls back to the first group.
				if (variantIndex >= products.size())
				{
					variantIndex = 0;
				}

				if (products.size() > 1)
				{
					for (int i = 0; i < products.size(); i++)
					{
						optionRow.addView(createChip(products.get(i).name, i == variantIndex, new IndexClickListener(this, i, 1)));
					}
					optionScroll.setVisibility(View.VISIBLE);
				}

				CategoryGroup selected_product = products.get(variantIndex);
				ArrayList<String> product_components = selected_product.codes;

				ArrayList<OptionEntry> entries = new ArrayList<>();

				// Unlike the variant path, the "none" entry here requires the first code to exist
				// in the outfit and does not check the empty keys.
				ItemInfo none_item = product_components.isEmpty() ? null : currentOutfit().items.get(product_components.get(0));

				if (none_item != null)
				{
					entries.add(new OptionEntry(null, none_item.part, StringDecoder.decode("", ""), 0));
				}

				for (int i = 0; i < product_components.size(); i++)
				{
					String component = product_components.get(i);
					ItemInfo dynamic_item = currentOutfit().items.get(component);
					if (dynamic_item == null)
					{
						continue;
					}
					// Group entries always carry price 0; only the variant path takes prices from
					// the catalog.
					entries.add(new OptionEntry(component, dynamic_item.part, selected_product.name + " " + (i + 1), 0));
				}

				showGrid(entries);
			}
		}

		updateFocus();
	}

	/**
	 * Puts a full-size ScrollView in contentArea and returns its inner vertical column, so callers
	 * just add rows to it.
	 */
	public final LinearLayout addScrollColumn()
	{
		ScrollView sv = new ScrollView(activity);
		sv.setVerticalScrollBarEnabled(false);
		LinearLayout col = new LinearLayout(activity);
		col.setOrientation(LinearLayout.VERTICAL);
		sv.addView(col);
		contentArea.addView(sv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return col;
	}

	/**
	 * The SeekBar runs from 0 to end minus start, and the value shown is that progress plus start;
	 * the same updater fills the label at creation and on later changes.
	 */
	public final LinearLayout createSlider(int start, int end, int start_value, boolean default_color, SeekCallback onTouchCallback)
	{
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);

		SeekBar bar = new SeekBar(activity);
		bar.setMax(end - start);
		// The value is clamped to end and then to a progress of at least 0: with start 1, end 5
		// and value 7, progress is 4; with value 0, progress is 0.
		bar.setProgress(Math.max(ITEM_NONE, Math.min(end, start_value) - start));
		bar.setProgressTintList(ColorStateList.valueOf(0xFFEDE8DF));
		bar.setProgressBackgroundTintList(ColorStateList.valueOf(0x40FFFFFF));
		bar.setThumbTintList(ColorStateList.valueOf(0xFFEDE8DF));
		row.addView(bar, new LinearLayout.LayoutParams(0, dp(32), 1));

		TextView value_label = createText(11, 0x99EDE8DF, "", false);
		value_label.setGravity(Gravity.END);
		row.addView(value_label, new LinearLayout.LayoutParams(dp(58), ViewGroup.LayoutParams.WRAP_CONTENT));

		SeekUpdater refresh_value = new SeekUpdater(bar, start, value_label, default_color, end);

		// Run once here so the label shows the starting value before any user input.
		refresh_value.run();

		bar.setOnSeekBarChangeListener(new SeekBarListener(refresh_value, onTouchCallback, start));
		return row;
	}

	/**
	 * The size is in sp because TextView.setTextSize(float) uses scaled pixels; the typeface
	 * fields are null until open has loaded them.
	 */
	public final TextView createText(int sp, int color, String text, boolean semibold)
	{
		TextView v = new TextView(activity);
		v.setText(text);
		v.setTextSize(sp);
		v.setTextColor(color);
		v.setTypeface(semibold ? fontSemibold : fontRegular);
		return v;
	}

	public final GradientDrawable createRoundedBackground(int fill, float strokeDp, int radiusDp, int strokeColor)
	{
		GradientDrawable g = new GradientDrawable();
		g.setColor(fill);
		g.setCornerRadius(dp(radiusDp));
		// A stroke color of 0 means no border at all, whatever strokeDp is; the selected chip and
		// the pending-row preview rely on this.
		if (strokeColor != 0)
		{
			g.setStroke(dp(strokeDp), strokeColor);
		}
		return g;
	}

	/**
	 * Example: density 2.75 makes dp(14) equal to 38.5, which rounds to 39 pixels.
	 */
	public final int dp(float value)
	{
		return Math.round(value * density);
	}

	/**
	 * Reads up to four fields: outfit id, colour index, style index and a list of item codes.
	 * Missing or unparsable numbers fall back to 163 or the outfit defaults, and a missing or
	 * empty code field loads the outfit's default codes.
	 */
	public final void parseSelection(String selection)
	{
		selected.clear();
		// The limit of -1 keeps trailing empty fields, so a string that ends with a separator
		// still yields an empty fourth field.
		String[] parts = selection.isEmpty() ? new String[ITEM_NONE] : selection.split(StringDecoder.decode("", ""), -1);

		int sel_outfit_id = 163;
		if (parts.length > 0)
		{
			String id_to_parse = parts[ITEM_NONE];
			try
			{
				sel_outfit_id = Integer.parseInt(id_to_parse.trim());
			}
			catch (Exception e)
			{
				sel_outfit_id = 163;
			}
		}
		outfitId = sel_outfit_id;

		// An id that parses but has no catalog entry is also replaced with 163, so currentOutfit
		// below finds an entry whenever 163 exists.
		if (((HashMap<Integer, CatalogEntry>) catalog.outfits).get(outfitId) == null)
		{
			outfitId = 163;
		}

		CatalogEntry outfit = currentOutfit();
		colorIndex = outfit.defaultColor;
		if (parts.length > 1)
		{
			try
			{
				colorIndex = Integer.parseInt(parts[1].trim());
			}
			catch (Exception e)
			{
				// keeps the outfit default
			}
		}
		styleIndex = outfit.defaultStyle;
		if (parts.length > 2)
		{
			try
			{
				styleIndex = Integer.parseInt(parts[2].trim());
			}
			catch (Exception e)
			{
				// keeps the outfit default
			}
		}

		// Codes that the outfit does not list are ignored by addSelection, and a later code for
		// the same part replaces an earlier one.
		if (parts.length > 3 && !parts[3].isEmpty())
		{
			for (String code : parts[3].split(StringDecoder.decode("", "")))
			{
				addSelection(code);
			}
		}
		else
		{
			for (String code : outfit.defaultCodes)
			{
				addSelection(code);
			}
		}
	}

	/**
	 * Appearance mode always has three fixed categories. Every other mode makes one category per
	 * ClothingItem in the current section, with the item's name as label and an icon chosen from
	 * its type.
	 */
	public final ArrayList<CategoryItem> buildCategories()
	{
		ArrayList<CategoryItem> slots = new ArrayList<>();
		if (mode == MODE_APPEARANCE)
		{
			slots.add(new CategoryItem(StringDecoder.decode("", ""), R.drawable.roupas_rosto));
			slots.add(new CategoryItem(StringDecoder.decode("", ""), R.drawable.roupas_cabelo));
			slots.add(new CategoryItem(StringDecoder.decode("", ""), R.drawable.roupas_roupas));
			return slots;
		}

		// A type whose hash matches but whose text differs, or any unknown type, gets the generic
		// clothes icon.
		for (ClothingItem v : currentVariants())
		{
			int icon;
			String part = v.name;
			String type = v.type;
			// The type is matched by its hash first, then by its decoded name.
			switch (type.hashCode())
			{
			case -1616839286:
				icon = type.equals(StringDecoder.decode("", "")) ? R.drawable.roupas_sobrancelha : R.drawable.roupas_roupas;
				break;
			case -1368079772:
				icon = type.equals(StringDecoder.decode("", "")) ? R.drawable.roupas_cabelo : R.drawable.roupas_roupas;
				break;
			case -1367784121:
				icon = type.equals(StringDecoder.decode("", "")) ? R.drawable.roupas_calcas : R.drawable.roupas_roupas;
				break;
			case -1005510712:
				icon = type.equals(StringDecoder.decode("", "")) ? R.drawable.roupas_outros : R.drawable.roupas_roupas;
				break;
			case 3029700:
				icon = type.equals(StringDecoder.decode("", "")) ? R.drawable.roupas_bone : R.drawable.roupas_roupas;
				break;
			case 93507474:
				icon = type.equals(StringDecoder.decode("", "")) ? R.drawable.roupas_barba : R.drawable.roupas_roupas;
				break;
			case 108702417:
				icon = type.equals(StringDecoder.decode("", "")) ? R.drawable.roupas_rosto : R.drawable.roupas_roupas;
				break;
			case 110246407:
				icon = type.equals(StringDecoder.decode("", "")) ? R.drawable.roupas_tenis : R.drawable.roupas_roupas;
				break;
			case 1090898199:
				icon = type.equals(StringDecoder.decode("", "")) ? R.drawable.roupas_relogio : R.drawable.roupas_roupas;
				break;
			case 1226120375:
				icon = type.equals(StringDecoder.decode("", "")) ? R.drawable.roupas_mochila : R.drawable.roupas_roupas;
				break;
			default:
				icon = R.drawable.roupas_roupas;
				break;
			}
			slots.add(new CategoryItem(part, icon));
		}
		return slots;
	}

	/**
	 * The section key depends only on mode, and appearance mode shares the last key; a missing
	 * section gives a fresh empty list that is not stored.
	 */
	public final java.util.List<ClothingItem> currentVariants()
	{
		String part = (mode == MODE_TATTOO) ? StringDecoder.decode("", "") : (mode == MODE_ACCESSORIES) ? StringDecoder.decode("", "") : (mode == MODE_CLOTHES) ? StringDecoder.decode("", "") : StringDecoder.decode("", "");

		java.util.List<ClothingItem> variants = currentSlotData().sections.get(part);

		return variants != null ? variants : new ArrayList<>();
	}

	public final ArrayList<Variant> visibleVariants(ClothingItem variant)
	{
		// With showAll set, this returns the catalog's own list, so callers must not modify the
		// result.
		if (showAll)
			return variant.variants;
		ArrayList<Variant> filtered = new ArrayList<>();
		for (Variant entry : variant.variants)
		{
			if (!entry.hidden)
			{
				filtered.add(entry);
			}
		}
		return filtered;
	}

	/**
	 * Outfits 9 and 246 read one of the two parsed slot tables; every other outfit reads the other
	 * one.
	 */
	public final SlotData currentSlotData()
	{
		String part = outfitId != 9 && outfitId != 246 ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
		return ((HashMap<String, SlotData>) catalog.slots).get(part);
	}

	public final CatalogEntry currentOutfit()
	{
		return ((HashMap<Integer, CatalogEntry>) catalog.outfits).get(outfitId);
	}

	/**
	 * Keyed by the item's part, so each part holds one code; unknown codes are skipped.
	 */
	public final void addSelection(String name)
	{
		ItemInfo item = currentOutfit().items.get(name);
		if (item != null)
		{
			selected.put(item.part, name);
		}
	}

	public final boolean isListMode()
	{
		return mode >= MODE_MAKEUP && mode <= MODE_ACCESSORIES;
	}

	/**
	 * Drops the choice for a part; for the empty keys it puts back the outfit default, and if
	 * several defaults share the part the last one wins.
	 */
	public final void refreshSelection(String part)
	{
		selected.remove(part);
		if (isEmptyKey(part))
		{

			for (String code : currentOutfit().defaultCodes)
			{
				ItemInfo item = currentOutfit().items.get(code);
				if (item != null && item.part.equals(part))
				{
					selected.put(part, code);
				}
			}
		}
	}

	/**
	 * Works out which part the preview should focus on: a fixed decoded key in accessories mode
	 * and in appearance slots 0 and 1, otherwise the part of the first item in the current group
	 * or variant. An empty list gives an empty string. Native code is called only when the result
	 * differs from lastFocus.
	 */
	public final void updateFocus()
	{
		String focus;

		if (mode == MODE_ACCESSORIES)
		{
			focus = StringDecoder.decode("", "");
		}
		else if (mode == MODE_APPEARANCE)
		{
			if (slotIndex == 0 || slotIndex == 1)
			{
				focus = StringDecoder.decode("", "");
			}
			else
			{
				java.util.List<CategoryGroup> list = currentSlotData().groups;
				if (list.isEmpty())
				{
					focus = "";
				}
				else
				{
					CategoryGroup g = list.get(Math.min(variantIndex, list.size() - 1));
					ItemInfo i = g.codes.isEmpty() ? null : currentOutfit().items.get(g.codes.get(0));
					focus = i != null ? i.part : "";
				}
			}
		}
		else
		{
			java.util.List<ClothingItem> list = currentVariants();
			if (list.isEmpty())
			{
				focus = "";
			}
			else
			{
				ArrayList<Variant> visible = visibleVariants(list.get(Math.min(slotIndex, list.size() - 1)));
				if (visible.isEmpty())
				{
					focus = "";
				}
				else
				{
					Variant row2 = visible.get(Math.min(variantIndex, visible.size() - 1));
					focus = row2.items.isEmpty() ? "" : row2.items.get(0).part;
				}
			}
		}

		// Focus is never null, so after open reset lastFocus to null this check always fails once
		// and the first focus is always sent.
		if (focus.equals(lastFocus))
		{
			return;
		}
		lastFocus = focus;
		nativeFoco(focus);
	}

	public final View createDivider()
	{
		View line = new View(activity);
		line.setBackgroundColor(0x1AFFFFFF);
		// At least one pixel, so the line still shows on low densities: at density 0.5, dp(0.75f)
		// rounds to 0 and is raised to 1.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.75f)));
		lp.topMargin = dp(12);
		lp.bottomMargin = dp(12);
		line.setLayoutParams(lp);
		return line;
	}

	public final TextView createSectionTitle(String value)
	{
		TextView label = createText(9, 0x5CEDE8DF, value.toUpperCase(Locale.ROOT), true);
		label.setLetterSpacing(0.18f);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp(14);
		lp.bottomMargin = dp(6);
		label.setLayoutParams(lp);
		return label;
	}

	/**
	 * Only the image turns for the right arrow; both buttons get the same kind of touch listener,
	 * told apart by the boolean.
	 */
	public final ImageView createArrowButton(boolean left)
	{
		ImageView button = new ImageView(activity);
		button.setImageResource(R.drawable.roupas_seta);
		button.setColorFilter(0xFFEDE8DF);
		button.setScaleType(ImageView.ScaleType.CENTER);
		if (!left)
		{
			button.setRotation(180);
		}
		button.setOnTouchListener(new ArrowTouchListener(this, left, 0));
		return button;
	}

	public final View createColorSwatch(int color, boolean selected, View.OnClickListener onClick)
	{
		View swatch = new View(activity);
		GradientDrawable fill = new GradientDrawable();
		fill.setShape(GradientDrawable.OVAL);
		fill.setColor(color);
		fill.setStroke(dp(1), 0x1AFFFFFF);

		GradientDrawable ring = new GradientDrawable();
		ring.setShape(GradientDrawable.OVAL);
		ring.setColor(Color.TRANSPARENT);
		ring.setStroke(dp(1.25f), selected ? 0xFFEDE8DF : 0x00000000);

		// The ring is the outer layer and the fill is inset 4dp inside it; when not selected the
		// ring stroke is fully transparent, so selected and unselected swatches are the same size.
		LayerDrawable drawable = new LayerDrawable(new android.graphics.drawable.Drawable[]{ring, fill});
		drawable.setLayerInset(1, dp(4), dp(4), dp(4), dp(4));
		swatch.setBackground(drawable);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(32), dp(32));
		lp.rightMargin = dp(6);
		swatch.setLayoutParams(lp);
		swatch.setOnClickListener(onClick);
		return swatch;
	}

	/**
	 * A selected chip uses dark semibold text on a filled pill with no border; an unselected one
	 * uses dim regular text with a thin outline.
	 */
	public final TextView createChip(String value, boolean selected, View.OnClickListener onClick)
	{
		TextView chip = createText(11, selected ? 0xFF0B0C0E : 0x99EDE8DF, value, selected);
		chip.setPadding(dp(12), dp(6), dp(12), dp(6));
		chip.setBackground(selected ? createRoundedBackground(0xFFEDE8DF, ITEM_NONE, 14, ITEM_NONE) : createRoundedBackground(0x00000000, 1f, 14, 0x1AFFFFFF));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = dp(6);
		chip.setLayoutParams(lp);
		chip.setOnClickListener(onClick);
		return chip;
	}

	/**
	 * Returns quietly before the views are built.
	 */
	public final void showToast(String value)
	{
		if (toastView == null)
		{
			return;
		}
		toastView.setText(value);
		toastView.setVisibility(View.VISIBLE);
		toastView.setAlpha(1f);
		// Cancelling first stops an earlier fade, so each call shows the text at full opacity for
		// 2.6 seconds and then fades it over 0.4 seconds.
		toastView.animate().cancel();
		toastView.animate().alpha(0f).setStartDelay(2600).setDuration(400).withEndAction(new DelayedAction(this, 27)).start();
	}

	/**
	 * Modes 1 and 5 only set the confirm text and state. List modes rebuild the pending rows, sum
	 * their prices against limit and set the total, the limit text and the confirm state.
	 */
	public final void refreshCounts()
	{
		if (confirmButton == null)
		{
			return;
		}

		// Returning here matters: listBox, costView and countView are null in these modes.
		if (mode == MODE_APPEARANCE || mode == MODE_CLOTHES)
		{
			confirmButton.setText(noneSelected ? StringDecoder.decode("", "") : mode == MODE_CLOTHES ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
			updateConfirmButton(!noneSelected);
			return;
		}

		// A placeholder text is shown when nothing is staged, and the rows below are rebuilt from
		// scratch on each call.
		listBox.removeAllViews();
		if (pending.isEmpty())
		{
			listBox.addView(createText(12, 0x99EDE8DF,
					mode == MODE_TATTOO ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), false));
		}

		for (Map.Entry<String, VariantInfo> entry : pending.entrySet())
		{
			final String part = entry.getKey();
			VariantInfo info = entry.getValue();
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(0, dp(8), 0, dp(8));
			row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			ImageView preview = new ImageView(activity);
			preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			preview.setClipToOutline(true);
			preview.setBackground(createRoundedBackground(0x0AFFFFFF, ITEM_NONE, 8, 0));
			// A removed entry still shows its item's image, dimmed to 40%, with a decoded caption
			// instead of its label and price.
			loadItemImage(preview, currentOutfit().items.get(info.code), 36);
			if (info.removed)
			{
				preview.setAlpha(0.4f);
			}
			row.addView(preview, new LinearLayout.LayoutParams(dp(36), dp(36)));

			LinearLayout texts = new LinearLayout(activity);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.addView(createText(12, 0xFFEDE8DF, info.removed ? StringDecoder.decode("", "") : info.label, false));
			texts.addView(createText(11, 0x99EDE8DF,
					info.removed ? StringDecoder.decode("", "") : String.format(Locale.US, StringDecoder.decode("", ""), info.price), false));
			LinearLayout.LayoutParams textsLp = new LinearLayout.LayoutParams(ITEM_NONE, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			textsLp.leftMargin = dp(10);
			row.addView(texts, textsLp);

			ImageView remove = new ImageView(activity);
			remove.setImageResource(R.drawable.roupas_fechar);
			remove.setColorFilter(0x5CEDE8DF);
			remove.setScaleType(ImageView.ScaleType.CENTER);
			remove.setOnClickListener(new RemoveClickListener(this, part, 0));
			row.addView(remove, new LinearLayout.LayoutParams(dp(30), dp(30)));
			listBox.addView(row);
		}

		int total = 0;
		for (VariantInfo info : pending.values())
		{
			total += info.price;
		}
		// Example: staged prices 300 and 250 with a limit of 500 total 550, which is over, so the
		// total turns red and confirm is disabled.
		boolean over = total > limit;
		costView.setText(String.format(Locale.US, StringDecoder.decode("", ""), total));
		costView.setTextColor(over ? 0xFFD08A8A : 0xFFEDE8DF);
		countView.setText(String.format(Locale.US, StringDecoder.decode("", ""), limit));

		// Confirm is enabled only with at least one staged entry, a total within the limit and
		// noneSelected false; removed entries count toward the total with their stored prices.
		boolean enabled = !pending.isEmpty() && !over && !noneSelected;
		confirmButton.setText(noneSelected ? StringDecoder.decode("", "") : total == ITEM_NONE && !pending.isEmpty() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
		updateConfirmButton(enabled);
	}

	/**
	 * A new 3-column grid is created on each call; rebuildContent clears contentArea before
	 * calling it.
	 */
	public final void showGrid(ArrayList<OptionEntry> options)
	{
		GridView grid = new GridView(activity);
		grid.setNumColumns(3);
		grid.setHorizontalSpacing(dp(8));
		grid.setVerticalSpacing(dp(8));
		grid.setSelector(new GradientDrawable());
		grid.setVerticalScrollBarEnabled(false);
		grid.setAdapter(new ClothesGridAdapter(this, options));
		contentArea.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Prefers the icon, fitted whole into the box; falls back to the image, cropped to fill; Glide
	 * loads both at the requested size in pixels.
	 */
	public final void loadItemImage(ImageView img, ItemInfo item, int sizeDp)
	{
		if (item == null || item.icon == null)
		{
			if (item != null && item.image != null)
			{
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				int px = dp(sizeDp);
				Glide.with(img).load(Uri.parse(StringDecoder.decode("", "") + item.image)).override(px, px).optionalCenterCrop().into(img);
			}
			else
			{
				// Clearing the Glide target cancels any earlier request, so a late load cannot
				// fill a view that now has no image.
				Glide.with(img).clear(img);
				img.setImageDrawable(null);
			}
			return;
		}
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int px = dp(sizeDp);
		Glide.with(img).load(Uri.parse(StringDecoder.decode("", "") + item.icon)).override(px, px).fitCenter().into(img);
	}

	/**
	 * Enabled gives a light fill with no border; disabled gives a faint fill with a 1dp outline
	 * and dimmed text.
	 */
	public final void updateConfirmButton(boolean enabled)
	{
		confirmButton.setBackground(createRoundedBackground(enabled ? 0xFFEDE8DF : 0x10FFFFFF, enabled ? 0f : 1f, 21,
				enabled ? 0x00000000 : 0x1AFFFFFF));
		confirmButton.setTextColor(enabled ? 0xFF0B0C0E : 0x5CEDE8DF);
	}

	/**
	 * Combines the committed selections with staged ones, resets certain parts to the outfit
	 * defaults in tattoo and accessories modes, and sends the result as one string.
	 */
	public final void sendPreviewState()
	{
		// Works on a copy, so previewing staged or removed entries never changes `selected`.
		LinkedHashMap<String, String> preview_items = new LinkedHashMap<>(selected);
		for (Map.Entry<String, VariantInfo> entry : pending.entrySet())
		{
			if (entry.getValue().removed)
			{
				preview_items.remove(entry.getKey());
			}
			else
			{
				preview_items.put(entry.getKey(), entry.getValue().code);
			}
		}

		// In tattoo and accessories modes these parts are always sent with the outfit default,
		// overriding both the selection and staged changes; other modes use an empty list.
		String[] related = mode == MODE_TATTOO ? new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")} : mode == MODE_ACCESSORIES ? new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")} : new String[ITEM_NONE];
		for (String part : related)
		{
			preview_items.remove(part);
			for (String code : currentOutfit().defaultCodes)
			{
				ItemInfo item = currentOutfit().items.get(code);
				if (item != null && item.part.equals(part))
				{
					preview_items.put(part, code);
				}
			}
		}
		// The fields go in the same order that parseSelection reads: outfit id, colour index,
		// style index, then the codes in map order.
		nativePrevia(outfitId + StringDecoder.decode("", "") + colorIndex + StringDecoder.decode("", "") + styleIndex + StringDecoder.decode("", "") + TextUtils.join(StringDecoder.decode("", ""), preview_items.values()));
	}

	/**
	 * Receives the string built by sendPreviewState.
	 */
	public native void nativePrevia(String selection);

	/**
	 * Called from updateFocus, only when the focused part changes.
	 */
	public native void nativeFoco(String part);

	public native void nativeAcao(int action, String selection);

	public native void nativeGirar(float angle);

	public native void nativeOrbitar(boolean enabled);

	public native void nativeFimPrevia();

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The type parameter is inferred as an unchecked type at the call site, and the
		// RuntimeException return type lets callers write throw rethrow(e), so the compiler sees
		// that the method ends there.
		throw (T) thrown;
	}

}
