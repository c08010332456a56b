/*
 * Drives a seat-belt indicator overlay and a crash blackout screen, with every sound synthesized
 * as 16-bit mono 22050 Hz PCM. createOverlay must run first: it inflates and attaches both layouts
 * once, binds their views and builds three static AudioTracks (a double click, an alarm and a long
 * tick). The engine then calls atualizar to show the button and report the belt state, and alertar
 * to start or stop the blinking alert with its tick and a posted CintoTask. apagao shows the
 * blackout for a given time. Every delay goes through one main-thread Handler.
 */
package com.telnonex.game.ui;

import android.os.SystemClock;
import android.animation.ValueAnimator;
import Teste.ClickHandler;
import Teste.BlackoutTouchListener;
import Teste.CintoTask;

import android.annotation.SuppressLint;
import android.animation.ObjectAnimator;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.Random;

public class CintoSeguranca {
	// ==================================================
	// ESTADO
	// ==================================================

	public final NvEventQueueActivity activity;
	/**
	 * Uptime in ms at which the last blackout began.
	 */
	public long startTime;
	public FrameLayout buttonLayout;
	public View buttonView;
	public ImageView iconView;
	public View alertView;
	public ObjectAnimator alertAnimator;
	public FrameLayout blackoutLayout;
	public View blackoutView;
	public View flashView;
	public TextView titleView;
	public TextView subtitleView;
	public boolean isShown;
	/**
	 * Current alert state; alertar compares against it to ignore repeated requests.
	 */
	public boolean isAlarming;

	// ==================================================
	// CONTROLE DE AÇÕES DEFERIDAS
	// ==================================================

	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Posted when the alert starts and removed when it stops.
	 */
	public final CintoTask alertRunnable = new CintoTask(this, 0);

	/**
	 * Display density, used to express the blackout elevation in dp.
	 */
	public final float density;

	// ==================================================
	// SONS
	// ==================================================

	public AudioTrack beepTrack;
	public AudioTrack alarmTrack;
	public AudioTrack tickTrack;

	public CintoSeguranca(NvEventQueueActivity activity) {
		this.activity = activity;
		density = activity.getResources().getDisplayMetrics().density;
	}

	// ==================================================
	// NATIVE
	// ==================================================

	@SuppressWarnings("unused")
	public native void nativeAlternar();

	// ==================================================
	// GERADOR DE SONS
	// ==================================================

	public static short[] generateBeep(double volume) {
		// Example: 22050 × 0.045 = 992.25, truncated to 992 samples, about 45 ms.
		final int sampleRate = 22050;
		final double durationSeconds = 0.045;
		final int n = (int) (sampleRate * durationSeconds);
		short[] data = new short[n];

		// The fixed seed gives the same noise on every call, so two clicks differ only in volume.
		Random random = new Random(11);

		for (int i = 0; i < n; i++) {
			double time = i / (double) sampleRate;

			// Fast decay: at the last sample t ≈ 0.045 s, so the envelope is exp(-7.2) ≈ 0.0007.
			double decay = Math.exp(-time * 160.0);

			double noise = (random.nextDouble() * 2.0 - 1.0) * 0.55;

			double tone = Math.sin(2 * Math.PI * 2300.0 * time) * 0.45;

			double sample = (tone + noise) * decay;

			// Tone plus noise peaks at 1.0 before this halving, so with volume ≤ 1 every sample
			// stays within half of the short range.
			sample *= 0.50;

			data[i] = (short) (sample * volume * Short.MAX_VALUE);
		}

		return data;
	}

	/**
	 * Any failure while building or writing returns null, and every later play or stop checks the
	 * track for null first.
	 */
	public static AudioTrack buildTrack(short[] data) {
		try {
			// The format matches the generators (mono, 16-bit, 22050 Hz). The buffer holds 2 bytes
			// per sample, so the whole clip fits in one static write before any play.
			AudioTrack track = new AudioTrack.Builder()
					.setAudioAttributes(
							new AudioAttributes.Builder()
									.setUsage(AudioAttributes.USAGE_GAME)
									.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
									.build()
					)
					.setAudioFormat(
							new AudioFormat.Builder()
									.setEncoding(AudioFormat.ENCODING_PCM_16BIT)
									.setSampleRate(22050)
									.setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
									.build()
					)
					.setBufferSizeInBytes(data.length * 2)
					.setTransferMode(AudioTrack.MODE_STATIC)
					.build();

			track.write(data, 0, data.length);

			return track;

		} catch (Exception e) {
			return null;
		}
	}

