/*
 * A charging-station overlay fed by the engine. showEletroPosto keeps one static instance per
 * activity, stores the budget, battery level, bonus count and unit price, builds the views once
 * through show() and renders them with updateUi(). atualizar takes later state reports, plays the
 * success chime when the state first becomes 2, and renders again. updateUi reads the state value
 * (0 to 3) to choose texts, colours and the action button tint. Both sounds are sine tones
 * generated in code and held in AudioTracks.
 */
package com.telnonex.game.ui;

import Teste.ActionClickListener;
import Teste.BatteryView;
import Teste.ChipClickListener;
import Teste.StringDecoder;

import android.content.res.ColorStateList;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.Locale;

public class EletroPosto {
    public final NvEventQueueActivity activity;

    public FrameLayout rootView;
    public BatteryView batteryView;
    public TextView subtitleText;
    public TextView statusText;
    public TextView costText;
    public TextView actionText;
    public final TextView[] levelButtons = new TextView[3];
    /**
     * Matches levelButtons by index, so the three chips stand for 50, 80 and 100 percent.
     */
    public static final int[] targetLevels = {50, 80, 100};

    public AudioTrack startSound;
    public AudioTrack successSound;
    public static boolean soundsLoaded = false;

    public int state;
    public int budget;
    public int batteryLevel;
    /**
     * The chosen target level. It starts at 100, marks the selected chip and sets how many levels
     * are missing.
     */
    public int maxLevel = 100;
    public int bonusCount;
    public int costPerUnit;

    public native void nativeAcao(int accao, int nivelAlvo);

    public EletroPosto(NvEventQueueActivity activity) {
        this.activity = activity;
        // The flag is static, so every new instance resets it for all instances.
        soundsLoaded = false;
    }

