/*
 * An ArrayAdapter for a date-filter spinner whose rows come from the DateFilter list, not from the
 * String array passed to super. Both the closed view and the drop-down view show the filter name
 * and, when a start display date exists, a "from - to" range. SetDateFilterArray swaps the list
 * without notifying.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<String> {
    Context ctx;
    ArrayList<DateFilter> dateFilters = new ArrayList<>();

    public SpinnerAdapter(Context context, int textViewResourceId,
                          String[] objects, ArrayList<DateFilter> dateFilters) {
        // The String array only goes to ArrayAdapter. getItem is not overridden, so it still reads
        // that array at the same position.
        super(context, textViewResourceId, objects);
        ctx = context;
        this.dateFilters = dateFilters;
    }

    @Override
    public int getCount() {
        // The row count comes from dateFilters, not from the array's length.
        return this.dateFilters.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, and only a null convertView triggers inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.spinner_item, parent, false);
        }
        DateFilter dateFilter = dateFilters.get(position);
        TextView txtDisplay1 = convertView.findViewById(R.id.txtDisplay1);
        txtDisplay1.setText(dateFilter.getFilter());
        TextView txtDisplay2 = convertView.findViewById(R.id.txtDisplay2);
        // Example: from "A" and to "B" show "A - B". An empty from date leaves the second line
        // blank whatever the to date is.
        txtDisplay2.setText(!dateFilter.getFromDisplayDate().equals("") ? dateFilter.getFromDisplayDate() + " - " + dateFilter.getToDisplayDate() : "");
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // This is the same binding as getView, so the open list looks like the closed spinner.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.spinner_item, parent, false);
        }
        DateFilter dateFilter = dateFilters.get(position);
        TextView txtDisplay1 = convertView.findViewById(R.id.txtDisplay1);
        txtDisplay1.setText(dateFilter.getFilter());
        TextView txtDisplay2 = convertView.findViewById(R.id.txtDisplay2);
        txtDisplay2.setText(!dateFilter.getFromDisplayDate().equals("") ? dateFilter.getFromDisplayDate() + " - " + dateFilter.getToDisplayDate() : "");
        return convertView;
    }

    public void SetDateFilterArray(ArrayList<DateFilter> dateFilters){
        this.dateFilters=dateFilters;
    }
}
