/*
 * Holds a width and height pair, and toString labels the height as "high".
 */
package unnamed;

class PuzzleSize {
    int width;
    int height;

    PuzzleSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    @Override
    public String toString() {
        return "Size{" +
                "high=" + height +
                ", width=" + width +
                '}';
    }
}
