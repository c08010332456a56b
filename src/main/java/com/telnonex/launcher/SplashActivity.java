/*
 * Shows a loading screen while it connects to UpdateService. onCreate draws a background, an
 * indeterminate progress bar and a GLSurfaceView driven by GlRenderer, then asks for storage
 * permission. Any answer to that request triggers bindUpdateService. Requests go to the service
 * through serviceMessenger, and replies come back to MessageHandler through localMessenger, which
 * requestUpdate attaches as replyTo.
 */
package com.telnonex.launcher;

import Teste.BaseActivity;
import Teste.DialogClickListener;
import Teste.GlRenderer;
import Teste.MessageHandler;
import Teste.ServiceConnectionImpl;
import Teste.StringDecoder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class SplashActivity extends BaseActivity {

    public final String[] STATUS_TEXTS = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
    };
    /**
     * Must be set before requestUpdate runs, because send is called on it without a null check.
     */
    public Messenger serviceMessenger;
    public Messenger localMessenger;
    /**
     * Sent to the service as an int with every update request.
     */
    public int clientState;
    public MessageHandler messageHandler;
    /**
     * True only between a successful bindService and the unbind in onDestroy.
     */
    public boolean isBound = false;
    public static final int DEFAULT_VALUE = 0;

    /**
     * unbindService needs the same instance that was passed to bindService, so it is kept in a
     * field.
     */
    public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(this,2);

    public final void requestUpdate() {
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        // Creates a message with what set to 0 and no target handler; the messenger carries it to
        // the service.
        Message msg = Message.obtain(null, 0);
        // getData creates the bundle on first access, so the value can be put straight in.
        msg.getData().putInt(StringDecoder.decode("", ""), clientState);

        // replyTo lets the service answer through localMessenger, which delivers to
        // messageHandler.
        msg.replyTo = localMessenger;

        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void bindUpdateService() {
        // Repeated calls, such as a second permission answer, do not bind twice.
        if (isBound) return;
        // bindService returns false when the service cannot be bound, which leaves isBound false
        // so a later call can try again.
        isBound = bindService(new Intent(this, UpdateService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 1 and does not check the grant results.
        switch (requestCode) {
            case 1:
                bindUpdateService();
                break;
            default:
                break;
        }
    }

    public static void showRetryDialog(final SplashActivity activity, final boolean hasInternet) {
        // Showing a dialog on an activity that is finishing can fail, so no dialog is shown then.
        if (activity.isFinishing()) return;

        SpannableString spannableTitle = new SpannableString(StringDecoder.decode("", ""));
        // Colours the whole title opaque white; the message gets the same span below.
        spannableTitle.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, spannableTitle.length(), 0);
        final String msg = hasInternet
                ? StringDecoder.decode("", "")
                : StringDecoder.decode("", "");
        SpannableString spannableMsg = new SpannableString(msg);
        spannableMsg.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, spannableMsg.length(), 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(spannableTitle)
                .setMessage(spannableMsg)
                .setCancelable(false)
                .setPositiveButton(StringDecoder.decode("", ""), new DialogClickListener(activity,0));
        // The positive button is the same in both cases; only the negative label and the listener
        // index, 1 or 2, follow hasInternet.
        if (hasInternet) {
            builder.setNegativeButton(StringDecoder.decode("", ""), new DialogClickListener(activity,1));
        } else {
            builder.setNegativeButton(StringDecoder.decode("", ""), new DialogClickListener(activity,2));
        }
        AlertDialog dialog = builder.create();
        // The dialog's buttons exist only after show, so they are recoloured after this call.
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bggg);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(0xFFFFFFFF);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(0xFFFFFFFF);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        getWindow().getDecorView().setSystemUiVisibility(7430);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearProgressIndicator progressBar = findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);

        this.messageHandler = new MessageHandler(this);
        this.localMessenger = new Messenger(this.messageHandler);

        final View layout = findViewById(R.id.main_splash_layout);
        layout.setBackgroundResource(R.drawable.img_01);

        LinearProgressIndicator pbar = findViewById(R.id.progressBar);
        pbar.setVisibility(View.VISIBLE);

        GlRenderer render = new GlRenderer(this,0);
        ConstraintLayout gpu_lay = findViewById(R.id.gpu);
        GLSurfaceView mGLView = new GLSurfaceView(this);
        // The renderer is set once, before the view joins the layout, because GLSurfaceView needs
        // it before rendering starts.
        mGLView.setRenderer(render);
        gpu_lay.addView(mGLView);
        // The answer (code 1) binds the update service
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unbindService throws for a connection that is not bound, so it runs only while isBound
        // is true; resetting the flag keeps it accurate.
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
    }

}
