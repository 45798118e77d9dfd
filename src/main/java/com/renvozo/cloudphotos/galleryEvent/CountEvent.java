/*
 * Event carrying one int count, handed unchanged to the list adapters' onActionEvent.
 */
package com.renvozo.cloudphotos.galleryEvent;

public class CountEvent {
    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
