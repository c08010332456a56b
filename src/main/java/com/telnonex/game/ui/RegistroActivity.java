/*
 * Shows a registration form overlay. show inflates and wires the form only on its first call.
 * Every call then sets the title, hides any old error, sets the static registering flag and fades
 * the form in. Tapping the submit view sends the name and password as UTF-8 bytes, along with
 * selectedAvatar, to native. showError shows a message, and hide fades the form out once while the
 * flag is set.
 */
package com.telnonex.game.ui;

import Teste.ViewUtils;
import android.view.ViewGroup;
import com.telnonex.game.R;
import java.nio.charset.StandardCharsets;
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
	/**
	 * Defaults to 0 and is sent unchanged with every submit.
	 */
	public int selectedAvatar;

	public TextView errorLabel;
	public TextView titleLabel;

	public NvEventQueueActivity activity;

	public native void EnviarRegistro(byte[] name, byte[] password, int id);

	public final void showError(String msg) {
		// errorLabel is null before the first show, so an earlier error message is ignored.
		if (errorLabel != null) {
			errorLabel.setText(msg);
			errorLabel.setVisibility(View.VISIBLE);
		}
	}

	/** The engine opens the registration form with its title. */
	public final void show(NvEventQueueActivity activity, String titulo) {
		this.activity = activity;
		if (formLayout == null) {
			formLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.registro, null);
			activity.addContentView(formLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			avatarView = formLayout.findViewById(R.id.registro_avatar);
			checkView = formLayout.findViewById(R.id.registro_enviar);
			nameInput = formLayout.findViewById(R.id.registro_nome);
			passwordInput = formLayout.findViewById(R.id.registro_senha);
			errorLabel = formLayout.findViewById(R.id.registro_erro);
			titleLabel = formLayout.findViewById(R.id.registro_titulo);
			// The fields are read when the view is tapped, so the text current at that moment is
			// sent.
			checkView.setOnClickListener(v -> EnviarRegistro(nameInput.getText().toString().getBytes(StandardCharsets.UTF_8),
					passwordInput.getText().toString().getBytes(StandardCharsets.UTF_8), selectedAvatar));
		}
		titleLabel.setText(titulo);
		// Hides an error left over from the last time the form was open.
		errorLabel.setVisibility(View.GONE);
		registering = true;
		ViewUtils.fadeIn(formLayout, true);
	}

	/** The engine accepted the registration. */
	public final void hide() {
		// Only fades the form out while registering is set, so repeated hides do nothing.
		if (!registering) return;
		ViewUtils.fadeOut(formLayout, true);
		registering = false;
	}
}
