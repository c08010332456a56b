/*
 * Drives an on-screen radio handset. showRadio keeps one instance per activity, and build creates
 * the layered views, the tones and the saved volume. The engine pushes state through update. User
 * input arrives as key codes, scroll steps and volume changes from the dial listener, plus the
 * push-to-talk touch dispatcher. Each change edits fields, then refreshDial copies them into the
 * dial's state and repaints the ring, the channel read-out and the status pill; layoutOverlays
 * places the side views from the dial's coordinates. Timed actions are RadioTasks on one
 * main-thread handler, and each is removed before it is posted again, so only the latest pending
 * run of each fires.
 */
package com.telnonex.game.ui;

import Teste.LerpUtil;
import Teste.StringDecoder;
import Teste.RadioTask;
import Teste.RadioTone;
import Teste.RadioListener;
import Teste.DisplayState;
import Teste.RadioVolumeView;
import Teste.TouchDispatcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

public class RadioComunicador implements RadioListener {
        /**
         * Static flag set by show, cleared by hide and the constructor; the status pill shows only
         * while it is true.
         */
        public static boolean radioOn;

        public final NvEventQueueActivity activity;
        public FrameLayout panel;
        public RadioVolumeView dial;
        public TextView messageLabel, topLabel, frequencyText;
        public View leftButton, downButton, extraView, pttButton, ringView;
        public final SharedPreferences prefs;
        /**
         * Screen density, used to turn dp sizes such as 28 dp into pixels.
         */
        public final float density;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public RadioTone tone;

        /**
         * The channel the engine reports, as set by update.
         */
        public int defaultChannel = 100;
        public int signalLevel = 0;
        /**
         * currentChannel is the channel picked locally by scrolling or typing, and -1 means none;
         * savedChannel stays -1 until update supplies one.
         */
        public int savedChannel = -1, currentChannel = -1;
        /**
         * Linear volume from 0 to 1; it is stored in preferences as a whole percentage.
         */
        public float volume = 0.80f;
        public boolean powered, locked, transmitting, receiving, muted, volumeShown, busy;
        /**
         * Caches the last pill tint so that setBackgroundTintList runs only when the colour
         * changes.
         */
        public int lastColor;
        public String lastStatus = "", callerName = "", notice = "", transientText = "";

        /**
         * Digits typed so far, at most three, with no leading zero.
         */
        public final StringBuilder digitBuffer = new StringBuilder();

        /**
         * Each task is tagged with an index. Their delays are set where they are posted: tune 600
         * ms, clear 450 ms, volume 1300 ms, and notice and toast 2600 ms each.
         */
        public final RadioTask clearDigitsTask = new RadioTask(this,0);
        public final RadioTask tuneTask = new RadioTask(this,1);
       	public final RadioTask volumeTask = new RadioTask(this,2);
       	public final RadioTask pttTask = new RadioTask(this,3);
       	public final RadioTask noticeTask = new RadioTask(this,4);
       	public final RadioTask toastTask = new RadioTask(this,5);

        static {
                StringDecoder.decode("","");
        }

        public RadioComunicador(NvEventQueueActivity activity) {
                this.activity = activity;
                this.prefs = activity.getSharedPreferences(StringDecoder.decode("",""), Context.MODE_PRIVATE);
                this.density = activity.getResources().getDisplayMetrics().density;
                radioOn = false;
        }

        public final void stepChannel(int delta) {
                // Stepping throws away any half-typed number.
                digitBuffer.setLength(0);
                int base = currentChannel > 0 ? currentChannel : defaultChannel;
                // Wraps around within 1 to 999. For example, base 999 with delta 1 gives
                // ((998+1)%999+999)%999+1 = 1, and base 1 with delta -10 gives
                // ((-10)%999+999)%999+1 = 990.
                int next = ((base - 1 + delta) % 999 + 999) % 999 + 1;
                currentChannel = next;

                Handler h = handler;
                RadioTask tune = tuneTask;
                // Debounce: each step re-arms tuneTask, so fast scrolling fires it only once, 600
                // ms after the last step.
                h.removeCallbacks(tune);
                h.postDelayed(tune, 600);

                refreshDial();
        }

