package com.telnonex.game.ui;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class Morte {
    public static boolean telaMorteAberta = false;
    
    public native void ClicouMorte(int id);
    
    public ConstraintLayout layoutMorte;
    public TextView textoMorte;
}
