package Teste;

import com.nvidia.devtech.NvEventQueueActivity;

public final class ActivityCallRunnable2 implements Runnable {

    public final int kind;
    public final NvEventQueueActivity activity;
    public final int x, y;

    public ActivityCallRunnable2(NvEventQueueActivity theactivity, int x, int y, int kind) {
        this.kind = kind;
        this.activity = theactivity;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NvEventQueueActivity.applyPosition(activity, x, y);
                return;
            case 1:
                NvEventQueueActivity.applySize(activity, x, y);
                return;
            case 2:
                NvEventQueueActivity.applyOffset(activity, x, y);
                return;
            case 3:
                NvEventQueueActivity.applyPadding(activity, x, y);
                return;
            default:
                NvEventQueueActivity.applyValues(activity, x, y);
                return;
        }
    }
}