        public final void applyVolume() {
                // Mute sends 0 but keeps volume, so unmuting restores the previous level.
                float v = muted ? 0.0f : volume;
                nativeVolume(v);

                RadioTone t = tone;
                if (t != null) {
                        // Clamped to 0 to 1 for the tone player.
                        t.volume = Math.max(0.0f, Math.min(1.0f, v));
                }

                RadioVolumeView d = dial;
                if (d != null) {
                        // The dial shows the stored level even while muted.
                        d.state.volume = volume;
                }
        }

        public final void updateStatusLabel() {
                if (panel == null) return;

                // Counts the dial as closed when its animation progress is under 0.01. The pill's
                // priority is the transient text first, then the volume percentage while closed,
                // then notice, transmit and receive while closed and powered.
                boolean off = dial.animationProgress < 0.01f;
                String text = "";
                // Defaults are a dark translucent background with white text; a notice switches to
                // amber with dark text, transmitting to red and receiving to green.
                int bg = 0xe61b2733, fg = 0xffffffff;

                if (!transientText.isEmpty()) {
                        text = transientText;
                } else if (off && volumeShown) {
                        // Shows the volume as a rounded percentage, for example 0.8 becomes 80.
                        text = StringDecoder.decode("","") + Math.round(volume * 100.0f) + StringDecoder.decode("","");
                } else if (off && powered) {
                        if (!notice.isEmpty()) {
                                text = notice; bg = 0xf2ffb300; fg = 0xff2b1d00;
                        } else if (transmitting) {
                                text = StringDecoder.decode("",""); bg = 0xf2d32f2f;
                        } else if (receiving) {
                                text = callerName.isEmpty() ? StringDecoder.decode("","") : StringDecoder.decode("","") + callerName;
                                bg = 0xf22e7d32;
                        }
                }

                // The pill appears only when the radio is on, not locked, the dial is visible and
                // there is text; otherwise it is set to GONE.
                if (radioOn && !locked && dial.getVisibility() == View.VISIBLE && !text.isEmpty()) {
                        // Skips setText when the text is unchanged, which avoids needless
                        // relayout.
                        if (!text.contentEquals(messageLabel.getText())) {
                                messageLabel.setText(text);
                        }
                        if (bg != lastColor) {
                                lastColor = bg;
                                messageLabel.setBackgroundTintList(ColorStateList.valueOf(bg));
                        }
                        messageLabel.setTextColor(fg);
                        if (messageLabel.getVisibility() != View.VISIBLE) {
                                messageLabel.setVisibility(View.VISIBLE);
                                // layoutOverlays positions the pill only while it is visible, so
                                // it must run again once the pill appears.
                                layoutOverlays();
                        }
                } else {
                        if (messageLabel.getVisibility() != View.GONE) {
                                messageLabel.setVisibility(View.GONE);
                        }
                }
        }

        public final void refreshDial() {
                if (panel == null) return;

                DisplayState s = dial.state;
                s.powered = powered;
                s.busy = busy;
                s.transmitting = transmitting;
                // Incoming traffic is not drawn while this radio is transmitting.
                s.receiving = receiving && !transmitting;
                s.muted = muted;
                s.volumeShown = volumeShown;
                s.volume = volume;
                s.signalLevel = signalLevel;
                // Bars are clamped to 1 to 4 while powered, so level 0 draws 1 bar and 7 draws 4;
                // an unpowered radio draws 0.
                s.signalBars = powered ? Math.max(1, Math.min(4, signalLevel)) : 0;

                // True only when a local choice differs from the engine's channel.
                boolean hasChannel = (currentChannel > 0 && currentChannel != defaultChannel);

                if (digitBuffer.length() > 0) {
                        StringBuilder sb = new StringBuilder(digitBuffer);
                        while (sb.length() < 3) sb.append('_');
                        s.frequencyText = sb.toString();
                        s.showDigits = true;
                } else {
                        // Without typed digits, shows the local channel if it differs and the
                        // engine's channel otherwise; digits are flagged only in the first case.
                        s.frequencyText = String.valueOf(hasChannel ? currentChannel : defaultChannel);
                        s.showDigits = hasChannel;
                }

                // Label priority is notice (mode 3), transmitting (1), receiving (2), typing,
                // local channel, and finally the status from the engine.
                if (!notice.isEmpty()) {
                        s.labelMode = 3;
                        s.labelText = notice;
                } else if (transmitting) {
                        s.labelMode = 1;
                        s.labelText = StringDecoder.decode("","");
                } else if (receiving) {
                        s.labelMode = 2;
                        s.labelText = callerName.isEmpty() ? StringDecoder.decode("","") : callerName;
                } else if (digitBuffer.length() > 0) {
                        s.labelMode = 0;
                        s.labelText = StringDecoder.decode("","");
                } else if (hasChannel) {
                        s.labelMode = 0;
                        s.labelText = StringDecoder.decode("","");
                } else {
                        s.labelMode = 0;
                        s.labelText = lastStatus.isEmpty() ? StringDecoder.decode("","") : lastStatus;
                }

                dial.invalidate();

                // The screen ring lights for transmit; it lights for receive only when powered,
                // and is cleared otherwise.
                if (transmitting)
                        ringView.setBackgroundResource(R.drawable.radio_anel_tx);
                else if (receiving && powered)
                        ringView.setBackgroundResource(R.drawable.radio_anel_rx);
                else
                        ringView.setBackground(null);

                // The read-out always shows the engine's channel, not the local pick.
                frequencyText.setText(powered
                                ? ("" + defaultChannel + StringDecoder.decode("",""))
                                        : StringDecoder.decode("",""));

                // Refreshes the pill last so that it matches the state just drawn.
                updateStatusLabel();
        }

