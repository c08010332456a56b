/*
 * An Android activity, built on WarMedia, that prepares the game process. Class initialisation
 * configures ShadowHook. The constructor then loads four native libraries one at a time and
 * records which succeeded and which failed. onCreate stores static references to itself, reads the
 * display refresh rate, passes it to the native initFPS and only then calls super.onCreate. The
 * lifecycle overrides print a message and delegate, and the service-command and social-club
 * methods do nothing.
 */
package com.telnonex.game.core;

import Teste.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bytedance.shadowhook.ShadowHook;
import com.wardrumstudios.utils.WarMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GTASA extends WarMedia {
    private static final String TAG = StringDecoder.decode("", "");
    private static final String basePath = StringDecoder.decode("", "");
    public Context ctx;
    /**
     * activity and gtasaSelf are assigned only in onCreate and hold the last created instance.
     */
    public static Activity activity;
    public static WindowManager windowManager = null;
    public static GTASA gtasaSelf = null;
    public static float maxFps;
    private List<String> loadedLibraries;
    private List<String> failedLibraries;

    /**
     * Both static entry points dereference gtasaSelf, so calling them before onCreate throws
     * NullPointerException.
     */
    public static void staticEnterSocialClub() {
        gtasaSelf.EnterSocialClub();
    }

    public static void staticExitSocialClub() {
        gtasaSelf.ExitSocialClub();
    }

    public void EnterSocialClub() {
    }
    public void ExitSocialClub() {
    }
    public void AfterDownloadFunction() {
    }
    // Initialise ShadowHook before any native library is loaded.
    static {
        ShadowHook.Config config =
                new ShadowHook.Config();
        config.mode = 1;
        ShadowHook.init(config);
    };
    /**
     * Resolved from the loaded native libraries; if no loaded library defines it, calling it
     * throws UnsatisfiedLinkError.
     */
    public native void initFPS(float maxFps);
    static String vmVersion = null;
    private boolean Arg = false;

    private boolean Permision = false;

    public GTASA() {
        // The lists must exist before loadLibraries runs, because loadLibrary appends to them.
        this.loadedLibraries = new java.util.ArrayList<>();
        this.failedLibraries = new java.util.ArrayList<>();
        loadLibraries();
    }

    @Override
    public boolean ServiceAppCommand(String cmd,
                                     String param1) {
        return false;
    }

    @Override
    public int ServiceAppCommandValue(String cmd,
                                      String param1) {
        return 0;
    }

    /**
     * Deletes and recreates a file in the app's external files directory, then runs a command with
     * that file's absolute path appended. When external storage is unavailable it only prints an
     * error. Any exception is printed and swallowed.
     */
    private void CreateLogFile(Context context) {
        try {
            System.out.println(StringDecoder.decode("", ""));
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir != null) {
                File file = new File(externalDir, StringDecoder.decode("", ""));
                if (file.exists()) file.delete();
                file.createNewFile();
                Runtime.getRuntime().exec(StringDecoder.decode("", "") + file.getAbsolutePath());
            } else {
                System.err.println(StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Catching these errors per library lets a single missing library leave the remaining loads
     * unaffected. Any other Error is not caught here.
     */
    private void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
            loadedLibraries.add(libName);
            System.out.println(StringDecoder.decode("", "") + libName);
        } catch (UnsatisfiedLinkError e) {
            failedLibraries.add(libName);
            System.out.println(StringDecoder.decode("", "") + libName);
            System.out.println(StringDecoder.decode("", "") + e.getMessage());
        } catch (SecurityException e) {
            failedLibraries.add(libName);
            System.out.println(StringDecoder.decode("", "") + libName);
            System.out.println(StringDecoder.decode("", "") + e.getMessage());
        }
    }

    public void loadLibraries() {
        System.out.println(StringDecoder.decode("", ""));

        // The libraries load in this fixed order. An Exception thrown here skips the remaining
        // loads, but the summary below still prints.
        try {
            String abi = System.getProperty(StringDecoder.decode("", ""));
            System.out.println(StringDecoder.decode("", "") + abi);

            loadLibrary(StringDecoder.decode("", ""));
            loadLibrary(StringDecoder.decode("", ""));
            loadLibrary(StringDecoder.decode("", ""));
            loadLibrary(StringDecoder.decode("", ""));

        } catch (Exception e) {
            System.out.println(StringDecoder.decode("", "") + e.getMessage());
        }

        System.out.println(StringDecoder.decode("", ""));
        System.out.println(StringDecoder.decode("", "") + loadedLibraries);
        // The summary lists the loaded libraries, then either the failures or a no-failure
        // message.
        if (!failedLibraries.isEmpty()) {
            System.out.println(StringDecoder.decode("", "") + failedLibraries);
        } else {
            System.out.println(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static references are set before super.onCreate, so code run during super.onCreate
        // finds them already assigned.
        activity = this;
        System.out.println(StringDecoder.decode("", ""));

        Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + Build.MANUFACTURER);
        Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + Build.MODEL);
        Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + Build.CPU_ABI);
        Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + Runtime.getRuntime().totalMemory());

        windowManager = (WindowManager) getSystemService(StringDecoder.decode("", ""));
        // The local maxFps shadows the static field, which is set through this.maxFps. A 60 Hz
        // display passes 60 to initFPS.
        float maxFps = windowManager.getDefaultDisplay().getRefreshRate();
        this.maxFps = maxFps;
        initFPS(maxFps);
        ctx = getApplicationContext();
        gtasaSelf = this;
        // This is an inherited WarMedia field, set before super.onCreate runs.
        wantsAccelerometer = true;

        super.onCreate(savedInstanceState);

    }


    @Override
    public void onStart() {
        System.out.println(StringDecoder.decode("", ""));
        super.onStart();
    }

    @Override
    public void onResume() {
        // resume and destroy print after delegating; the other lifecycle methods print before.
        super.onResume();
        System.out.println(StringDecoder.decode("", ""));
    }

    @Override
    public void onPause() {
        System.out.println(StringDecoder.decode("", ""));
        super.onPause();
    }

    @Override
    public void onStop() {
        System.out.println(StringDecoder.decode("", ""));
        super.onStop();
    }

    @Override
    public void onRestart() {
        System.out.println(StringDecoder.decode("", ""));
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println(StringDecoder.decode("", ""));
    }

    /**
     * Key events, activity results and configuration changes are passed through to WarMedia
     * unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
