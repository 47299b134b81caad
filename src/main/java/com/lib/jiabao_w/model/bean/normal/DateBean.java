/*
 * Mutable year, month and day holder with a no-arg constructor plus setters, and an all-fields
 * constructor; toString prints the raw values, so the month shows zero-based.
 */
package com.lib.jiabao_w.model.bean.normal;

/**
 * 日期,month同Calendar从0开始
 */
public class DateBean {
    private int year;
    private int month;
    private int day;

    public DateBean() {
    }

    /**
     * Values are stored unchecked, so an out-of-range month or day is kept as is.
     */
    public DateBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return "DateBean{year=" + year + ", month=" + month + ", day=" + day + "}";
    }
}