        public final void onScroll(int delta) {
                // An unpowered radio only shows the toast; while busy, scroll input is dropped
                // without a sound.
                if (!powered) { showToast(); return; }
                if (busy) return;
                RadioTone t = tone;
                if (t != null) t.play(t.clickTone);
                stepChannel(delta);
        }

		/**
		 * Shows transientText, and toastTask is re-armed so the text stays 2600 ms after the
		 * latest call.
		 */
		public final void showToast() {
                transientText = StringDecoder.decode("","");
                Handler h = handler;
                RadioTask r = toastTask;
                h.removeCallbacks(r);
                h.postDelayed(r, 2600);
                updateStatusLabel();
        }

		public final void hide() {
			// Releases push-to-talk first, so the native side is never left transmitting after the
			// radio is hidden.
			stopTransmit();
			radioOn = false;
        	// radioOn is cleared even if the panel was never built.
        	if (panel == null) return;

        	panel.setVisibility(View.GONE);
        	dial.hide();
        	dial.setVisibility(View.GONE);
			topLabel.setVisibility(View.GONE);
			leftButton.setVisibility(View.GONE);
			downButton.setVisibility(View.GONE);
			messageLabel.setVisibility(View.GONE);
			extraView.setVisibility(View.GONE);
		}

		/**
		 * Needs build to have run, because panel is dereferenced right away; showRadio does this.
		 */
		public final void show() {
			radioOn = true;
        	panel.setVisibility(View.VISIBLE);
			// When locked, the dial and its side controls are hidden and only extraView is shown.
			if (locked) dial.hide();

			int v = locked ? View.GONE : View.VISIBLE;
			dial.setVisibility(v);
		    topLabel.setVisibility(v);
		    leftButton.setVisibility(v);
		    downButton.setVisibility(v);
		    extraView.setVisibility(locked ? View.VISIBLE : View.GONE);

			refreshDial();
			layoutOverlays();
		}

        /**
         * The notice stays until noticeTask runs 2600 ms after the latest call; flash adds the
         * error tone.
         */
        public final void showNotice(String text, boolean flash) {
                notice = text;
                if (flash) {
                        RadioTone t = tone;
                        if (t != null) t.play(t.errorTone);
                }
                Handler h = handler;
                RadioTask r = noticeTask;
                h.removeCallbacks(r);
                h.postDelayed(r, 2600);
                refreshDial();
        }

