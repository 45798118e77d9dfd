/*
 * Mutable container for a group of EffectItem entries, with its own id, tag, material and style
 * directories and a string parameter map. The items and params fields are package-private, so
 * classes in this package can read or replace them without the accessors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class EffectGroup {

    private String tag = null;
    private int id = -1;
    private String materialDir = null;
    private String styleDir = null;
    /**
     * Starts as an empty list; setItems replaces the reference, including with null.
     */
    ArrayList<EffectItem> items = new ArrayList<EffectItem>();
    HashMap<String, String> params;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaterialDir() {
        return materialDir;
    }

    public void setMaterialDir(String materialDir) {
        this.materialDir = materialDir;
    }

    public String getStyleDir() {
        return styleDir;
    }

    public void setStyleDir(String styleDir) {
        this.styleDir = styleDir;
    }

    public ArrayList<EffectItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<EffectItem> items) {
        this.items = items;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
