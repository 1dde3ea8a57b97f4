/*
 * Carries a date filter between Android components as a Parcelable: a filter value, two range
 * bounds and their two display texts, all strings. writeToParcel and the Parcel constructor walk
 * the fields in the same order. CREATOR is what the platform uses to rebuild the object.
 */
package com.nordatia.expensetracker;

import android.os.Parcel;
import android.os.Parcelable;

public class DateFilter implements Parcelable {

    /**
     * Required static field: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<DateFilter> CREATOR = new Creator<DateFilter>() {
        @Override
        public DateFilter createFromParcel(Parcel in) {
            return new DateFilter(in);
        }

        @Override
        public DateFilter[] newArray(int size) {
            return new DateFilter[size];
        }
    };
    String Filter;
    String FromDate;
    String ToDate;
    String FromDisplayDate;
    String ToDisplayDate;

    /**
     * Leaves all five fields null.
     */
    public DateFilter() {
    }

    public DateFilter(String filter, String fromDate, String toDate, String fromDisplayDate, String toDisplayDate) {
        Filter = filter;
        FromDate = fromDate;
        ToDate = toDate;
        FromDisplayDate = fromDisplayDate;
        ToDisplayDate = toDisplayDate;
    }

    /**
     * Reads in exactly the order writeToParcel writes: Filter, FromDate, ToDate, FromDisplayDate,
     * ToDisplayDate. Reordering one side alone shifts every later field.
     */
    protected DateFilter(Parcel in) {
        Filter = in.readString();
        FromDate = in.readString();
        ToDate = in.readString();
        FromDisplayDate = in.readString();
        ToDisplayDate = in.readString();
    }

    public String getFilter() {
        return Filter;
    }

    public void setFilter(String filter) {
        Filter = filter;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getFromDisplayDate() {
        return FromDisplayDate;
    }

    public void setFromDisplayDate(String fromDisplayDate) {
        FromDisplayDate = fromDisplayDate;
    }

    public String getToDisplayDate() {
        return ToDisplayDate;
    }

    public void setToDisplayDate(String toDisplayDate) {
        ToDisplayDate = toDisplayDate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and come back as null.
        dest.writeString(Filter);
        dest.writeString(FromDate);
        dest.writeString(ToDate);
        dest.writeString(FromDisplayDate);
        dest.writeString(ToDisplayDate);
    }
}
