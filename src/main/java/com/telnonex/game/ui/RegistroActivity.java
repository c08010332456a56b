package com.telnonex.game.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class RegistroActivity {

	public ImageView avatarView, checkView;
	public EditText nameInput, passwordInput;
	public static boolean registering;
	public ConstraintLayout formLayout;
	public int selectedAvatar;

	public TextView errorLabel;
	public TextView titleLabel;

	public NvEventQueueActivity activity;

	public native void EnviarRegistro(byte[] name, byte[] password, int id);

	public final void showError(String msg) {
		if (errorLabel != null) {
			errorLabel.setText(msg);
			errorLabel.setVisibility(View.VISIBLE);
		}
	}
}
