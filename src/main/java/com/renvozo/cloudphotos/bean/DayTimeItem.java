/*
 * Header row model for a day-grouped list. TYPE_ITEM rows carry a date and a list of city names;
 * other rows are built from the type alone. The type constants have the same values as
 * DayPhotoItem's.
 */
package com.renvozo.cloudphotos.bean;

import java.util.List;

public class DayTimeItem {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_DIVIDER = 2;
    public static final int TYPE_SPACE = 3;//左右两边的空格
    public static final int TYPE_YEAR = 4;
    private int type;
    private String date;
    private List<String> citys;
    /**
     * False unless the three-argument constructor receives true or the setter is called.
     */
    private boolean shouldUpdateCitys = false;

    public DayTimeItem(int type) {
        this.type = type;
    }

    /**
     * Same as the three-argument form with shouldUpdateCitys false.
     */
    public DayTimeItem(String date, List<String> citys) {
        this(date, citys, false);
    }

    public DayTimeItem(String date, List<String> citys, boolean shouldUpdateCitys) {
        this.date = date;
        this.citys = citys;
        this.type = TYPE_ITEM;
        this.shouldUpdateCitys = shouldUpdateCitys;
    }


    public List<String> getCitys() {
        return citys;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public boolean isShouldUpdateCitys() {
        return shouldUpdateCitys;
    }

    public void setShouldUpdateCitys(boolean shouldUpdateCitys) {
        this.shouldUpdateCitys = shouldUpdateCitys;
    }

    public void setType(int type) {
        this.type = type;
    }


}
