/*
 * Event with public, mutable title, content, sticky flag and optional payload fields.
 */
package com.renvozo.cloudphotos.galleryEvent;

public class MessageEvent {
    public String title;
    public String content;
    public boolean sticky;
    public Object payload;

    /**
     * Leaves payload null; use the four-argument form to attach one.
     */
    public MessageEvent(String title, String content, boolean sticky) {
        this.title = title;
        this.content = content;
        this.sticky = sticky;
    }

    public MessageEvent(String title, String content, boolean sticky, Object payload) {
        this.title = title;
        this.content = content;
        this.sticky = sticky;
        this.payload = payload;
    }
}
