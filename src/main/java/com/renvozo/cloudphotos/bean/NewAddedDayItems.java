/*
 * Groups a list of day photo items with a list of day time items. Both lists start empty, and the
 * getters return the live lists for callers to fill in place.
 */
package com.renvozo.cloudphotos.bean;

import java.util.ArrayList;
import java.util.List;

public class NewAddedDayItems {
    private List<DayPhotoItem> photoItems = new ArrayList<>();
    private List<DayTimeItem> timeItems = new ArrayList<>();

    public List<DayPhotoItem> getPhotoItems() {
        return photoItems;
    }

    public List<DayTimeItem> getTimeItems() {
        return timeItems;
    }

    /**
     * True only when neither list holds anything.
     */
    public boolean isEmpty() {
        return photoItems.isEmpty() && timeItems.isEmpty();
    }

}
