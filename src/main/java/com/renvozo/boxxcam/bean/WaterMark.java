/*
 * Describes one watermark image: a server id and update time, remote thumbnail and large-image
 * strings, and local file paths for each. A type of 0 marks it as local. Two instances count as
 * equal when id and update time match, and copyFrom refreshes one from another without losing
 * paths already stored.
 */
package com.renvozo.boxxcam.bean;

import android.text.TextUtils;

public class WaterMark {

    private int id;
    private String thumbnail;
    private String bigimage;
    private long update_time;
    private String localThumnailPath;
    private String localBigPath;
    /**
     * Defaults to 1, so a watermark built with the no-argument constructor is not local until
     * setType(0).
     */
    private int type = 1;

    public WaterMark(){}
    /**
     * The parameter upday is the update time; local1 and local2 are the local thumbnail and
     * large-image paths, in that order.
     */
    public WaterMark(int id, String thumbnail, String bigimage, long upday,String local1,String local2,int type) {
        this.id = id;
        this.thumbnail = thumbnail;
        this.bigimage = bigimage;
        this.update_time = upday;
        this.localThumnailPath = local1;
        this.localBigPath = local2;
        this.type = type;
    }

    public boolean isLocal(){
        return type == 0;
    }

    public void setType(int type){
        this.type = type;
    }

    public String getLocalThumbnailPath(){
        return localThumnailPath;
    }

    public void setLocalThumnailPath(String path){
        localThumnailPath = path;
    }

    public String getLocalBigPath(){
        return localBigPath;
    }

    public void setLocalBigPath(String path){
        localBigPath = path;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof WaterMark))
            return false;
        WaterMark w = (WaterMark)obj;
        // Thumbnails, paths and type are ignored, so a newer update time makes an otherwise
        // identical entry unequal.
        return w.id == id && w.update_time == update_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBigimage() {
        return bigimage;
    }

    public void setBigimage(String bigimage) {
        this.bigimage = bigimage;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long upday) {
        this.update_time = upday;
    }

    @Override
    public String toString() {
        return "WaterMark{" +
                "id=" + id +
                ", thumbnail='" + thumbnail + '\'' +
                ", bigimage='" + bigimage + '\'' +
                ", update_time=" + update_time +
                '}';
    }

    /**
     * Keeps id and type. Takes the remote fields and update time as they are, even if null or
     * empty. Local paths are replaced only when the source's path is non-empty, so a source
     * without files leaves this object's paths in place.
     */
    public void copyFrom(WaterMark w){
        thumbnail = w.thumbnail;
        bigimage = w.bigimage;
        update_time = w.update_time;
        if(!TextUtils.isEmpty(w.localThumnailPath))
            localThumnailPath = w.localThumnailPath;
        if(!TextUtils.isEmpty(w.localBigPath))
            localBigPath = w.localBigPath;
    }
}
