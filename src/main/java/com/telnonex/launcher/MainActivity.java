/*
 * Switches to fullscreen immersive mode, makes sure one asset file exists under the app's external
 * files directory, and shows MainFragment.
 */
package com.telnonex.launcher;

import Teste.BaseActivity;
import Teste.MainFragment;
import Teste.StringDecoder;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.telnonex.game.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        File externalDir = getExternalFilesDir(null);
        File f = new File(externalDir, StringDecoder.decode("", ""));

        // After a complete copy the file exists, so later launches skip this block.
        if (!f.exists()) {
            // Creates missing parent directories, which FileOutputStream cannot create itself.
            f.getParentFile().mkdirs();
            AssetManager assetManager = MainActivity.this.getAssets();

            InputStream in = null;
            OutputStream out = null;

            String filename = StringDecoder.decode("", "");
            String newFileName = f.toString();

            try {
                in = assetManager.open(filename);
                File outFile = new File(newFileName);
                outFile.createNewFile();
                out = new FileOutputStream(newFileName);

                // Copies in 1024-byte chunks and writes only the bytes read: a 2500-byte asset
                // goes out as 1024, 1024 and 452 bytes, after which read returns -1.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
                if (in != null) try { in.close(); } catch (Exception ignored) {}
                if (out != null) try { out.close(); } catch (Exception ignored) {}
                // Deleting the partial file lets the next launch retry; otherwise the exists check
                // would keep the truncated copy for good.
                f.delete();
            }
        }


        // After recreation the fragment manager restores the existing fragment, so it is added
        // only on a fresh start.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new MainFragment()).commit();
    }

}
