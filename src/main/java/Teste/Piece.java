package Teste;

// A part of the vehicle in the chop shop: name, centre (fractions of the board) and its screws.
public final class Piece {
    public final String name;
    public final float x;
    public final float y;
    public final int numParafusos;
    public final int[] ladosFechados;
    public boolean removed;

    public Piece(String name, float x, float y, int numParafusos) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.numParafusos = numParafusos;
        this.ladosFechados = new int[numParafusos];
    }
}
