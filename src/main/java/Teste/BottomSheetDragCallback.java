package Teste;

import android.view.View;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

public final class BottomSheetDragCallback extends ViewDragHelper.Callback {
    public final BottomSheetBehavior behavior;

    public BottomSheetDragCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        return child.getLeft();
    }

    public final int clampViewPositionVertical(View child, int top, int dy) {
        return MathUtils.clamp(top, this.behavior.g(), getViewVerticalDragRange(child));
    }

    public final int getViewVerticalDragRange(View child) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        return bottomSheetBehavior.I ? bottomSheetBehavior.T : bottomSheetBehavior.G;
    }

    public final void onViewDragStateChanged(int state) {
        if (state == 1) {
            BottomSheetBehavior bottomSheetBehavior = this.behavior;
            if (bottomSheetBehavior.K) {
                bottomSheetBehavior.l(1);
            }
        }
    }

    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        this.behavior.d(top);
    }

    public final void onViewReleased(View releasedChild, float xVelocity, float yVelocity) {
        // target state 6 is kept unless a branch below picks another one
        int i = 6;
        if (yVelocity < 0.0f) {
            if (!this.behavior.b) {
                int top = releasedChild.getTop();
                System.currentTimeMillis();
                this.behavior.getClass();
                if (top <= this.behavior.E) {
                    i = 3;
                }
            } else {
                i = 3;
            }
        } else {
            BottomSheetBehavior bottomSheetBehavior;
            if (this.behavior.I && this.behavior.m(releasedChild, yVelocity)) {
                if (Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > this.behavior.d) {
                    i = 5;
                } else if (releasedChild.getTop() <= (this.behavior.g() + this.behavior.T) / 2) {
                    bottomSheetBehavior = this.behavior;
                    if (bottomSheetBehavior.b || Math.abs(releasedChild.getTop() - this.behavior.g()) < Math.abs(releasedChild.getTop() - this.behavior.E)) {
                        i = 3;
                    }
                } else {
                    i = 5;
                }
            } else if (yVelocity == 0.0f || Math.abs(xVelocity) > Math.abs(yVelocity)) {
                int top2 = releasedChild.getTop();
                bottomSheetBehavior = this.behavior;
                if (bottomSheetBehavior.b) {
                    if (Math.abs(top2 - bottomSheetBehavior.D) < Math.abs(top2 - this.behavior.G)) {
                        i = 3;
                    } else {
                        i = 4;
                    }
                } else if (top2 < this.behavior.E) {
                    if (top2 < Math.abs(top2 - this.behavior.G)) {
                        i = 3;
                    }
                } else if (Math.abs(top2 - this.behavior.E) >= Math.abs(top2 - this.behavior.G)) {
                    i = 4;
                }
            } else {
                int top3 = releasedChild.getTop();
                if (this.behavior.b || Math.abs(top3 - this.behavior.E) >= Math.abs(top3 - this.behavior.G)) {
                    i = 4;
                }
            }
        }
        this.behavior.getClass();
        this.behavior.n(releasedChild, i, true);
    }

    public final boolean tryCaptureView(View child, int pointerId) {
        if (this.behavior.L == 1 || this.behavior.a0) {
            return false;
        }
        if (this.behavior.L == 3 && this.behavior.Y == pointerId) {
            Reference reference = this.behavior.V;
            View view = null;
            if (reference != null) {
                view = (View) reference.get();
            }
            if (view != null && view.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        return this.behavior.U != null && this.behavior.U.get() == child;
    }
}
