/*
 * Shows a car-stereo panel over the game activity where the player cycles through eight sound
 * entries, starts or stops the chosen one and reads the volume, while native methods do the actual
 * playback. show keeps one static instance per activity and calls build only when it creates one;
 * it then copies in the caller's play id and playing flag, refreshes the texts and fades the panel
 * in. The buttons wired in build lead to selectNext, togglePlay and close. Each of these changes
 * state first and then calls refreshDisplay, which needs build to have run. labels and soundNames
 * are read at the same index, so they must stay the same length and order.
 */
package com.telnonex.game.ui;

import Teste.StringDecoder;
import Teste.TouchDispatcher;
import Teste.ViewUtils;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

public class SomVeiculo {

    public final NvEventQueueActivity activity;

    /**
     * Display names shown in labelText, in the same order as soundNames.
     */
    public static final String[] labels = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Passed to SomPlay as the sound name for the entry at the same index.
     */
    public static final String[] soundNames = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Shared index into labels and soundNames; selectNext keeps it within 0..7.
     */
    public int index   = 0;
    /**
     * Persists across show calls on the same instance; show copies it to the dial and SomPlay
     * receives it.
     */
    public int volume  = 70;
    /**
     * Stays -1 until show sets it; selectNext does not replay while it is negative.
     */
    public int playId  = -1;
    public boolean playing = false;
    public boolean active;

    public ConstraintLayout rootLayout;
    public ConstraintLayout panelLayout;
    public ConstraintLayout iconLayout;
    public TextView         titleText;
    public LinearLayout     container;
    public TextView         labelText;
    public ConstraintLayout controlLayout;
    public ConstraintLayout buttonLayout;
    public TextView         stateText;
    public TextView         volumeText;
    public ProgressBar      progressBar;

    public SomVeiculo(NvEventQueueActivity activity) {
        this.activity = activity;
        this.active   = false;
    }

    /**
     * Native call; its int result for the current volume is printed inside volumeText.
     */
    public native int SomRaio(int vol);
    public native void SomPlay(int id, String afxname, int vol);
    public native void SomStop(int id);
    public native void SomVolume(int id, int vol);

    public final void refreshDisplay() {
        labelText.setText(labels[index]);
        stateText.setText(playing ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        volumeText.setText(StringDecoder.decode("", "") + volume
                + StringDecoder.decode("", "") + SomRaio(volume) + StringDecoder.decode("", ""));
    }

    /** Avanca a selecao de forma circular e, se estiver tocando, troca o som em execucao. */
    public final void selectNext(int dir) {
        // Adding the length keeps the sum non-negative for dir down to -8: from index 0 with dir
        // -1, (0 - 1 + 8) % 8 = 7, so the selection wraps to the last entry.
        index = (index + dir + labels.length) % labels.length;
        // While playing, calling SomPlay again on the same id switches the sound without changing
        // the playing flag.
        if (playing && playId >= 0) SomPlay(playId, soundNames[index], volume);
        refreshDisplay();
    }

    public static SomVeiculo instance;

    /** The engine opens the car stereo of a vehicle: {@code playId} is the id its sound plays under, {@code playing} whether it plays now. */
    public static SomVeiculo show(NvEventQueueActivity activity, int playId, boolean playing) {
        SomVeiculo som = instance;
        // A new instance is made when none exists or the activity differs, so the views are
        // inflated and added once per activity.
        if (som == null || som.activity != activity) {
            som = instance = new SomVeiculo(activity);
            som.build();
        }
        som.playId = playId;
        som.playing = playing;
        // The dial shows the stored volume, so reopening restores the last value.
        som.progressBar.setProgress(som.volume);
        som.active = true;
        som.refreshDisplay();
        ViewUtils.fadeIn(som.rootLayout, true);
        activity.togglePlayer(1);
        return som;
    }

    public final void build() {
        // Inflated without a parent, then added as a full-screen content view over the activity.
        rootLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.som_veiculo, null);
        activity.addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panelLayout = rootLayout.findViewById(R.id.som_painel);
        iconLayout = rootLayout.findViewById(R.id.som_icone);
        titleText = rootLayout.findViewById(R.id.som_titulo);
        container = rootLayout.findViewById(R.id.som_lista);
        labelText = rootLayout.findViewById(R.id.som_nome);
        controlLayout = rootLayout.findViewById(R.id.som_controles);
        buttonLayout = rootLayout.findViewById(R.id.som_play);
        stateText = rootLayout.findViewById(R.id.som_estado);
        volumeText = rootLayout.findViewById(R.id.som_volume);
        progressBar = rootLayout.findViewById(R.id.som_dial);
        // The dial's touches go to TouchDispatcher, which is given this panel and 12.
        progressBar.setOnTouchListener(new TouchDispatcher(this, 12));
        rootLayout.findViewById(R.id.som_anterior).setOnClickListener(v -> selectNext(-1));
        rootLayout.findViewById(R.id.som_proximo).setOnClickListener(v -> selectNext(1));
        buttonLayout.setOnClickListener(v -> togglePlay());
        rootLayout.findViewById(R.id.som_fechar).setOnClickListener(v -> close());
    }

    /** Play starts the chosen sound at the dial's volume; stop ends it. */
    public final void togglePlay() {
        // Stop and play both use the playId that show set.
        if (playing) {
            SomStop(playId);
            playing = false;
        } else {
            SomPlay(playId, soundNames[index], volume);
            playing = true;
        }
        refreshDisplay();
    }

    /** Closes the stereo; the sound keeps playing. */
    public final void close() {
        // The views stay attached after fading out, and the next show for the same activity reuses
        // them.
        active = false;
        ViewUtils.fadeOut(rootLayout, true);
        activity.togglePlayer(0);
    }
}
