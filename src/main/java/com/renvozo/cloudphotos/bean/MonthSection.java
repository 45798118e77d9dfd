/*
 * Plain holder that pairs a month label string with the list of Media shown under it. Both fields
 * stay null until their setters run.
 */
package com.renvozo.cloudphotos.bean;

import com.renvozo.cloudphotos.galleryBean.Media;

import java.util.List;

public class MonthSection {
    private String date_month;
    private List<Media> medias;

    public MonthSection() {
    }


    public String getDate_month() {
        return date_month;
    }

    public void setDate_month(String date_month) {
        this.date_month = date_month;
    }

    public List<Media> getMedias() {
        return medias;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getMedias.
     */
    public void setMedias(List<Media> medias) {
        this.medias = medias;
    }
}
