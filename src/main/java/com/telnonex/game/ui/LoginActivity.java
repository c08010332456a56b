/*
 * Shows the password screen over the NvEventQueueActivity and passes what the player types to
 * native VerificarSenha as UTF-8 bytes. The layout is inflated and wired on the first show and
 * reused after that; every show replaces the prompt text and hides the error line. showMessage
 * reveals the error line and needs show to have run first, since the views are null until then.
 * The static Senha_metodo is true while the screen is shown, and hide returns early when it is
 * false.
 */
package com.telnonex.game.ui;

import Teste.ClickHandler;
import Teste.PasswordToggleAction;
import Teste.ViewUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import com.telnonex.game.R;
import java.nio.charset.StandardCharsets;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class LoginActivity{
    public    ConstraintLayout rootLayout;
    public NvEventQueueActivity game;
    /**
     * Static, so the shown state is shared by every LoginActivity instance.
     */
    public static boolean Senha_metodo = false;
    public TextView txtSenha;
    public EditText senha;
    public TextView messageText;

    public native void VerificarSenha(byte[] senha);

    /** The engine asks for the account password; {@code texto} is the line above the field. */
    public final void show(NvEventQueueActivity game, String texto) {
        this.game = game;
        // Only the first call builds and adds the layout, so repeated shows do not stack copies on
        // the activity.
        if (rootLayout == null) {
            rootLayout = (ConstraintLayout) game.getLayoutInflater().inflate(R.layout.senha, null);
            game.addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            txtSenha = rootLayout.findViewById(R.id.senha_texto);
            senha = rootLayout.findViewById(R.id.senha_campo);
            messageText = rootLayout.findViewById(R.id.senha_mensagem);
            // The clear and show buttons share one PasswordToggleAction for this field, each
            // through its own ClickHandler.
            PasswordToggleAction campo = new PasswordToggleAction(senha, rootLayout.findViewById(R.id.senha_limpar), rootLayout.findViewById(R.id.senha_mostrar));
            rootLayout.findViewById(R.id.senha_limpar).setOnClickListener(new ClickHandler(campo, 3));
            rootLayout.findViewById(R.id.senha_mostrar).setOnClickListener(new ClickHandler(campo, 17));
            senha.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) { campo.refreshState(); }
            });
            // refreshState runs after every edit and once here, so the buttons match the field's
            // text from the start.
            campo.refreshState();
            // The password is read when the button is pressed and encoded as UTF-8; for example,
            // "é" is sent as two bytes.
            rootLayout.findViewById(R.id.senha_entrar).setOnClickListener(v -> VerificarSenha(senha.getText().toString().getBytes(StandardCharsets.UTF_8)));
        }
        txtSenha.setText(texto);
        // A message left from an earlier attempt is hidden again on each show.
        messageText.setVisibility(View.GONE);
        Senha_metodo = true;
        ViewUtils.fadeIn(rootLayout, true);
    }

    /** The engine answers a wrong password with a message. */
    public final void showMessage(String msg) {
        messageText.setText(msg);
        messageText.setVisibility(View.VISIBLE);
    }

    /** The engine accepted the password. */
    public final void hide() {
        // The guard keeps hide from fading out a screen that is not shown; before any show this
        // also avoids touching a null rootLayout.
        if (!Senha_metodo) return;
        ViewUtils.fadeOut(rootLayout, true);
        Senha_metodo = false;
    }
}
