/*
 * Read-only day value set once through the constructor; year and month are boxed Integers and may
 * be null, so unboxing them without a check throws.
 */
package com.lib.jiabao_w.model.bean.normal;

/**
 * 某年某月的一天,month同Calendar从0开始
 */
public class DayBean {
    private Integer year;
    private Integer month;
    private int day;

    public DayBean(Integer year, Integer month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public Integer getYear() {
        return year;
    }

    public Integer getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
