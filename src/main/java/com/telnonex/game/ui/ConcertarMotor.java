/*
 * Runs a drag-and-drop engine repair mini-game on a full-screen panel that show inflates and wires
 * up. The tool, the new part and the key are dragged through touch listeners that feed
 * handleTouch. On release, the tool is tested against the three dirt pieces through checkHit,
 * while the part and key snap onto their target view. Anything that misses goes back through
 * resetPosition to the spot recorded after the first layout. Progress lives in piecesFound and
 * state: state becomes 2 once all dirt is gone and 4 once the new part is placed.
 */
package com.telnonex.game.ui;

import Teste.OnFirstLayout;
import com.telnonex.game.R;
import android.view.ViewGroup;
import Teste.ViewUtils;
import Teste.ClickHandler;
import Teste.DelayedStep;
import Teste.StringDecoder;

import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

public class ConcertarMotor {

    public NvEventQueueActivity activity;
    public ImageView toolImage, partImage, newPartImage, keyImage;
    public ImageView piece1, piece2, piece3;
    public ImageView hintImage, doneImage, extraImage, markImage;
    public TextView messageText, hintText, statusText;
    public ConstraintLayout overlay, panel;
    public static boolean active = false;
    /**
     * Counts dirt pieces removed by the tool; checkHit ends the cleaning stage once it reaches 3.
     */
    public int piecesFound = 0;
    /**
     * Saved start positions indexed 0 tool, 1 part, 2 new part, 3 key, matching the slots array in
     * show and the branches in resetPosition.
     */
    public float[] originalX, originalY;
    public boolean completed;
    public SoundPool soundPool;
    public int hitSoundId, successSoundId, dropSoundId;
    /**
     * Stage marker: checkHit sets 2 when the last dirt spot goes, and handleTouch sets 4 when the
     * new part lands on the hint.
     */
    public int state = 0;

    public native void ConcertouMotor();

    /**
     * Handles one drag gesture, where type picks the rule on release: 0 for the tool, which is
     * tested against the dirt pieces (target is null and unused), 1 for the new part dropped on
     * the hint, and 2 for the key dropped on the done image. Actions other than move and up are
     * ignored.
     */
    public final void handleTouch(MotionEvent event, View view, View target, int type) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Centres the view horizontally on the finger and lifts it 1.2 heights above the
                // touch; for a 100×80 view at raw (500, 400) it lands at x 450, y 304.
                view.setX(event.getRawX() - view.getWidth() / 2f);
                view.setY(event.getRawY() - view.getHeight() * 1.2f);
                break;

