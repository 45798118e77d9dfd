/*
 * Plain-text share payload whose only field, the text, must be non-empty for checkArgs and is
 * parcelled after the superclass part.
 */
package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;


public class MomoTextObject extends MomoBaseObject{

    /**
     * 构造器
     */
    public MomoTextObject(){
        // Starts empty, so checkArgs fails until setText supplies text.
        text = "";
    }

    public MomoTextObject(Parcel text) {
        super(text);
        this.text = text.readString();
    }

    /**
     * 设置分享的文本
     * @param text 要分享的文本
     */
    public void setText(String text){
        this.text = text;
    }

    @Override
    protected final boolean checkArgs(){
        if (StringUtils.isEmpty(text)) {
            Logger.error("TextObject-checkArgs fail, text is invalid");
            return false;
        }
        return true;
    }

    @Override
    public int getType(){
        return 0;
    }

    private String text;
    public static final Parcelable.Creator CREATOR = new TextObjectCreator();

    @Override
    public void writeToParcel(Parcel parcel, int i){
        super.writeToParcel(parcel, i);
        // Written after the superclass fields, the order in which the Parcel constructor reads
        // them back.
        parcel.writeString(text);
    }
}
