/*
 * Wraps an image for sharing as either raw bytes or a path to a file on external storage, and
 * reports type 1. Bytes passed to setImageData, including a Bitmap compressed to JPEG at quality
 * 80, are written to a timestamped file, and then only the path is kept. checkArgs accepts the
 * object only when some content is present and the bytes, the path length and the named file are
 * within their limits. It crosses a Parcel as the base fields, then the byte array, then the path,
 * in that order.
 */
package com.talvetra.momo.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


public class MomoImageObject extends MomoBaseObject{

    /**
     * 构造器
     */
    public MomoImageObject(){
        imagePath = "";
        imageData = new byte[0];
    }

    /**
     * 构造器
     * @param image Bitmap对象
     */
    public MomoImageObject(Bitmap image){
        // this() first sets the empty path and empty array, so a failed compression leaves those
        // defaults in place.
        this();
        byte[] data = null;
        try {
            // 以JPEG格式压缩为字节数组
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            data = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty result is skipped so that no zero-length file is written.
        if (data != null && data.length > 0) {
            setImageData(data);
        }
    }

    /**
     * 构造器
     * @param image 序列化数据
     */
    public MomoImageObject(Parcel image){
        super(image);
        // Reads must mirror writeToParcel: base fields first, then bytes, then path.
        imageData = image.createByteArray();
        imagePath = image.readString();
    }

    /**
     * 设置缩略图
     * @param data 缩略图byte[]数据
     */
    public void setThumbData(byte[] data){
        this.thumbData = data;
    }

    @Override
    protected final boolean checkArgs(){
        // Content counts as missing only when the bytes are null or empty and the path is empty
        // too.
        if ((imageData == null || imageData.length == 0) && StringUtils.isEmpty(imagePath)) {
            Logger.error("ImageObject-checkArgs fail, all arguments are null");
            return false;
        }

        if (imageData != null && imageData.length > 10485760) {
            Logger.error("ImageObject-checkArgs fail, content is too large");
            return false;
        }

        if (imagePath != null && imagePath.length() > 10240) {
            Logger.error("ImageObject0checkArgs fail, path is invalid");
            return false;
        }

        // Any non-null path, including the empty default, must name an existing file no larger
        // than 10485760 bytes, the same cap as the byte array.
        if (imagePath != null) {
            File file = new File(imagePath);
            if (!file.exists() || file.length() > 10485760) {
                Logger.error("ImageObject-checkArgs fail, image content is too large");
                return false;
            }
        }
        return true;
    }

    @Override
    public int getType(){
        return 1;
    }

    // 图片数据及其保存后的文件路径
    protected byte[] imageData;
    protected String imagePath;
    /**
     * True by default, so setImageData keeps only a file path unless this field is changed first.
     */
    protected boolean saveToFile = true;
    public static final Parcelable.Creator CREATOR = new ImageObjectCreator();

    /**
     * 设置图片内容，saveToFile时写入外部存储并只保留文件路径
     * @param data 图片内容
     */
    public void setImageData(byte[] data) {
        this.imageData = data;
        if(saveToFile){
            try {
                String path = Environment.getExternalStorageDirectory() + "/talvetra/openapi/image";
                // The millisecond timestamp gives each write its own file name.
                String fileName = "share_img_temp_" + System.currentTimeMillis();
                File dir = new File(path);
                if(!dir.exists()){
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(imageData);
                fos.flush();
                fos.close();
                // The bytes are cleared only after the write completes; if anything throws,
                // imageData keeps the new bytes and imagePath keeps its earlier value.
                imagePath = path + "/" + fileName;
                imageData = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i){
        super.writeToParcel(parcel, i);
        parcel.writeByteArray(imageData);
        parcel.writeString(imagePath);
    }
}
