/*
 * A final value for one cell of the date picker; all four parts stay strings, so whatever zero
 * padding the caller supplied, such as "01", is kept and no date arithmetic happens here.
 */
package com.lorveza.bot.Models;

/**
 * One day of the date picker: day "01".."31", month name ("Jan"), month number "01".."12", year.
 */
public class DateTime_Data {
    private final String day;
    private final String month;
    private final String monthNum;
    private final String year;

    public DateTime_Data(String day, String month, String monthNum, String year) {
        this.day = day;
        this.month = month;
        this.monthNum = monthNum;
        this.year = year;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getMonthNum() {
        return monthNum;
    }

    public String getYear() {
        return year;
    }
}
