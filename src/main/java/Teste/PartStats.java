package Teste;

/** One level of a workshop part: shop name, price, colour swatch (paint) and the stat bonuses it gives. */
public class PartStats {
    public final String name;
    public final int price;
    public final int color;
    public final int power;
    public final int handling;
    public final int grip;

    public PartStats(String name, int price, int color, int power, int handling, int grip) {
        this.name = name;
        this.price = price;
        this.color = color;
        this.power = power;
        this.handling = handling;
        this.grip = grip;
    }
}
