/*
 * Event carrying a single string, set at construction and read-only afterwards.
 */
package com.renvozo.cloudphotos.galleryEvent;

public class TextEvent {
    private String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
