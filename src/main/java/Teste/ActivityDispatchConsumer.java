package Teste;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class ActivityDispatchConsumer implements Consumer {
    public final int kind;
    public final FragmentActivity activity;

    public ActivityDispatchConsumer(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                FragmentActivity.e(this.activity, (Configuration) obj);
                return;
            default:
                FragmentActivity.g(this.activity, (Intent) obj);
                return;
        }
    }
}
