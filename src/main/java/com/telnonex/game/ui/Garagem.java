package com.telnonex.game.ui;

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
    public static final HashMap vehicleInfo = new HashMap<>();

    public ArrayList vehicleList;
    public ItemListAdapter vehicle;
    public int selectedIndex;

    static {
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
        if (sPanelOpen) {
            NvEventQueueActivity.getInstance().togglePlayer(0);
            ViewUtils.fadeOut(rootLayout, true);
            sPanelOpen = false;
        }
    }
}