	public final void createOverlay() {
		// Runs once; later calls return because buttonLayout is already set.
		if (buttonLayout != null) return;

		@SuppressLint("InflateParams")
        LayoutInflater inflater = activity.getLayoutInflater();

		buttonLayout = (FrameLayout) inflater.inflate(R.layout.cinto_botao, null);
		activity.addContentView(buttonLayout, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
		));

		blackoutLayout = (FrameLayout) inflater.inflate(R.layout.cinto_apagao, null);
		activity.addContentView(blackoutLayout, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
		));

		// 1000 dp of elevation draws the blackout layer above the button layer and the other
		// content views.
		blackoutLayout.setTranslationZ(1000 * density);

		buttonView = buttonLayout.findViewById(R.id.cinto_botao);
		iconView = buttonLayout.findViewById(R.id.cinto_icone);
		alertView = buttonLayout.findViewById(R.id.cinto_alerta);

		blackoutView = blackoutLayout.findViewById(R.id.cinto_apagao);
		flashView = blackoutLayout.findViewById(R.id.cinto_clarao);
		titleView = blackoutLayout.findViewById(R.id.cinto_titulo);
		subtitleView = blackoutLayout.findViewById(R.id.cinto_sub);

		buttonView.setOnClickListener(new ClickHandler(this,2));
		blackoutView.setOnTouchListener(new BlackoutTouchListener());

		short[] clique      = generateBeep(0.90);
		// 22050 × 0.07 = 1543 zero samples, a 70 ms gap between the two clicks.
		short[] silencioClique = new short[(int)(22050 * 0.07)];
		short[] cliqueDup   = generateBeep(1.00);

		short[] beep = concatSamples(clique, silencioClique, cliqueDup);

		beepTrack = buildTrack(beep);

		double duracao    = 0.28;
		int    sr         = 22050;
		// 22050 × 0.28 = 6174 samples.
		int    toneSamples  = (int)(sr * duracao);

		short[] tone = generateBeep(0.70);

		short[] silencio = new short[toneSamples];

		Random rng = new Random(5);

		double valueX = 0;

		double amp = 0.22;

		for (int i = 0; i < toneSamples; i++) {

			// One-pole low-pass over seeded noise: each step keeps 80% of the previous value,
			// which softens the raw noise.
			valueX = valueX * 0.8 + (rng.nextDouble() * 2.0 - 1.0) * 0.2;

			double t = i;

			// The envelope rises from 0 and falls back to 0 across the buffer, with an extra
			// exp(-3) tilt toward the end.
			double env = Math.sin(Math.PI * t / toneSamples) *
					Math.exp(t * -3.0 / toneSamples);

			silencio[i] = (short)(env * valueX * amp * Short.MAX_VALUE);
		}

		// Alarm clip: the 45 ms beep followed by 280 ms of shaped noise.
		short[] alarmData = concatSamples(tone, silencio);

		alarmTrack = buildTrack(alarmData);

		// 3.2 s = 70560 samples.
		int    tickLen      = (int) (sr * 3.20);
		short[] tickData    = new short[tickLen];
		double  tickOmega1  = 25761.059759436303; // 2π·4100 Hz
		double  tickOmega2  = 51522.119518872605; // 2π·8200 Hz
		double  decayRate   = 0.9;
		double  fadeIn_dur  = 0.06;
		double  flutterOmega = 19.477874452256717; // 2π·3.1 Hz
		double  flutter_depth = 0.15;

		for (int i = 0; i < tickLen; i++) {
			double t_tick = i / (double) sr;
			// Ramps in over the first 60 ms so the clip does not start with a click.
			double fadeIn = Math.min(1.0, t_tick / fadeIn_dur);
			double env    = Math.exp(-t_tick * decayRate) * fadeIn;
			// Amplitude wobbles between 0.70 and 1.00 at 3.1 Hz.
			double amplitude = (Math.sin(flutterOmega * t_tick) * flutter_depth + 0.85) * env;
			double sinV   = Math.sin(tickOmega1 * t_tick) * 0.80;
			// The 0.07 scale keeps the tick quiet. By 3.2 s the decay has fallen to exp(-2.88) ≈
			// 0.056.
			double v      = (Math.sin(t_tick * tickOmega2) * 0.20 + sinV) * amplitude * 0.07;
			tickData[i]   = (short) (v * Short.MAX_VALUE);
		}

		tickTrack = buildTrack(tickData);
	}

	// ==================================================
	// auxiliares
	// ==================================================

	public static short[] concatSamples(short[]... samples) {

		// Lengths are summed first so the result is allocated once; the inputs are then copied in
		// argument order.
		int total = 0;

		for (short[] sample : samples)
			total += sample.length;

		short[] result = new short[total];

		int offset = 0;

		for (short[] sample : samples) {

			System.arraycopy(sample, 0, result, offset, sample.length);

			offset += sample.length;
		}

		return result;
	}

	// ==================================================
	// ENTRADAS DO MOTOR
	// ==================================================

	/** The engine shows or hides the belt button (in a vehicle or not) and tells whether the belt is on; a change clicks. */
	public final void atualizar(boolean mostrar, boolean colocado) {
		// buttonLayout and iconView exist only after createOverlay.
		isShown = mostrar;
		buttonLayout.setVisibility(mostrar ? View.VISIBLE : View.GONE);
		float alpha = colocado ? 1.0f : 0.4f;
		// The icon alpha doubles as the stored belt state, so the click plays only when it changes
		// between 0.4 and 1.0. Stopping and resetting the head makes the static clip restart from
		// its beginning.
		if (iconView.getAlpha() != alpha && beepTrack != null) {
			beepTrack.stop();
			beepTrack.setPlaybackHeadPosition(0);
			beepTrack.play();
		}
		iconView.setAlpha(alpha);
		// Buckling up also ends any running alert.
		if (colocado) alertar(false);
	}

	/** The engine starts (driving unbelted) or stops the blinking alert and its alarm. */
	public final void alertar(boolean ligar) {
		// A request for the current state returns here, so no second animator or post is started.
		if (ligar == isAlarming) return;
		isAlarming = ligar;
		if (ligar) {
			alertView.setVisibility(View.VISIBLE);
			// Blinks alpha from 1.0 to 0.2 over 500 ms and back, forever.
			alertAnimator = ObjectAnimator.ofFloat(alertView, View.ALPHA, 1.0f, 0.2f);
			alertAnimator.setDuration(500L);
			alertAnimator.setRepeatMode(ValueAnimator.REVERSE);
			alertAnimator.setRepeatCount(ValueAnimator.INFINITE);
			alertAnimator.start();
			if (tickTrack != null) tickTrack.play();
			// Posted at once, with no delay.
			handler.post(alertRunnable);
			return;
		}
		// The stop path undoes the start path: pending task, animation, view, then both tracks.
		handler.removeCallbacks(alertRunnable);
		if (alertAnimator != null) {
			alertAnimator.cancel();
			alertAnimator = null;
		}
		alertView.setVisibility(View.INVISIBLE);
		if (alarmTrack != null) alarmTrack.stop();
		if (tickTrack != null) tickTrack.stop();
	}

	/** A crash without the belt: the screen goes black with a flash and the engine's title and subtitle for the given time. */
	public final void apagao(String titulo, String subtitulo, long duracao) {
		startTime = SystemClock.uptimeMillis();
		titleView.setText(titulo);
		subtitleView.setText(subtitulo);
		blackoutView.setVisibility(View.VISIBLE);
		flashView.setAlpha(1.0f);
		// The flash fades from fully opaque to clear in 600 ms.
		flashView.animate().alpha(0.0f).setDuration(600L).start();
		// The blackout hides after duracao ms. This post is separate from alertRunnable, so
		// alertar does not cancel it.
		handler.postDelayed(() -> blackoutView.setVisibility(View.GONE), duracao);
	}
}
