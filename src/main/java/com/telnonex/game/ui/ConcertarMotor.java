package com.telnonex.game.ui;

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
    public ImageView slot1, slot2, slot3, slot4;
    public ImageView piece1, piece2, piece3;
    public ImageView hintImage, doneImage, extraImage, markImage;
    public TextView messageText, hintText, statusText;
    public ConstraintLayout overlay, panel;
    public static boolean active = false;
    public int piecesFound = 0;
    public float[] originalX, originalY;
    public boolean completed;
    public SoundPool soundPool;
    public int hitSoundId, successSoundId, dropSoundId;
    public int state = 0;

    public native void ConcertouMotor();

    public final void handleTouch(MotionEvent event, View view, View target, int type) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() - view.getWidth() / 2f);
                view.setY(event.getRawY() - view.getHeight() * 1.2f);
                break;

            case MotionEvent.ACTION_UP:
                if (type == 0) {
                    if (!checkHit(piece1) && !checkHit(piece2) && !checkHit(piece3)) {
                        resetPosition(view);
                    }
                } else {
                    Rect a = new Rect();
                    Rect b = new Rect();
                    view.getHitRect(a);
                    target.getHitRect(b);
                    if (Rect.intersects(a, b)) {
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
                            slot4.setRotation(-86);
                            soundPool.play(successSoundId, 1f, 1f, 0, 0, 1f);
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedStep(this,2),7000);
                        }

                    } else {
                        resetPosition(view);
                    }
                }
                break;
        }
    }

    public final void resetPosition(View view) {
        float[] yArr = originalY;
        float[] xArr = originalX;
        if (view == slot1) {
            view.setX(xArr[0]);
            view.setY(yArr[0]);
        } else if (view == slot2) {
            view.setX(xArr[1]);
            view.setY(yArr[1]);
        } else if (view == slot3) {
            view.setX(xArr[2]);
            view.setY(yArr[2]);
        } else if (view == slot4) {
            view.setX(xArr[3]);
            view.setY(yArr[3]);
        }
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    public final boolean checkHit(ImageView piece) {
        Rect a = new Rect();
        Rect b = new Rect();
        slot1.getHitRect(a);
        piece.getHitRect(b);
        if (Rect.intersects(a, b)) {
            piece.setVisibility(View.GONE);
            piecesFound++;
            soundPool.play(hitSoundId, 1f, 1f, 0, 0, 1f);
            if (piecesFound >= 3) {
                piece1.setVisibility(View.GONE);
                piece2.setVisibility(View.GONE);
                piece3.setVisibility(View.GONE);
                state = 2;
                messageText.setText(StringDecoder.decode("", ""));
                statusText.setText(StringDecoder.decode("", ""));
                resetPosition(slot1);
            }
            return true;
        }
        return false;
    }
}
