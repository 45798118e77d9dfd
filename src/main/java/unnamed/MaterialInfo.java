/*
 * Describes one material as a primary and secondary path, a list of prefixed paths, a list of raw
 * paths, a kind, an index and a scale. The prefix is applied when a path is stored, not when it is
 * read. So setPathPrefix must come before setPrimaryPath, setSecondaryPath and addPrefixedPath,
 * and changing it later leaves stored values unchanged.
 */
package unnamed;

import java.util.ArrayList;

public class MaterialInfo {
    private String primaryPath = null;
    private String secondaryPath = null;
    private ArrayList<String> prefixedPaths = new ArrayList<String>();
    private ArrayList<String> paths = new ArrayList<String>();
    private int kind = 0;
    private int index = 0;
    private String pathPrefix = null;
    private float scale = 1f;


    public MaterialInfo() {
        // Empty by default, so paths are stored as given until a prefix is set.
        pathPrefix = "";
    }

    public void setPrimaryPath(String dirPath) {
        // With prefix "fx/", passing "a.png" stores "fx/a.png".
        primaryPath = pathPrefix + dirPath;
    }

    public String getPrimaryPath() {
        return primaryPath;
    }

    public void setSecondaryPath(String dirPath) {
        secondaryPath = pathPrefix + dirPath;
    }

    public String getSecondaryPath() {
        return secondaryPath;
    }

    public void addPrefixedPath(String path) {
        prefixedPaths.add(pathPrefix + path);
    }

    public ArrayList<String> getPrefixedPaths() {
        return prefixedPaths;
    }

    public void setPathPrefix(String pathPrefix) {
        this.pathPrefix = pathPrefix;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public void addPath(String path) {
        // Unlike addPrefixedPath, this stores the path as given, without the prefix.
        paths.add(path);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
