package com.renvozo.template.bean;

import de.greenrobot.dao.Property;

public class ChatDao$Properties {
    public final static Property Id = new Property(0, Float.class, "id", false, "ID");
    public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
    public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    public final static Property Role = new Property(3, Integer.class, "role", false, "ROLE");
    public final static Property Time = new Property(4, String.class, "time", false, "TIME");
    public final static Property ChatFail = new Property(5, Boolean.class, "chatFail", false, "CHAT_FAIL");
    public final static Property Image = new Property(6, String.class, "image", false, "IMAGE");
    public final static Property Hasimg = new Property(7, Integer.class, "hasimg", false, "HASIMG");
    public final static Property UploadState = new Property(8, Integer.class, "uploadState", false, "UPLOAD_STATE");
}
