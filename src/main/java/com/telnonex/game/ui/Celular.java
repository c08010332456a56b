/*
 * Keeps references to the phone's app screens, its home and browser layouts and shared static open
 * flags, and declares the native HideCelular call. clampToParent is a static helper that pulls a
 * view, possibly scaled, back inside its parent's bounds.
 */
package com.telnonex.game.ui;

import Teste.OverlayPanel;
import Teste.DetranScreen;
import Teste.PhoneAppScreen;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.ui.zap.Whatsapp;

public class Celular {
	public IfoodApp ifoodApp;
	public BancoApp bancoApp;
	public DetranScreen detranApp;
	public OverlayPanel galleryApp;
	public Whatsapp whatsappApp;
	public PhoneAppScreen secondaryApp;

	// ======================================================
	// VIEWS
	// ======================================================

	public ConstraintLayout rootLayout;
	public ConstraintLayout homeLayout;

	// ===== WebView =====
	public ConstraintLayout browserLayout;
	public WebView webView;

	// ===== RUNTIME UI =====
	@SuppressWarnings("unused")
	public TextView clockView;
	@SuppressWarnings("unused")
	public ImageView backButton;
  
	// ======================================================
	// ESTADO
	// ======================================================

	public float scaleFactor;

	@SuppressWarnings("unused")
	public Handler handler;
	public static boolean open = false;
	public static boolean firstSiteOpen = false;
	public static boolean secondSiteOpen = false;

	// ======================================================
	// NATIVE
	// ======================================================

	public native void HideCelular();

	// ======================================================
	// AUXILIAR - LIMITAR VIEW DENTRO DO PARENT
	// ======================================================

	public static void clampToParent(Celular self, View view) {
		View parent = (View) view.getParent();
		// Nothing is clamped until the parent has been laid out and has a non-zero width.
		if (parent == null || parent.getWidth() == 0) return;

		float x = view.getX();
		float viewWidth = view.getWidth();
		float scaleX = view.getScaleX();
		float parentWidth = parent.getWidth();
		float scaledWidth = viewWidth * scaleX;
		// X is the unscaled left edge, and scaling about the centre shifts the drawn edge by this
		// offset. Example: width 100, scale 0.8, parent 400 gives offset 10, so X is held in
		// -10..310 and the drawn box stays inside 0..400.
		float pivotOffsetX = (viewWidth - scaledWidth) / 2f;
		float minX = -pivotOffsetX;
		float maxX = parentWidth - scaledWidth - pivotOffsetX;
		// The bounds cross when the scaled view is wider than its parent; swapping them keeps the
		// clamp range valid.
		if (minX > maxX) {
			float temp = minX; minX = maxX; maxX = temp;
		}
		view.setX(Math.max(minX, Math.min(maxX, x)));

		float y = view.getY();
		float viewHeight = view.getHeight();
		float scaleY = view.getScaleY();
		float parentHeight = parent.getHeight();
		float scaledHeight = viewHeight * scaleY;
		float pivotOffsetY = (viewHeight - scaledHeight) / 2f;
		float minY = -pivotOffsetY;
		float maxY = parentHeight - scaledHeight - pivotOffsetY;
		// The vertical axis follows the same rule.
		if (minY > maxY) {
			float temp = minY; minY = maxY; maxY = temp;
		}
		view.setY(Math.max(minY, Math.min(maxY, y)));
	}
}
