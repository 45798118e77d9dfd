/*
 * Mutable holder for one dark-blend setting: a material path, a style path, an alpha, a state and
 * an after-index. EffectItem and FilterEntry each keep a reference to one of these.
 */
package unnamed;

public class DarkBlendParams {
    private String materialPath = null;
    private String stylePath = null;
    /**
     * Alpha starts at 1 and state at -1; afterIndex is left at Java's default of 0.
     */
    private float alpha = 1;
    private int state = -1;
    private int afterIndex;


    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public String getStylePath() {
        return stylePath;
    }

    public void setStylePath(String stylePath) {
        this.stylePath = stylePath;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAfterIndex() {
        return afterIndex;
    }

    public void setAfterIndex(int afterIndex) {
        this.afterIndex = afterIndex;
    }

}
