/*
 * Mutable description of one effect: name, path, style, string parameters, an optional list of
 * MaterialInfo and an optional DarkBlendParams. Its id is both a public field and a getter/setter
 * pair, and EffectConfig.setEffectInfo copies a positive id into its sampleSize.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class EffectItem {
    private String name = null;
    /**
     * Package-private and null until setParams is called.
     */
    HashMap<String, String> params;
    private String path = null;
    private String style = null;
    private ArrayList<MaterialInfo> materials = null;
    private DarkBlendParams darkBlend = null;
    /**
     * Public, so code can write it directly; the default -1 fails the positive-id check in
     * EffectConfig.setEffectInfo.
     */
    public int id = -1;
    private int order = -1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public ArrayList<MaterialInfo> getMaterials() {
        return materials;
    }

    public void setMaterials(ArrayList<MaterialInfo> materials) {
        this.materials = materials;

    }

    public DarkBlendParams getDarkBlend() {
        return darkBlend;
    }

    public void setDarkBlend(DarkBlendParams darkBlend) {
        this.darkBlend = darkBlend;
    }
}