        public final void layoutOverlays() {
                if (panel == null) return;

                RadioVolumeView d = dial;
                // A scale of zero or less means the dial has not been fitted to the panel yet, so
                // there is nothing to position against.
                if (d.scale <= 0.0f) return;

                float t = d.animationProgress;
                float panelH = panel.getHeight();
                // Falls back to the 28 by 82 dp size given in build until the label has been
                // measured.
                float w = topLabel.getWidth() > 0 ? (float) topLabel.getWidth() : density * 28.0f;
                float h = topLabel.getHeight() > 0 ? (float) topLabel.getHeight() : density * 82.0f;

                float cyClosed = dial.toViewY(820.0f);
                // Interpolates the label's centre between dial y 820 (t = 0) and 1177 (t = 1),
                // then clamps it 6 dp inside the panel.
                float topY = (dial.toViewY(1177.0f) - cyClosed) * t + cyClosed - h / 2.0f;
                float topYFinal = Math.max(density * 6.0f, Math.min(panelH - h - density * 6.0f, topY));

                float topXBase = dial.toViewX(34.0f) - w;
                topLabel.setTranslationX(topXBase + density * 4.0f);
                topLabel.setTranslationY(topYFinal);

                // Both buttons sit 28 dp wide plus 4 dp of gap left of dial x 0; the down button
                // goes 36 dp below the first.
                float btnX = dial.toViewX(0.0f) - density * 28.0f - density * 4.0f;
                float btnY = Math.max(dial.toViewY(40.0f), density * 8.0f);
                leftButton.setTranslationX(btnX);
                leftButton.setTranslationY(btnY);
                downButton.setTranslationX(btnX);
                downButton.setTranslationY(btnY + density * 28.0f + density * 8.0f);

                if (messageLabel.getVisibility() == View.VISIBLE) {
                        float mw = messageLabel.getWidth();
                        float mh = messageLabel.getHeight() > 0 ? (float) messageLabel.getHeight() : density * 26.0f;
                        float centerPanelY = dial.toViewY(RadioVolumeView.PANEL_RECT.centerY()) - mh / 2.0f;
                        // The pill starts above the top label with an 8 dp gap and moves towards
                        // the centre of the dial's panel rectangle as t grows; it is clamped 6 dp
                        // inside the panel.
                        float cxClosed = topYFinal - mh - density * 8.0f;
                        float my = LerpUtil.lerp(cxClosed, centerPanelY, t, centerPanelY);
                        float mx = dial.toViewX(40.0f) - mw - density * 8.0f;
                        messageLabel.setTranslationX(mx);
                        messageLabel.setTranslationY(Math.max(density * 6.0f, Math.min(panelH - mh - density * 6.0f, my)));
                }
        }

	public final void stopTransmit() {
        // Does nothing unless a transmission is active, so the native release and end tone happen
        // only once.
        if (!transmitting) return;
        transmitting = false;
        nativePtt(false);

        RadioTone t = tone;
        if (t != null) t.stop(t.endTone);

        View b1 = topLabel;
        // Both views drive push-to-talk through the same dispatcher, so both are un-pressed.
        if (b1 != null) b1.setPressed(false);
        View b2 = pttButton;
        if (b2 != null) b2.setPressed(false);
        refreshDial();
	}

