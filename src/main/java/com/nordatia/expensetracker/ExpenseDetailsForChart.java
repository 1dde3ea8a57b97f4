package com.nordatia.expensetracker;

/**
 * One point of the monthly or yearly chart: the total amount, the type ("M" or "Y") and the month
 * (yyyy-MM) or year (yyyy) it sums.
 */
public class ExpenseDetailsForChart {
    String Amount, Type, MonthOrYear;

    public ExpenseDetailsForChart(String amount, String type, String monthOrYear) {
        this.Amount = amount;
        this.Type = type;
        this.MonthOrYear = monthOrYear;
    }

    public String getAmount() {
        return Amount;
    }

    public String getType() {
        return Type;
    }

    public String getMonthOrYear() {
        return MonthOrYear;
    }
}
