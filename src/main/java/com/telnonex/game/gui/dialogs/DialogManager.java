package com.telnonex.game.gui.dialogs;

import Teste.DialogCallback;
import Teste.IntFormatter;
import Teste.StringDecoder;
import Teste.ViewUtils;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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
	public final TextView[] fieldTexts = new TextView[4];
	public final CustomRecyclerView recyclerList;
	public final View positiveButton;
	public final View negativeButton;
	public final TextView positiveButtonText;
	public final TextView negativeButtonText;

	public final Animation scaleAnimation;
	public final Animation buttonShowAnimation;
	public final Animation buttonHideAnimation;

	public final ArrayList items = new ArrayList();

	public int dialogType = 0;
	public int mode = 0;
	public String titleText = "";
	public String bodyText = "";
	public String positiveLabel = "";
	public String negativeLabel = "";
	public int selectedIndex = -1;
	public String inputValue = "";
	public int[] fieldValues = new int[] { 0,0,0,0 };

	public DialogCallback dialogCallback;
	public static boolean isShowing = false;

	public DialogManager(NvEventQueueActivity act) {
		activity = act;

		ConstraintLayout layout = (ConstraintLayout) act.getLayoutInflater().inflate(R.layout.dialog, null);
		IntFormatter.addToActivity(-1, -1, activity, layout);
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

		DialogManager.isShowing = false;
		ViewUtils.fadeOut(this.dialogLayout, false);
		ViewUtils.scaleViewTree(activity, this.dialogLayout);
	}

	public final void hide() {
		Activity activity = this.activity;
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode("", ""));
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			System.out.println(StringDecoder.decode("", ""));
		}
		DialogManager.isShowing = false;
		ViewUtils.fadeOut(dialogLayout, true);
	}

	public final void sendResponse(int dialogId, int selectedIndex, String value) {

		// In modes 2, 4 and 5 an unset selection (-1) is sent as 0
		if (selectedIndex == -1) {
			if (mode == 2 || mode == 4 || mode == 5) {
				selectedIndex = 0;
			}
		}

		try {
			byte[] data = value.getBytes(StringDecoder.decode("", ""));
			hide();
			sendDialogResponse(dialogId, dialogType, selectedIndex, data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public native void sendDialogResponse(int dialogId, int dialogType, int selectedIndex, byte[] value);
}
