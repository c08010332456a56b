package Teste;

/** One dirt particle drawn by TumuloTerraView: position, speed, size, lifetime and colour. */
public class Particle {
    public float x;
    public float y;
    public float vx;
    public float vy;
    public float radius;
    public float endScale;
    public float life;
    public float age;
    public float alpha;
    public int color;
}
