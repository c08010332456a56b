package Teste;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telnonex.game.R;
import com.telnonex.game.core.GTASA;

/** The main menu: its play button exports the settings and starts the game. */
public class MainFragment extends Fragment implements View.OnClickListener {

    public MainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        root.findViewById(R.id.btnPlay).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        // The engine reads its settings file when it starts
        ConfigExporter.exportSettings(requireActivity());
        startActivity(new Intent(requireActivity(), GTASA.class));
    }
}
