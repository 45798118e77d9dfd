/*
 * Link share payload whose checkArgs requires a non-empty action URL, a thumbnail of at most 32768
 * bytes (32 KiB), a title and a description, checked in that order and failing on the first miss.
 * Its type code is 2.
 */
package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;


public class MomoWebpageObject extends MomoBaseObject{

    /**
     * 构造器
     */
    public MomoWebpageObject(){
    }

    public MomoWebpageObject(Parcel url){
        super(url);
    }

    /**
     * 设置跳转链接
     * @param url 对外有效的超链接
     */
    public void setActionUrl(String url){
        this.actionUrl = url;
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public void setTitle(String title){
        this.title = title;
    }

    /**
     * 设置描述
     * @param description
     */
    public void setDescription(String description){
        this.description = description;
    }

    /**
     * 设置缩略图
     * @param data 缩略图byte[]数据，要求不超过32K
     */
    public void setThumbData(byte[] data){
        this.thumbData = data;
    }

    @Override
    protected final boolean checkArgs(){
        if (StringUtils.isEmpty(actionUrl)) {
            Logger.error("MomoWebpageObject-checkArgs fail, actionUrl is invalid");
            return false;
        }

        // A missing thumbnail is rejected too, and the log then reports its size as -1.
        if ((thumbData == null) || (thumbData.length > 32768)) {
            Logger.error("MomoWebpageObject-checkArgs fail, thumbData is invalid,size is "
                    + (thumbData != null ? thumbData.length : -1) + "! more then 32768.");
            return false;
        }
        if (StringUtils.isEmpty(title)) {
            Logger.error("MomoWebpageObject-checkArgs fail, title is invalid");
            return false;
        }
        if (StringUtils.isEmpty(description)) {
            Logger.error("MomoWebpageObject-checkArgs fail, description is invalid");
            return false;
        }
        return true;
    }

    @Override
    public int getType(){
        return 2;
    }

    /**
     * Static creator that the Parcelable contract looks up by name.
     */
    public static final Parcelable.Creator CREATOR = new WebpageObjectCreator();

    @Override
    public void writeToParcel(Parcel parcel, int i){
        // Adds nothing past the superclass part, matching the Parcel constructor, which only reads
        // through super.
        super.writeToParcel(parcel, i);
    }
}
