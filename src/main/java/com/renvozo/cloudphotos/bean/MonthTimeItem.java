/*
 * Describes one row of a month timeline as a type code, one of the constants 1 to 4, plus a month
 * label for item rows.
 */
package com.renvozo.cloudphotos.bean;

public class MonthTimeItem {

    public static final int TYPE_ITEM = 1;

    private int type;
    private String month;

    /**
     * Sets only the type. The month stays null unless setMonth is called later.
     */
    public MonthTimeItem(final int type) {
        this.type = type;
    }

    /**
     * Any row built from a label is always of type TYPE_ITEM.
     */
    public MonthTimeItem(String month) {
        this.month = month;
        type = TYPE_ITEM;
    }

    public static final int TYPE_DIVIDER = 2;

    public static final int TYPE_SPACE = 3;
    public static final int TYPE_YEAR = 4;

    public String getMonth() {
        return month;
    }

    public int getType() {
        return type;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setType(int type) {
        this.type = type;
    }
}
