package Teste;

// An animation of the animations panel: its number, its category (1..5) and its name.
public final class AnimationItem {
    public final int id;
    public final int category;
    public final String name;

    public AnimationItem(int id, int category, String name) {
        this.id = id;
        this.category = category;
        this.name = name;
    }
}
