package unnamed;

/**
 * An effect the collage camera may pick at random: its id, its weight in the draw (out of 1000) and its name.
 */
public class CollageEffect {
    public final int id;
    public final int weight;
    public final String name;

    public CollageEffect(int id, int weight, String name) {
        this.id = id;
        this.weight = weight;
        this.name = name;
    }

    @Override
    public String toString() {
        return name + "(" + id + ", " + weight + ")";
    }
}
