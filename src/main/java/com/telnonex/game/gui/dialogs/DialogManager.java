/*
 * Drives one reusable full-screen dialog for server prompts. The constructor inflates and attaches
 * the layout once, looks up its views and leaves it hidden. Each show() call stores the request,
 * picks which sections are visible for the style, fills the list through showList and rebinds both
 * buttons. A button press goes to sendResponse, which adjusts the list index, encodes the text,
 * hides the dialog and hands the result to the native sendDialogResponse. The static isShowing
 * flag follows visibility: it is false after construction and hide, and true after show.
 */
package com.telnonex.game.gui.dialogs;

import Teste.ListenerSlot;
import Teste.IntFormatter;
import Teste.LerpUtil;
import Teste.OptionsAdapter;
import Teste.StringDecoder;
import Teste.ViewUtils;

import android.app.Activity;
import android.text.InputType;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnonex.game.R;
import com.telnonex.launcher.util.CustomRecyclerView;
import com.nvidia.devtech.NvEventQueueActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class DialogManager {

	public final NvEventQueueActivity activity;

	public final ConstraintLayout dialogLayout;
	public final View bodyView;
	public final View textLayout;
	public final View inputLayout;
	public final View listLayout;
	public final View tabListRow;
	public final View listView;
	public final TextView captionView;
	public final TextView textView;
	public final EditText inputField;
	/**
	 * The four header cells of the tab list; the paint of the first cell is also used to measure
	 * every column width.
	 */
	public final TextView[] fieldTexts = new TextView[4];
	public final CustomRecyclerView recyclerList;
	public final View positiveButton;
	public final View negativeButton;
	public final TextView positiveButtonText;
	public final TextView negativeButtonText;

	public final Animation scaleAnimation;
	public final Animation buttonShowAnimation;
	public final Animation buttonHideAnimation;

	/**
	 * Holds one String[] per list row and is cleared on every show call. The same list object is
	 * handed to each new OptionsAdapter.
	 */
	public final ArrayList items = new ArrayList();

	public int dialogId = 0;
	public int mode = 0;
	public String titleText = "";
	public String bodyText = "";
	public String positiveLabel = "";
	public String negativeLabel = "";
	/**
	 * Reset to -1 by every show; -1 means nothing is selected, and sendResponse turns it into 0
	 * for list styles.
	 */
	public int selectedIndex = -1;
	/**
	 * Reset to "" by every show; the buttons send it in place of the field text when the style has
	 * no input field.
	 */
	public String inputValue = "";
	/**
	 * Pixel width per column for up to four columns: the widest of the header cell and every row
	 * cell in that column.
	 */
	public int[] fieldValues = new int[] { 0,0,0,0 };

	/**
	 * Static, so it is shared by every DialogManager rather than kept per instance.
	 */
	public static boolean isShowing = false;

	public DialogManager(NvEventQueueActivity act) {
		activity = act;

		ConstraintLayout layout = (ConstraintLayout) act.getLayoutInflater().inflate(R.layout.dialog, null);
		LerpUtil.addContentView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity, layout);
		this.dialogLayout = layout;

		bodyView = this.dialogLayout.findViewById(R.id.dialog_body);
		textLayout = this.dialogLayout.findViewById(R.id.dialog_text_layout);
		inputLayout = this.dialogLayout.findViewById(R.id.dialog_input_layout);
		listLayout = this.dialogLayout.findViewById(R.id.dialog_list_layout);
		tabListRow = this.dialogLayout.findViewById(R.id.dialog_tablist_row);
		listView = this.dialogLayout.findViewById(R.id.dialog_list);
		captionView = this.dialogLayout.findViewById(R.id.dialog_caption);
		textView = this.dialogLayout.findViewById(R.id.dialog_text);
		inputField = this.dialogLayout.findViewById(R.id.dialog_input);
		
		fieldTexts[0] = this.dialogLayout.findViewById(R.id.dialog_field1);
		fieldTexts[1] = this.dialogLayout.findViewById(R.id.dialog_field2);
		fieldTexts[2] = this.dialogLayout.findViewById(R.id.dialog_field3);
		fieldTexts[3] = this.dialogLayout.findViewById(R.id.dialog_field4);
		
		recyclerList = this.dialogLayout.findViewById(R.id.dialog_list_recycler);
		positiveButton = this.dialogLayout.findViewById(R.id.button_positive);
		negativeButton = this.dialogLayout.findViewById(R.id.button_negative);
		positiveButtonText = this.dialogLayout.findViewById(R.id.button_positive_text);
		negativeButtonText = this.dialogLayout.findViewById(R.id.button_negative_text);

		scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale);
		buttonShowAnimation = AnimationUtils.loadAnimation(activity, R.anim.button_show_alpha);
		buttonHideAnimation = AnimationUtils.loadAnimation(activity, R.anim.button_hide_alpha);

		// The dialog starts hidden, and only show() makes it visible.
		DialogManager.isShowing = false;
		ViewUtils.fadeOut(this.dialogLayout, false);
		ViewUtils.scaleViewTree(activity, this.dialogLayout);
	}

	/**
	 * Shows a server dialog. {@code style}: 0 message, 1 input, 2 list, 3 password input, 4 tab list, 5 tab list whose first
	 * line is the header row. List rows are the lines of {@code text}, their columns separated by tabs.
	 */
	public final void show(int dialogId, int style, String caption, String text, String positive, String negative) {
		this.dialogId = dialogId;
		mode = style;
		titleText = caption;
		bodyText = text;
		positiveLabel = positive;
		negativeLabel = negative;
		selectedIndex = -1;
		inputValue = "";

		captionView.setText(ViewUtils.htmlFromBraceTags(caption));
		// For example, style 4 gives list = true and input = false, so the text layout is hidden,
		// the list is shown and the header row stays hidden.
		boolean list = style == 2 || style == 4 || style == 5;
		boolean input = style == 1 || style == 3;
		textLayout.setVisibility(list ? View.GONE : View.VISIBLE);
		inputLayout.setVisibility(input ? View.VISIBLE : View.GONE);
		listLayout.setVisibility(list ? View.VISIBLE : View.GONE);
		tabListRow.setVisibility(style == 5 ? View.VISIBLE : View.GONE);
		// List styles render the text as rows instead, so the body text is only set for message
		// and input styles.
		if (!list) {
			textView.setText(ViewUtils.htmlFromBraceTags(text));
		}
		if (input) {
			// Clearing the field keeps text typed into the previous dialog from being sent again.
			inputField.setText("");
			inputField.setInputType(style == 3
					? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
					: InputType.TYPE_CLASS_TEXT);
		}
		// The list is cleared even for non-list styles, so rows from an earlier dialog never
		// remain in it.
		items.clear();
		if (list) {
			showList(style, text);
		}

		positiveButtonText.setText(positive);
		negativeButtonText.setText(negative);
		// An empty negative label hides that button, while the positive button is always visible.
		negativeButton.setVisibility(negative.isEmpty() ? View.GONE : View.VISIBLE);
		// The listeners are replaced on every call, and each one captures this call's input flag.
		// Input styles send the field's current text and other styles send inputValue; the
		// positive button reports 1 and the negative button reports 0.
		positiveButton.setOnClickListener(v -> {
			v.startAnimation(scaleAnimation);
			sendResponse(1, selectedIndex, input ? inputField.getText().toString() : inputValue);
		});
		negativeButton.setOnClickListener(v -> {
			v.startAnimation(scaleAnimation);
			sendResponse(0, selectedIndex, input ? inputField.getText().toString() : inputValue);
		});

		DialogManager.isShowing = true;
		ViewUtils.fadeIn(dialogLayout, true);
		bodyView.startAnimation(scaleAnimation);
	}

	/**
	 * Splits the text into lines. For style 5 the first line fills the header cells, and every
	 * remaining line becomes a row of columns. Column widths are measured along the way, then the
	 * widths and rows are handed to a new adapter.
	 */
	private void showList(int style, String text) {
		String[] lines = text.split("\n");
		int first = 0;
		TextPaint paint = fieldTexts[0].getPaint();
		// Zeroing the widths keeps columns from a previous dialog from widening this one.
		for (int i = 0; i < fieldValues.length; i++) {
			fieldValues[i] = 0;
		}
		if (style == 5 && lines.length > 0) {
			String[] header = lines[0].split("\t");
			for (int i = 0; i < fieldTexts.length; i++) {
				// Example: the header "Name\tScore" shows cells 0 and 1 and hides cells 2 and 3,
				// which keep width 0.
				fieldTexts[i].setText(i < header.length ? ViewUtils.htmlFromBraceTags(header[i]) : "");
				fieldTexts[i].setVisibility(i < header.length ? View.VISIBLE : View.GONE);
				if (i < header.length) {
					fieldValues[i] = ViewUtils.measureTextWidth(fieldTexts[i].getText().toString(), paint);
				}
			}
			first = 1;
		}
		for (int l = first; l < lines.length; l++) {
			// Style 2 never splits on tabs, so a whole line is one column. Styles 4 and 5 split
			// each line into tab-separated columns.
			String[] columns = style == 2 ? new String[] { lines[l] } : lines[l].split("\t");
			// Only the first four columns are measured, but a row keeps all of its columns.
			for (int i = 0; i < columns.length && i < fieldValues.length; i++) {
				String plain = ViewUtils.htmlFromBraceTags(columns[i]).toString();
				// Example: with a header width of 80 and row widths of 120 and 60, the column
				// width ends as 120.
				fieldValues[i] = Math.max(fieldValues[i], ViewUtils.measureTextWidth(plain, paint));
			}
			items.add(columns);
		}
		if (style == 5) {
			for (int i = 0; i < fieldTexts.length; i++) {
				// Only measured columns get a new width, so a column with width 0 keeps the size
				// its layout gives it.
				if (fieldValues[i] > 0) {
					fieldTexts[i].getLayoutParams().width = fieldValues[i];
				}
			}
		}

		// Style 2 gets a fresh all-zero width array instead of the measured widths.
		OptionsAdapter adapter = new OptionsAdapter(activity, items, style == 2 ? new int[4] : fieldValues);
		adapter.showAnimation = buttonShowAnimation;
		adapter.hideAnimation = buttonHideAnimation;
		adapter.clickAnimation = scaleAnimation;
		adapter.selectionListener = new ListenerSlot(this, 0);
		adapter.confirmListener = new ListenerSlot(this, 1);
		// The layout manager is set only once, while the adapter is replaced on every list dialog.
		if (recyclerList.getLayoutManager() == null) {
			recyclerList.setLayoutManager(new LinearLayoutManager(activity));
		}
		recyclerList.setAdapter(adapter);
	}

	public final void hide() {
		Activity activity = this.activity;
		// The keyboard is dismissed through the focused view's window token, so this step runs
		// only when some view has focus.
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode("", ""));
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			System.out.println(StringDecoder.decode("", ""));
		}
		DialogManager.isShowing = false;
		ViewUtils.fadeOut(dialogLayout, true);
	}

	public final void sendResponse(int button, int selectedIndex, String value) {

		// In modes 2, 4 and 5 an unset selection (-1) is sent as 0
		if (selectedIndex == -1) {
			if (mode == 2 || mode == 4 || mode == 5) {
				selectedIndex = 0;
			}
		}

		// Encoding runs before hide. If the charset is not supported, the exception is caught, the
		// dialog stays open and nothing is sent. Example: a positive press in list mode with no
		// selection calls sendDialogResponse(1, dialogId, 0, bytes).
		try {
			byte[] data = value.getBytes(StringDecoder.decode("", ""));
			hide();
			sendDialogResponse(button, dialogId, selectedIndex, data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public native void sendDialogResponse(int button, int dialogId, int listItem, byte[] input);
}
