package com.telnonex.game.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

public class AgenciaActivity {
    public NvEventQueueActivity activity;

    public ConstraintLayout mainLayout;
    public ConstraintLayout contentLayout;
    public ImageView logoImage;
    public RecyclerView employeeList;

	public static boolean isOpen = false;

    public native void clickemp(int index);
}
