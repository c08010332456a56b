// A plain stand-in for the Google sign-in client (Play services auth), not the real library: the sign-in screen, which
// finishes with the result code (m) and data (n) it holds. It signs no one in.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;

public abstract class SignInHubActivity extends Activity {

    /** The result code the screen finishes with. */
    public int m;
    /** The result data the screen finishes with. */
    public Intent n;
}
