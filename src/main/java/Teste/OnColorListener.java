package Teste;

/** Listener of the workshop's colour wheel (ColorWheelView.setOnCor). */
public interface OnColorListener {
}
