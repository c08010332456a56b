package Teste;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnonex.launcher.UpdateService;

/** The manifest request failed: the check ends as failed (state IDLE), which the client answers with its retry dialog. */
public final class ManifestErrorListener implements Response.ErrorListener {
    public final UpdateService service;

    public ManifestErrorListener(UpdateService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), error);
        this.service.setUpdateState(UpdateState.IDLE);
    }
}
