package Teste;

import android.util.Log;

import com.android.volley.Response;
import com.telnonex.launcher.UpdateService;

import org.json.JSONException;

import java.io.IOException;

/**
 * Kind 5: the manifest request answered. The manifest is then read on the service's own thread (fetchManifest blocks) and
 * the file check is sent to the client; if reading it fails, the check ends as failed (state IDLE).
 */
public final class ManifestListener implements Response.Listener<String>, Runnable {
    public final UpdateService service;
    public final int kind;

    public ManifestListener(UpdateService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onResponse(String response) {
        this.service.handler.post(this);
    }

    @Override
    public void run() {
        try {
            this.service.fetchManifest(UpdateService.manifestUrl);
            this.service.replyStatus();
        } catch (IOException | JSONException e) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
            this.service.setUpdateState(UpdateState.IDLE);
        }
    }
}
