/*
 * Serializable, cloneable holder for a popup's title, description and button labels; its clone is
 * shallow, so the copy shares the same buttons array.
 */
package com.renvozo.pushkit.sdk.info;

import java.io.Serializable;

public class PopInfo implements Serializable, Cloneable {
    public String title;
    public String desc;
    public String[] buttons;

    @Override
    protected PopInfo clone() throws CloneNotSupportedException {
        return (PopInfo) super.clone();
    }

    @Override
    public String toString() {
        return "title=" + title + "desc=" + desc ;
    }
}
