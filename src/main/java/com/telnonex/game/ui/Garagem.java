/*
 * A garage panel that lists the player's vehicles. A static table maps model ids to a display name
 * and a picture. show() builds the layout and list once, then rebuilds the rows on each call from
 * parallel arrays. Models missing from the table are skipped, so vehicleList and the adapter rows
 * share the same positions. Tapping a row calls selectVehicle through the adapter listener. The
 * four action buttons call acao with codes 0 to 3, which sends the selected model to a native
 * method. closePanel fades the panel out and clears the static open flag.
 */
package com.telnonex.game.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.view.View;
import Teste.ItemEntry;
import Teste.ItemListAdapter;
import Teste.StringDecoder;
import Teste.VehicleInfo;
import Teste.ViewUtils;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class Garagem {

    public ConstraintLayout rootLayout;
    public TextView vehicleName;
    public ImageView vehicleImage;

    public static boolean sPanelOpen;
    /**
     * Filled once when the class loads and shared by all instances. A model missing from it never
     * appears in the list.
     */
    public static final HashMap<Integer, VehicleInfo> vehicleInfo = new HashMap<>();

    public ArrayList<Integer> vehicleList;
    public ItemListAdapter vehicleAdapter;
    public int selectedIndex;

    static {
        // Each name is decoded once when the class loads.
        vehicleInfo.put(496, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_496));
        vehicleInfo.put(549, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_549));
        vehicleInfo.put(550, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_550));
        vehicleInfo.put(466, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_466));
        vehicleInfo.put(526, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_526));
        vehicleInfo.put(533, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_533));
        vehicleInfo.put(491, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_491));
        vehicleInfo.put(401, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_401));
        vehicleInfo.put(506, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_506));
        vehicleInfo.put(558, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_558));
        vehicleInfo.put(566, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_566));
        vehicleInfo.put(502, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_502));
        vehicleInfo.put(451, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_451));
        vehicleInfo.put(562, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_562));
        vehicleInfo.put(555, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_555));
        vehicleInfo.put(541, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_541));
        vehicleInfo.put(542, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_542));
        vehicleInfo.put(415, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_415));
        vehicleInfo.put(494, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_494));
        vehicleInfo.put(522, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_522));
        vehicleInfo.put(581, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_581));
        vehicleInfo.put(462, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_462));
        vehicleInfo.put(463, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_463));
        vehicleInfo.put(468, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_468));
        vehicleInfo.put(521, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_521));
        vehicleInfo.put(507, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_507));
        vehicleInfo.put(585, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_585));
        vehicleInfo.put(546, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_546));
        vehicleInfo.put(551, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_551));
        vehicleInfo.put(540, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_540));
        vehicleInfo.put(529, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_529));
        vehicleInfo.put(516, new VehicleInfo(StringDecoder.decode("", ""), R.drawable.auc_veh_516));
    }

    public native void VenderVeiculo(int modelo);

    public native void PagarTaxa(int modelo);

    public native void SpawnarVeiculo(int modelo);

    public native void RemoverVeiculo(int modelo);

    public final void closePanel() {
        // Only an open panel is closed, so togglePlayer(0) is not called twice.
        if (sPanelOpen) {
            NvEventQueueActivity.getInstance().togglePlayer(0);
            ViewUtils.fadeOut(rootLayout, true);
            sPanelOpen = false;
        }
    }

    /** The engine opens the garage with the player's vehicles: per vehicle its model and the row's three numbers and label. */
    public final void show(NvEventQueueActivity activity, int[] modelos, int[] valores, int[] detalhes, int[] extras, String[] rotulos) {
        // The layout, list, adapter and button listeners are made on the first call only.
        if (rootLayout == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.garagem, null);
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootLayout = view.findViewById(R.id.garagem);
            vehicleName = view.findViewById(R.id.garagem_nome);
            vehicleImage = view.findViewById(R.id.garagem_imagem);
            RecyclerView lista = view.findViewById(R.id.garagem_lista);
            lista.setLayoutManager(new LinearLayoutManager(activity));
            vehicleAdapter = new ItemListAdapter();
            // Row taps call selectVehicle with the row position.
            vehicleAdapter.listener = this::selectVehicle;
            lista.setAdapter(vehicleAdapter);
            // The buttons send codes 0 (sell), 1 (fee), 2 (spawn) and 3 (store) to acao.
            view.findViewById(R.id.garagem_vender).setOnClickListener(v -> acao(0));
            view.findViewById(R.id.garagem_taxa).setOnClickListener(v -> acao(1));
            view.findViewById(R.id.garagem_spawnar).setOnClickListener(v -> acao(2));
            view.findViewById(R.id.garagem_guardar).setOnClickListener(v -> acao(3));
            view.findViewById(R.id.garagem_fechar).setOnClickListener(v -> closePanel());
        }
        // models the garage has no name and picture for are left out of the list
        vehicleList = new ArrayList<>();
        ArrayList entries = new ArrayList();
        // The five arrays are read by index and must each be at least as long as modelos. For
        // modelos {401, 999, 415}, 999 is not in the table, so the list keeps 401 and 415 at
        // positions 0 and 1.
        for (int i = 0; i < modelos.length; i++) {
            VehicleInfo info = vehicleInfo.get(modelos[i]);
            if (info == null) continue;
            vehicleList.add(modelos[i]);
            entries.add(new ItemEntry(info.name, info.imageRes, valores[i], detalhes[i], extras[i], rotulos[i]));
        }
        vehicleAdapter.items = entries;
        // Each opening selects the first row again.
        vehicleAdapter.selectedPosition = 0;
        vehicleAdapter.notifyDataSetChanged();
        // With no known vehicles, nothing is selected. The name and picture keep their old values,
        // and acao does nothing.
        if (!vehicleList.isEmpty()) selectVehicle(0);
        sPanelOpen = true;
        ViewUtils.fadeIn(rootLayout, true);
        activity.togglePlayer(1);
    }

    /**
     * The position must be valid in vehicleList. Every listed model comes from the table, so info
     * is never null here.
     */
    public final void selectVehicle(int position) {
        selectedIndex = position;
        VehicleInfo info = vehicleInfo.get(vehicleList.get(position));
        vehicleName.setText(info.name);
        vehicleImage.setImageResource(info.imageRes);
    }

    /** Sell (0), pay the fee (1), spawn (2) or store (3) the selected vehicle; nothing while the garage is empty. */
    public final void acao(int acao) {
        // Only the upper bound is checked: with an empty list the size is 0, so any selectedIndex
        // of 0 or more returns.
        if (selectedIndex >= vehicleList.size()) return;
        int modelo = vehicleList.get(selectedIndex);
        // Codes 0, 1 and 2 pick their own call; any other value removes the vehicle.
        if (acao == 0) VenderVeiculo(modelo);
        else if (acao == 1) PagarTaxa(modelo);
        else if (acao == 2) SpawnarVeiculo(modelo);
        else RemoverVeiculo(modelo);
    }
}
