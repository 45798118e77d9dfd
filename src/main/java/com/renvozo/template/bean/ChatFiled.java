package com.renvozo.template.bean;

/**
 * 发送中或发送失败的图片消息
 */
public class ChatFiled extends BaseBean {

    private Long id;
    private String uid;
    private String token;
    private String imagePath;
    private Integer uploadState;

    public ChatFiled() {

    }

    public ChatFiled(Long id, String uid, String token, String imagePath, Integer uploadState) {
        this.id = id;
        this.uid = uid;
        this.token = token;
        this.imagePath = imagePath;
        this.uploadState = uploadState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }
}
