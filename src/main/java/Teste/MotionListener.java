package Teste;

/** Told when the camera motion it follows is reset. */
public interface MotionListener {

    void onReset();
}
