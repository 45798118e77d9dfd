/*
 * Event carrying one boolean flag, which is false when built with the no-argument constructor.
 */
package com.renvozo.cloudphotos.galleryEvent;

public class FlagEvent {
    private boolean flag = false;

    public FlagEvent() {
    }

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