	/**
	 * Key codes: 0 to 9 are digits, 10 backspace, 11 and 14 confirm, 12 saved channel, 13 mute, 15
	 * backspace or close, 16 and 17 step by plus or minus 1, 18 by minus 10 and 19 by plus 10;
	 * other codes only click.
	 */
	public final void onKey(int key) {
			if (!powered) { showToast(); return; }
			if (busy) return;

			RadioTone t = tone;
			if (t != null) t.play(t.clickTone);

			RadioTask clearTask = clearDigitsTask;
                        RadioTask tuneTaskLocal = tuneTask;
                        Handler h = handler;
                        StringBuilder sb = digitBuffer;

			if (key >= 0 && key <= 9) {
				if (sb.length() >= 3) return;
				// A leading zero is ignored, so pressing 0, 4, 2 gives 42, and a fourth digit is
				// dropped.
				if (sb.length() == 0 && key == 0) return;

				h.removeCallbacks(tuneTaskLocal);
				h.removeCallbacks(clearTask);
				// Typing cancels a pending tune and clear and drops the local channel.
				currentChannel = -1;
				sb.append(key);
				refreshDial();
				return;
			}

			switch (key) {
			case 10: // backspace
                                // With nothing typed, backspace does nothing.
                                if (sb.length() == 0) break;
                                sb.setLength(sb.length() - 1);
                                refreshDial();
                                return;

			case 11: // confirm
                        case 14:
                                // With nothing typed, confirm tunes the local channel at once,
                                // skipping the debounce, if it differs from the engine's;
                                // otherwise it closes the dial panel.
                                if (sb.length() == 0) {
                                        int cc = currentChannel;
                                        if (cc > 0 && cc != defaultChannel) {
                                                h.removeCallbacks(tuneTaskLocal);
                                                nativeFrequencia(currentChannel);
                                                return;
                                        }
                                        dial.setPanelOpen(false);
                                        return;
                                }

				// The buffer holds one to three digits with no leading zero, so the parse gives a
				// value from 1 to 999.
				int value = Integer.parseInt(sb.toString());
				sb.setLength(0);
				if (value < 1 || value > 999) {
	                if (tone != null) tone.play(tone.errorTone);
					showNotice(StringDecoder.decode("",""), false);
					return;
				}

				// Typing the engine's own channel sends nothing. For example, with the engine on
				// 100, typing 100 only clears the buffer.
				if (value != defaultChannel) {
					currentChannel = value;
					nativeFrequencia(value);
				}

				refreshDial();
				h.removeCallbacks(clearTask);
				// clearDigitsTask runs 450 ms after a confirm.
				h.postDelayed(clearTask, 450);
				return;

			case 12: // saved channel
                                int rc = savedChannel;
                                // The saved channel must be at least 1 and differ from the
                                // engine's channel; otherwise the radio plays the error tone and
                                // shows a notice.
                                if (rc < 1 || rc == defaultChannel) {
                                        if (tone != null) tone.play(tone.errorTone);
                                        showNotice(StringDecoder.decode("",""), false);
                                        return;
                                }
                                sb.setLength(0);
                                h.removeCallbacks(tuneTaskLocal);
                                currentChannel = rc;
                                nativeFrequencia(rc);
                                refreshDial();
                                return;

			case 13: // mudo
                                muted = !muted;
                                applyVolume();
                                // The click plays only when unmuting, since muting sets the tone
                                // volume to 0.
                                if (!muted && tone != null) tone.play(tone.clickTone);
                                refreshDial();
                                return;

			case 15: // backspace or close
                                // With an empty buffer this closes the dial panel; otherwise it
                                // deletes one digit.
                                if (sb.length() == 0) {
                                        dial.setPanelOpen(false);
                                        break;
                                }
                                if (sb.length() == 0) break;
                                sb.setLength(sb.length() - 1);
                                refreshDial();
                                return;

			case 16:
                                stepChannel(1);
                                return;
			case 17:
                                stepChannel(-1);
                                return;
			case 18:
                                stepChannel(-10);
                                return;
			case 19:
				stepChannel(10);
                                return;
			}
	}

	/**
	 * Any change unmutes the radio and shows the level for 1300 ms; only when start is true is the
	 * value saved and the click played.
	 */
	public final void setVolume(float value,boolean start) {
			volume = value;
			muted = false;
			applyVolume();
			volumeShown = true;

			Handler h = handler;
			RadioTask r = volumeTask;
			h.removeCallbacks(r);
			h.postDelayed(r, 1300);

			refreshDial();

			if (!start) return;

			// Saved as a rounded percentage, for example 0.456 is stored as 46 and read back by
			// build as 0.46.
			prefs.edit().putInt(StringDecoder.decode("",""), Math.round(value * 100.0f)).apply();

			RadioTone t = tone;
			if (t != null) t.play(t.clickTone);
	}

	public native void nativeLigar(boolean on);


	public native void nativePtt(boolean pressed);
	public native void nativeVolume(float v);
	public native void nativeFrequencia(int file);

	public static RadioComunicador instance;

	/** The engine opens the radio; it is built once for the game activity. */
	public static RadioComunicador showRadio(NvEventQueueActivity activity) {
		RadioComunicador radio = instance;
		// Rebuilt when the activity changes, so the views belong to the current activity.
		if (radio == null || radio.activity != activity) {
			radio = instance = new RadioComunicador(activity);
			radio.build();
		}
		radio.show();
		return radio;
	}

	/**
	 * The engine tells the radio's state: power, the channel it is tuned to and the saved one, signal (0-4), whether someone
	 * transmits and who, locked (the radio can't be used here), busy (keys wait), and the status line; the radio is redrawn.
	 */
	public final void update(boolean powered, int channel, int savedChannel, int signalLevel, boolean receiving, String callerName,
							 boolean locked, boolean busy, String status) {
		// The engine's channel replaces defaultChannel, which changes what hasChannel compares
		// against.
		this.powered = powered;
		defaultChannel = channel;
		this.savedChannel = savedChannel;
		this.signalLevel = signalLevel;
		this.receiving = receiving;
		this.callerName = callerName;
		this.locked = locked;
		this.busy = busy;
		lastStatus = status;
		// While on, show re-applies the lock visibility before redrawing; otherwise only the
		// redraw runs.
		if (radioOn) {
			show();
		} else {
			refreshDial();
		}
	}

