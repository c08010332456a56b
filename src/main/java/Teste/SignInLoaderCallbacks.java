/*
 * Loader callbacks for a SignInHubActivity. onCreateLoader builds a GacSignInLoader over the
 * shared ApiClientRegistry.CLIENTS set. When loading finishes, the activity reports its stored
 * resultCode and resultData and closes. The loaded data is not examined, and a reset does nothing.
 */
package Teste;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.Set;

public final class SignInLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    public final SignInHubActivity activity;

    public SignInLoaderCallbacks(SignInHubActivity activity) {

        this.activity = activity;
    }

    @Override
    public final Loader onCreateLoader(
            int id,
            Bundle args
    ) {

        SignInHubActivity signInHubActivity =
                this.activity;
        Set clients =
                ApiClientRegistry.CLIENTS;

        // The empty block only acquires and releases the set's monitor; the set itself, not a
        // copy, is passed to the loader.
        synchronized (clients) {
        }

        GacSignInLoader gacSignInLoader =
                new GacSignInLoader(
                        signInHubActivity,
                        clients
                );
        return gacSignInLoader;
    }

    @Override
    public final void onLoadFinished(
            Loader loader,
            Object data
    ) {
        // setResult must come before finish so the caller receives these values.
        this.activity.setResult(
                this.activity.resultCode,
                this.activity.resultData
        );
        this.activity.finish();
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
