/*
 * Opens the job agency panel. Each show() inflates a new layout and adds it to the activity, then
 * binds the job names to a JobListAdapter in a vertical list and wires the close button to a
 * ClickHandler with slot 0. Finally it sets isOpen, fades the panel in and calls togglePlayer(1).
 */
package com.telnonex.game.ui;

import Teste.ClickHandler;
import Teste.JobListAdapter;
import Teste.ViewUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.telnonex.game.R;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

public class AgenciaActivity {
    public NvEventQueueActivity activity;

    public ConstraintLayout mainLayout;
    public ConstraintLayout contentLayout;
    public ImageView logoImage;
    public RecyclerView jobList;

	/**
	 * Static, so it is shared by every instance; show sets it to true.
	 */
	public static boolean isOpen = false;

    public native void clickemp(int index);

    /** The engine opens the job agency with its list of jobs. */
    public final void show(NvEventQueueActivity activity, String[] empregos) {
        this.activity = activity;
        // Nothing checks for an earlier layout here, so every call adds another full-screen view.
        View view = activity.getLayoutInflater().inflate(R.layout.agencia, null);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout = view.findViewById(R.id.agencia);
        contentLayout = view.findViewById(R.id.agencia_painel);
        logoImage = view.findViewById(R.id.agencia_logo);
        jobList = view.findViewById(R.id.agencia_lista);
        jobList.setLayoutManager(new LinearLayoutManager(activity));
        jobList.setAdapter(new JobListAdapter(this, empregos));
        view.findViewById(R.id.agencia_fechar).setOnClickListener(new ClickHandler(this, 0));
        isOpen = true;
        ViewUtils.fadeIn(contentLayout, true);
        activity.togglePlayer(1);
    }
}