	// The radio's layer: the drawn handset, the side push-to-talk key, the buttons beside it, the status pill, the channel
	// read-out, the push-to-talk button and the screen ring lit while talking or listening.
	public final void build() {
		// The panel starts hidden, and ringView is added first so it is drawn beneath everything
		// else.
		panel = new FrameLayout(activity);
		panel.setVisibility(View.GONE);
		activity.addContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ringView = new View(activity);
		panel.addView(ringView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		dial = new RadioVolumeView(activity);
		// The dial reports user input back to this object through the RadioListener methods.
		dial.listener = this;
		panel.addView(dial);
		topLabel = new TextView(activity);
		topLabel.setBackgroundColor(0xFF263238);
		panel.addView(topLabel, new FrameLayout.LayoutParams(Math.round(density * 28.0f), Math.round(density * 82.0f), Gravity.TOP | Gravity.START));
		leftButton = new View(activity);
		leftButton.setBackgroundColor(0xCC1B2733);
		panel.addView(leftButton, new FrameLayout.LayoutParams(Math.round(density * 28.0f), Math.round(density * 28.0f), Gravity.TOP | Gravity.START));
		downButton = new View(activity);
		downButton.setBackgroundColor(0xCC37474F);
		panel.addView(downButton, new FrameLayout.LayoutParams(Math.round(density * 28.0f), Math.round(density * 28.0f), Gravity.TOP | Gravity.START));
		extraView = new View(activity);
		extraView.setBackgroundColor(0xCCFFB300);
		extraView.setVisibility(View.GONE);
		panel.addView(extraView, new FrameLayout.LayoutParams(Math.round(density * 40.0f), Math.round(density * 40.0f), Gravity.BOTTOM | Gravity.END));
		GradientDrawable pill = new GradientDrawable();
		pill.setColor(0xFFFFFFFF);
		pill.setCornerRadius(density * 13.0f);
		messageLabel = new TextView(activity);
		messageLabel.setBackground(pill);
		messageLabel.setPadding(Math.round(density * 10.0f), Math.round(density * 4.0f), Math.round(density * 10.0f), Math.round(density * 4.0f));
		messageLabel.setVisibility(View.GONE);
		panel.addView(messageLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
		frequencyText = new TextView(activity);
		frequencyText.setTextColor(0xFFFFFFFF);
		FrameLayout.LayoutParams frequencyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
		frequencyParams.leftMargin = Math.round(density * 16.0f);
		frequencyParams.bottomMargin = Math.round(density * 92.0f);
		panel.addView(frequencyText, frequencyParams);
		pttButton = new TextView(activity);
		pttButton.setBackgroundColor(0xCCD32F2F);
		FrameLayout.LayoutParams pttParams = new FrameLayout.LayoutParams(Math.round(density * 72.0f), Math.round(density * 72.0f), Gravity.BOTTOM | Gravity.START);
		pttParams.leftMargin = Math.round(density * 16.0f);
		pttParams.bottomMargin = Math.round(density * 16.0f);
		panel.addView(pttButton, pttParams);
		// The push-to-talk button and the side key share dispatcher code 11, so both act as
		// push-to-talk.
		pttButton.setOnTouchListener(new TouchDispatcher(this, 11));
		topLabel.setOnTouchListener(new TouchDispatcher(this, 11));

		// The pool plays at most two sounds at once.
		RadioTone t = tone = new RadioTone(new SoundPool.Builder().setMaxStreams(2).build());
		t.clickTone = t.pool.load(activity, R.raw.radio_clique, 1);
		t.errorTone = t.pool.load(activity, R.raw.radio_erro, 1);
		t.endTone = t.pool.load(activity, R.raw.radio_fim, 1);
		t.powerSound = t.pool.load(activity, R.raw.radio_liga, 1);
		t.offSound = t.pool.load(activity, R.raw.radio_desligado, 1);
		t.beepSound = t.pool.load(activity, R.raw.radio_bipe, 1);
		// Restores the saved percentage, defaulting to 80 from the initial 0.80, and applies it
		// before first use.
		volume = prefs.getInt(StringDecoder.decode("",""), Math.round(volume * 100.0f)) / 100.0f;
		applyVolume();

		// Each layout change refits the dial to the panel size, then places the overlays against
		// the refitted dial.
		panel.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			dial.fitToParent(right - left, bottom - top);
			layoutOverlays();
		});
	}
}
