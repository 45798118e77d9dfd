/*
 * One node in EffectConfig's node list: an integer id paired with a DarkBlendParams, which is null
 * until setDarkBlend is called.
 */
package unnamed;

public class FilterEntry {
    private int id;

    private DarkBlendParams darkBlend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public DarkBlendParams getDarkBlend() {
        return darkBlend;
    }

    public void setDarkBlend(DarkBlendParams darkBlend) {
        this.darkBlend = darkBlend;
    }
}
