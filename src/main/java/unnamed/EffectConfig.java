/*
 * Mutable per-effect configuration: status flags, a sample size, the EffectItem it describes and a
 * list of FilterEntry nodes. Two setters do more than assign. setEffectInfo can overwrite
 * sampleSize, and setNodes refuses empty input, so a call to either can leave state other than
 * what was passed.
 */
package unnamed;

import java.util.ArrayList;

public class EffectConfig {
    private boolean enabled = false;
    private boolean prepared = false;
    private boolean finished = false;
    private boolean dirty = false;
    private int sampleSize = 0;
    private EffectItem effectInfo = null;
    private ArrayList<FilterEntry> nodes = null;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public void setEffectInfo(EffectItem effectInfo) {
        // A positive id replaces sampleSize: an item with id 4 makes getSampleSize() return 4.
        // Null info or the default id -1 keeps the previous sampleSize, and a later setSampleSize
        // call overrides either.
        this.effectInfo = effectInfo;
        if (effectInfo != null && effectInfo.getId() > 0) {
            sampleSize = effectInfo.getId();
        }
    }

    public EffectItem getEffectInfo() {
        return effectInfo;
    }

    public ArrayList<FilterEntry> getNodes() {
        return nodes;
    }

    public void setNodes(ArrayList<FilterEntry> nodes) {
        // Null or empty lists are ignored, so the old list (initially null) stays; nodes can't be
        // cleared through this setter.
        if (nodes != null && nodes.size() > 0) {
            this.nodes = nodes;
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

}
