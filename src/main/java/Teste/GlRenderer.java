package Teste;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.telnonex.launcher.SplashActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** The splash screen's GPU probe: once its surface exists it reads the GL renderer's name, and draws a clear frame. */
public final class GlRenderer implements GLSurfaceView.Renderer {
    public final SplashActivity activity;
    public final int kind;
    /** The GL renderer's name, once the surface is created. */
    public volatile String renderer;

    public GlRenderer(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.renderer = gl.glGetString(GL10.GL_RENDERER);
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.renderer);
        gl.glClearColor(0f, 0f, 0f, 0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
