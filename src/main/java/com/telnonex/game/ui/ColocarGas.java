package com.telnonex.game.ui;

import Teste.OnFirstLayout;
import com.telnonex.game.R;
import Teste.StringDecoder;
import Teste.ViewUtils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.Random;

public class ColocarGas {
    public NvEventQueueActivity activity;

    // -------------------------------------------------------------------------
    // Views
    // -------------------------------------------------------------------------
    public ConstraintLayout rootLayout;
    public ConstraintLayout gasContainer;

    public ImageView gasImageA;
    public ImageView gasImageB;
    public ImageView gasImageC;
    public ImageView gasImageD;

    public TextView statusLabel;
    public TextView hintLabel;

    public static boolean overlayShown = false;

    // -------------------------------------------------------------------------
    // Stage tracking: 1 = first piece, 2 = second piece, 3 = done/fail
    // -------------------------------------------------------------------------
    public int stage;
    public boolean hasFirstPiece  = false;
    public boolean hasSecondPiece = false;

    // -------------------------------------------------------------------------
    // Original positions for reset
    // -------------------------------------------------------------------------
    public float startXA, startYA;
    public float startXB, startYB;

    // -------------------------------------------------------------------------
    // Failure chance random instance
    // -------------------------------------------------------------------------
    public Random random;

    public native void GasInstalado();

    // -------------------------------------------------------------------------
    // Update status/hint labels based on current stage
    // -------------------------------------------------------------------------
    public final void updateStatus() {
        statusLabel.setText(StringDecoder.decode("", "") + stage + StringDecoder.decode("", ""));

        if (stage == 1) {
            hintLabel.setText(StringDecoder.decode("", ""));
        } else if (stage == 2) {
            hintLabel.setText(StringDecoder.decode("", ""));
        } else {
            hintLabel.setText(StringDecoder.decode("", ""));
        }
    }

    // -------------------------------------------------------------------------
    // Touch/drag handler shared by both gasImageC and gasImageD
    // @param isFirst  true → dragging the piece for stage 1
    //                 false → dragging the piece for stage 2
    // -------------------------------------------------------------------------
    public final void handleDrag(MotionEvent event, View draggingPiece, View targetSlot, boolean isFirst) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                // Move the piece to finger position (centered, with slight upward offset)
                draggingPiece.setX(event.getRawX() - draggingPiece.getWidth()  / 2f);
                draggingPiece.setY(event.getRawY() - draggingPiece.getHeight() * 1.2f);
                break;

            case MotionEvent.ACTION_UP:
                // Check whether the piece's bounding rect overlaps the target slot
                Rect pieceRect = new Rect();
                Rect slotRect  = new Rect();
                draggingPiece.getHitRect(pieceRect);
                targetSlot.getHitRect(slotRect);

                if (Rect.intersects(pieceRect, slotRect)) {

                    // Snap the piece into exact position over the slot
                    draggingPiece.setX(targetSlot.getX());
                    draggingPiece.setY(targetSlot.getY());

                    if (isFirst) {
                        // Stage 1 completed
                        hasFirstPiece = true;
                        stage = 2;
                        updateStatus();

                    } else {
                        // Stage 2 completed -> chance to fail
                        hasSecondPiece = true;
                        stage = 3;

                        // 30% chance to fail
                        if (random.nextInt(100) < 30) {
                            resetState();
                            return;
                        }

                        // Overlay success: hide and remove the overlay
                        if (overlayShown) {
                            overlayShown = false;
                            NvEventQueueActivity.getInstance().togglePlayer(0);
                            ViewUtils.fadeOut(gasContainer, false);

                            // Remove rootLayout from the window if attached
                            if (rootLayout != null) {
                                ViewGroup parent = (ViewGroup) rootLayout.getParent();
                                if (parent != null) {
                                    parent.removeView(rootLayout);
                                }
                                rootLayout = null;
                            }
                        }

                        // Notify the native game code
                        GasInstalado();
                    }

                } else {
                    // Piece was not dropped onto its slot: snap back to original position
                    if (isFirst) {
                        draggingPiece.setX(startXA);
                        draggingPiece.setY(startYA);
                        gasImageC.setTranslationX(0);
                        gasImageC.setTranslationY(0);
                    } else {
                        draggingPiece.setX(startXB);
                        draggingPiece.setY(startYB);
                        gasImageD.setTranslationX(0);
                        gasImageD.setTranslationY(0);
                    }
                }
                break;
        }
    }

    // -------------------------------------------------------------------------
    // Resets all state back to stage 1 (called on failure)
    // -------------------------------------------------------------------------
    public final void resetState() {
        stage           = 1;
        hasFirstPiece   = false;
        hasSecondPiece  = false;

        // Return both pieces to their original positions and remove any visual offset
        gasImageC.setX(startXA);
        gasImageC.setY(startYA);
        gasImageD.setX(startXB);
        gasImageD.setY(startYB);
        gasImageC.setTranslationX(0);
        gasImageC.setTranslationY(0);
        gasImageD.setTranslationX(0);
        gasImageD.setTranslationY(0);

        updateStatus();
    }

    public static ColocarGas instance;

    /** The engine opens the gas-kit installation: part 1 onto slot 1, then part 2 onto slot 2 (30% of fits fail and start over); GasInstalado() at the end. */
    public static ColocarGas show(NvEventQueueActivity activity) {
        ColocarGas game = instance = new ColocarGas();
        game.activity = activity;
        game.rootLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.colocar_gas, null);
        activity.addContentView(game.rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        game.gasContainer = game.rootLayout.findViewById(R.id.gas_painel);
        game.gasImageA = game.rootLayout.findViewById(R.id.gas_encaixe1);
        game.gasImageB = game.rootLayout.findViewById(R.id.gas_encaixe2);
        game.gasImageC = game.rootLayout.findViewById(R.id.gas_peca1);
        game.gasImageD = game.rootLayout.findViewById(R.id.gas_peca2);
        game.statusLabel = game.rootLayout.findViewById(R.id.gas_status);
        game.hintLabel = game.rootLayout.findViewById(R.id.gas_dica);
        game.random = new Random();
        game.stage = 1;
        game.gasImageC.setOnTouchListener((v, e) -> {
            game.handleDrag(e, v, game.gasImageA, true);
            return true;
        });
        game.gasImageD.setOnTouchListener((v, e) -> {
            game.handleDrag(e, v, game.gasImageB, false);
            return true;
        });
        OnFirstLayout.run(game.rootLayout, () -> {
            game.startXA = game.gasImageC.getX();
            game.startYA = game.gasImageC.getY();
            game.startXB = game.gasImageD.getX();
            game.startYB = game.gasImageD.getY();
        });
        overlayShown = true;
        game.updateStatus();
        ViewUtils.fadeIn(game.gasContainer, true);
        activity.togglePlayer(1);
        return game;
    }
}
