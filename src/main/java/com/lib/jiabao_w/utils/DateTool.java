/*
 * Builds lists of date beans with Calendar: the 60 days after a given date, and every day of a
 * given month. Months are 0-based throughout, because values are passed to Calendar.set and read
 * back from Calendar.MONTH unchanged.
 */
package com.lib.jiabao_w.utils;

import com.lib.jiabao_w.model.bean.normal.DateBean;
import com.lib.jiabao_w.model.bean.normal.DayBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期工具类
 */

public class DateTool {

    private DateTool() {
    }

    /**
     * @return 获取从给定日期的下一天开始60天内的日期。
     */
    public static List<DateBean> getDates(final DateBean nowDate) {
        ArrayList<DateBean> dateList = new ArrayList<>();
        int days = 60;   // 只最多选60天内的
        Calendar calendar = Calendar.getInstance();
        // Only the year, month and day are set, so the time of day stays at the current time. The
        // month must be 0-based.
        calendar.set(nowDate.getYear(), nowDate.getMonth(), nowDate.getDay());  // 调整时间
        for (int i = 0; i < days; i++) {
            // The day is advanced before it is read, so the given date itself is excluded. Month
            // and year boundaries roll over; for example, December 31 is followed by January 1 of
            // the next year.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            DateBean date = new DateBean();
            date.setYear(calendar.get(Calendar.YEAR));
            date.setMonth(calendar.get(Calendar.MONTH));
            date.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            dateList.add(date);
        }
        return dateList;
    }

    /**
     * @return 获取某一年某一月的所有日期
     */
    public static List<DayBean> getAllDayOfMonth(DayBean dayBean) {
        Integer year = dayBean.getYear(), month = dayBean.getMonth();

        //获取某年某月共多少天
        Calendar cal = Calendar.getInstance();
        // Moving to the first day of the next month and stepping back one day gives the month's
        // last day. For month 1 of a leap year, this sets March 1, then lands on February 29, so
        // days is 29. Month 11 rolls over to January of the next year.
        cal.set(year, month + 1, 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        int days = cal.get(Calendar.DATE);
        // The day count is also printed to standard output.
        System.out.println(days);

        List<DayBean> dayBeanArrayList = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            dayBeanArrayList.add(new DayBean(year, month, i));
        }
        return dayBeanArrayList;
    }
}
