package com.telnonex.game.ui;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class LoginActivity{
    public    ConstraintLayout rootLayout;
    public NvEventQueueActivity game;
    public static boolean Senha_metodo = false;
    public TextView txtSenha;
    public EditText senha;
    public TextView messageText;

    public native void VerificarSenha(byte[] senha);
}