            case MotionEvent.ACTION_UP:
                if (type == 0) {
                    // The && chain stops at the first piece hit, so one release clears at most one
                    // dirt spot; the tool goes home only when it touched none.
                    if (!checkHit(piece1) && !checkHit(piece2) && !checkHit(piece3)) {
                        resetPosition(view);
                    }
                } else {
                    // Compares hit rectangles in parent coordinates; any overlap counts as a drop
                    // on the target.
                    Rect a = new Rect();
                    Rect b = new Rect();
                    view.getHitRect(a);
                    target.getHitRect(b);
                    if (Rect.intersects(a, b)) {
                        // Snaps the dragged view exactly onto the target's position.
                        view.setX(target.getX());
                        view.setY(target.getY());
                        if (type == 1) {
                            state = 4;
                            messageText.setText(StringDecoder.decode("", ""));
                            statusText.setText(StringDecoder.decode("", ""));
                            doneImage.setVisibility(View.VISIBLE);
                        }
                        if (type == 2) {
                            messageText.setText(StringDecoder.decode("", ""));
                            keyImage.setRotation(-86);
                            soundPool.play(successSoundId, 1f, 1f, 0, 0, 1f);
                            // Posted on the main looper, so the DelayedStep with code 2 runs on
                            // the UI thread 7000 ms after the key lands.
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedStep(this,2),7000);
                        }

                    } else {
                        // A miss sends the part or key back to its saved start.
                        resetPosition(view);
                    }
                }
                break;
        }
    }

    /**
     * Moves a draggable view back to its saved start, using the same index per view as slots in
     * show. Because setX and setY work by setting translation, the final translation reset leaves
     * the view at its laid-out left and top. Views other than the four only get that reset.
     */
    public final void resetPosition(View view) {
        float[] yArr = originalY;
        float[] xArr = originalX;
        if (view == toolImage) {
            view.setX(xArr[0]);
            view.setY(yArr[0]);
        } else if (view == partImage) {
            view.setX(xArr[1]);
            view.setY(yArr[1]);
        } else if (view == newPartImage) {
            view.setX(xArr[2]);
            view.setY(yArr[2]);
        } else if (view == keyImage) {
            view.setX(xArr[3]);
            view.setY(yArr[3]);
        }
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    /**
     * Tests the tool against one dirt piece. Only a visible piece counts, so a hidden piece is
     * never counted twice. On a hit it hides the piece, bumps piecesFound, plays the hit sound and
     * returns true.
     */
    public final boolean checkHit(ImageView piece) {
        Rect a = new Rect();
        Rect b = new Rect();
        toolImage.getHitRect(a);
        piece.getHitRect(b);
        if (piece.getVisibility() == View.VISIBLE && Rect.intersects(a, b)) {
            piece.setVisibility(View.GONE);
            piecesFound++;
            soundPool.play(hitSoundId, 1f, 1f, 0, 0, 1f);
            // When the third spot goes, all pieces are hidden, state becomes 2 and the tool
            // returns home.
            if (piecesFound >= 3) {
                piece1.setVisibility(View.GONE);
                piece2.setVisibility(View.GONE);
                piece3.setVisibility(View.GONE);
                state = 2;
                messageText.setText(StringDecoder.decode("", ""));
                statusText.setText(StringDecoder.decode("", ""));
                // checkHit then returns true, so handleTouch does not reset the tool a second
                // time.
                resetPosition(toolImage);
            }
            return true;
        }
        return false;
    }

    /**
     * Static reference to the game that show built most recently.
     */
    public static ConcertarMotor instance;

    /**
     * The engine opens the engine fix: rub the tool over the three dirt spots, tap the part to take it off, fit the new part
     * where the hint shows, then turn the key; ConcertouMotor() 7 s later.
     */
    public static ConcertarMotor show(NvEventQueueActivity activity) {
        ConcertarMotor game = instance = new ConcertarMotor();
        game.activity = activity;
        game.panel = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.concertar_motor, null);
        activity.addContentView(game.panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        game.overlay = game.panel.findViewById(R.id.motor_painel);
        game.messageText = game.panel.findViewById(R.id.motor_mensagem);
        game.hintText = game.panel.findViewById(R.id.motor_dica_texto);
        game.statusText = game.panel.findViewById(R.id.motor_status);
        game.piece1 = game.panel.findViewById(R.id.motor_sujeira1);
        game.piece2 = game.panel.findViewById(R.id.motor_sujeira2);
        game.piece3 = game.panel.findViewById(R.id.motor_sujeira3);
        game.markImage = game.panel.findViewById(R.id.motor_marca);
        game.extraImage = game.panel.findViewById(R.id.motor_extra);
        game.hintImage = game.panel.findViewById(R.id.motor_dica);
        game.doneImage = game.panel.findViewById(R.id.motor_pronto);
        game.toolImage = game.panel.findViewById(R.id.motor_ferramenta);
        game.partImage = game.panel.findViewById(R.id.motor_peca);
        game.newPartImage = game.panel.findViewById(R.id.motor_peca_nova);
        game.keyImage = game.panel.findViewById(R.id.motor_chave);
        // At most 4 sounds play at once; each load returns the sound id later passed to play.
        game.soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        game.hitSoundId = game.soundPool.load(activity, R.raw.motor_acerto, 1);
        game.successSoundId = game.soundPool.load(activity, R.raw.motor_concluido, 1);
        game.dropSoundId = game.soundPool.load(activity, R.raw.instalando_peca, 1);
        game.originalX = new float[4];
        game.originalY = new float[4];
        // This order fixes the indices used by originalX, originalY and resetPosition.
        ImageView[] slots = {game.toolImage, game.partImage, game.newPartImage, game.keyImage};
        // Positions are read inside the OnFirstLayout callback, not now; until it runs, the arrays
        // hold Java's default 0s.
        OnFirstLayout.run(game.panel, () -> {
            for (int i = 0; i < slots.length; i++) {
                game.originalX[i] = slots[i].getX();
                game.originalY[i] = slots[i].getY();
            }
        });
        // Returning true consumes the down event, which lets the move and up events of the same
        // gesture reach handleTouch.
        game.toolImage.setOnTouchListener((v, e) -> {
            game.handleTouch(e, v, null, 0);
            return true;
        });
        game.newPartImage.setOnTouchListener((v, e) -> {
            game.handleTouch(e, v, game.hintImage, 1);
            return true;
        });
        game.keyImage.setOnTouchListener((v, e) -> {
            game.handleTouch(e, v, game.doneImage, 2);
            return true;
        });
        game.partImage.setOnClickListener(new ClickHandler(game, 4));
        game.completed = true;
        active = true;
        ViewUtils.fadeIn(game.overlay, true);
        activity.togglePlayer(1);
        return game;
    }
}