    /**
     * Makes a static-mode, 16-bit mono track at 22050 Hz holding the whole sound. The buffer size
     * is samples × 2 because each short takes two bytes: 1102 samples need 2204 bytes. Any failure
     * returns null, so callers must check for null before playing.
     */
    public static AudioTrack createTrack(short[] samples) {
        try {
            AudioTrack track = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(22050)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build())
                    .setBufferSizeInBytes(samples.length * 2)
                    .setTransferMode(AudioTrack.MODE_STATIC)
                    .build();
            // In static mode the data must be written before play(). Playback then starts from
            // this buffer.
            track.write(samples, 0, samples.length);
            return track;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The sample count is duration × 22050, truncated: 0.05 s gives 1102 samples. The fade is
     * min(1102 / 4, 73) = 73 samples. Below 4 samples the fade is 0 and every sample gets envelope
     * 1.0, so nothing divides by zero.
     */
    public static short[] generateTone(double freq, double durationSeconds, double volume) {
        int sampleRate = 22050;
        int samples = (int) (durationSeconds * sampleRate);
        short[] result = new short[samples];
        // Linear fade in and out over at most 73 samples at each end
        int fadeSamples = Math.min(samples / 4, 73);
        for (int i = 0; i < samples; i++) {
            // The envelope rises over the first fadeSamples, stays at 1.0 in the middle and falls
            // as (samples − i) / fadeSamples at the end. With 1102 samples, i = 36 gives 36/73 ≈
            // 0.49 and the last sample gives 1/73.
            double envelope = (i < fadeSamples) ? (double) i / fadeSamples : (i <= samples - fadeSamples) ? 1.0 : (double) (samples - i) / fadeSamples;
            // The sine value is scaled by volume and the envelope and then to the 16-bit range. At
            // volume 0.5 the peak is about 16383.
            result[i] = (short) (Math.sin(2.0 * Math.PI * freq * i / sampleRate) * volume * envelope * 32767.0);
        }
        return result;
    }

    /**
     * One pass sums the lengths, and a second copies each array in order after the one before it.
     */
    public static short[] concat(short[]... arrays) {
        int total = 0;
        for (short[] arr : arrays) total += arr.length;
        short[] result = new short[total];
        int pos = 0;
        for (short[] arr : arrays) {
            System.arraycopy(arr, 0, result, pos, arr.length);
            pos += arr.length;
        }
        return result;
    }

    public final void show() {
        // show() builds at most once per instance. Later calls keep the existing views, listeners
        // and sounds.
        if (rootView != null) return;

        rootView = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.eletroposto, null);
        activity.addContentView(rootView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        subtitleText = rootView.findViewById(R.id.eletro_sub);
        statusText = rootView.findViewById(R.id.eletro_status);
        costText = rootView.findViewById(R.id.eletro_custo);
        actionText = rootView.findViewById(R.id.eletro_botao);

        levelButtons[0] = rootView.findViewById(R.id.eletro_alvo50);
        levelButtons[1] = rootView.findViewById(R.id.eletro_alvo80);
        levelButtons[2] = rootView.findViewById(R.id.eletro_alvo100);

        // The battery graphic is created in code and fills the placeholder area of the layout.
        batteryView = new BatteryView(activity);
        FrameLayout batteryArea = rootView.findViewById(R.id.eletro_bateria_area);
        batteryArea.addView(batteryView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        for (int i = 0; i < levelButtons.length; i++) {
            // Each chip gets its own copy of its target, paired with code 1 for its listener.
            final int target = targetLevels[i];
            levelButtons[i].setOnClickListener(new ChipClickListener(this, target, 1));
        }

        // The action button takes code 0 and the close button code 1. Both go to the same listener
        // type, which receives this object.
        actionText.setOnClickListener(new ActionClickListener(this, 0));

        rootView.findViewById(R.id.eletro_fechar).setOnClickListener(new ActionClickListener(this, 1));

        // A 140 Hz tone, then 441 zero samples (20 ms of silence at 22050 Hz), then two rising
        // tones at 880 and 1320 Hz.
        startSound = createTrack(concat(
                generateTone(140, 0.05, 0.5),
                new short[441],
                generateTone(880, 0.06, 0.25),
                generateTone(1320, 0.08, 0.25)));

        // Three rising tones lasting 0.09, 0.09 and 0.16 s, about 0.34 s in all.
        successSound = createTrack(concat(
                generateTone(988, 0.09, 0.3),
                generateTone(1319, 0.09, 0.3),
                generateTone(1760, 0.16, 0.3)));
    }

    public final void updateUi() {
        boolean processing = (state == 1);

        // Only the drawn level is clamped: 120 draws as 100 and −5 as 0. The batteryLevel field
        // stays as it is for the checks below.
        batteryView.level = Math.max(0, Math.min(100, batteryLevel));
        // The target marker shows only when idle or showing a message. It is −1 while charging (1)
        // or full (2).
        batteryView.target = (!processing && state != 2) ? maxLevel : -1;
        batteryView.charging = processing;
        batteryView.invalidate();

        for (int i = 0; i < levelButtons.length; i++) {
            int target = targetLevels[i];
            // A chip can be tapped only if it is above the current level and nothing is charging.
            // At 60 %, the 50 chip is disabled while 80 and 100 stay enabled.
            levelButtons[i].setEnabled(target > batteryLevel && !processing);
            levelButtons[i].setSelected(target == maxLevel && state != 2);
        }

        // This never goes below zero: target 100 at level 35 gives 65, and a level above the
        // target gives 0.
        int missingLevels = Math.max(0, maxLevel - batteryLevel);

        switch (state) {
            case 1:
                statusText.setText(String.format(Locale.US, StringDecoder.decode("", ""), maxLevel));
                statusText.setTextColor(0xFF2BD9A0);
                costText.setText(String.format(Locale.US, StringDecoder.decode("", ""), bonusCount));
                actionText.setText(StringDecoder.decode("", ""));
                actionText.setBackgroundTintList(ColorStateList.valueOf(0xFFFF6B6B));
                break;

            case 2:
                statusText.setText(StringDecoder.decode("", ""));
                statusText.setTextColor(0xFF2BD9A0);
                costText.setText(String.format(Locale.US, StringDecoder.decode("", ""), bonusCount));
                actionText.setText(StringDecoder.decode("", ""));
                actionText.setBackgroundTintList(null);
                break;

            case 3:
                // atualizar stores the engine's message in the status view's tag. Without one, a
                // fixed fallback text is shown.
                Object originalTagObj = statusText.getTag();
                String originalMessage = (originalTagObj != null)
                        ? originalTagObj.toString()
                        : StringDecoder.decode("", "");
                statusText.setText(originalMessage);
                statusText.setTextColor(0xFFFFB74D);
                costText.setText(bonusCount > 0 ? String.format(Locale.US, StringDecoder.decode("", ""), bonusCount) : "");
                actionText.setText(batteryLevel >= 100 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                actionText.setBackgroundTintList(null);
                // A message that arrives with a full battery moves the panel to state 2 after this
                // render has drawn it. This skips atualizar, so the success sound does not play
                // for this change.
                if (batteryLevel >= 100) state = 2;
                break;

            default:
                if (batteryLevel >= 100) {
                    statusText.setText(StringDecoder.decode("", ""));
                    costText.setText("");
                } else {
                    statusText.setText(StringDecoder.decode("", ""));
                    // The total is missing levels × unit price, for example 65 × 3 = 195. The cost
                    // turns green when it fits the budget and red when it does not.
                    int totalCost = missingLevels * costPerUnit;
                    costText.setText(String.format(Locale.US, StringDecoder.decode("", ""), missingLevels, totalCost));
                    costText.setTextColor(totalCost <= budget ? 0xFF2BD9A0 : 0xFFFF6B6B);
                }
                statusText.setTextColor(0xB3FFFFFF);
                actionText.setText(StringDecoder.decode("", ""));
                actionText.setBackgroundTintList(null);
                break;
        }
        
        // The state is checked after the change above, so a message state that became 2 also drops
        // its stored message.
        if (state != 3) statusText.setTag(null);
    }

    /**
     * The one panel that the engine calls reach through showEletroPosto.
     */
    public static EletroPosto instance;

    /** The engine opens the charging station: the player's budget, the battery level (%), the bonus charges and the price of one %. */
    public static EletroPosto showEletroPosto(NvEventQueueActivity activity, int budget, int battery, int bonus, int costPerUnit) {
        EletroPosto posto = instance;
        // The instance is reused only for the same activity. A new activity gets a new instance,
        // whose show() inflates fresh views there.
        if (posto == null || posto.activity != activity) {
            posto = instance = new EletroPosto(activity);
        }
        posto.budget = budget;
        posto.batteryLevel = battery;
        posto.bonusCount = bonus;
        posto.costPerUnit = costPerUnit;
        // Each opening starts in the idle state, whatever state was left from before.
        posto.state = 0;
        posto.show();
        activity.togglePlayer(1);
        posto.updateUi();
        return posto;
    }

    /** The engine reports the charge: state 0 idle, 1 charging, 2 full, 3 a message; the battery level (%) and the bonus charges. */
    public final void atualizar(int state, int battery, int bonus, String message) {
        // The chime plays only when the state changes into 2, not on repeated reports of 2. It is
        // stopped and rewound first because a finished static track does not replay from its end.
        if (state == 2 && this.state != 2 && successSound != null) {
            successSound.stop();
            successSound.setPlaybackHeadPosition(0);
            successSound.play();
        }
        this.state = state;
        batteryLevel = battery;
        bonusCount = bonus;
        // Only state 3 writes the tag. For other states updateUi clears it, so an old message
        // never comes back. show() must have run, because this and updateUi use the views.
        if (state == 3) {
            statusText.setTag(message);
        }
        updateUi();
    }
}
