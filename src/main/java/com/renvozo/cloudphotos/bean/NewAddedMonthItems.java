/*
 * Groups a list of month photo items with a list of month time items. Both lists start empty, and
 * the getters return the live lists for callers to fill in place.
 */
package com.renvozo.cloudphotos.bean;

import java.util.ArrayList;
import java.util.List;

public class NewAddedMonthItems {
    private List<MonthPhotoItem> photoItems = new ArrayList<>();
    private List<MonthTimeItem> timeItems = new ArrayList<>();

    public List<MonthPhotoItem> getPhotoItems() {
        return photoItems;
    }

    public List<MonthTimeItem> getTimeItems() {
        return timeItems;
    }

    /**
     * True only when neither list holds anything.
     */
    public boolean isEmpty() {
        return photoItems.isEmpty() && timeItems.isEmpty();
    }

}
