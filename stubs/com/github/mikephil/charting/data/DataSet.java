// Stand-in for MPAndroidChart's DataSet: not served by any registry here, and a chart renderer is
// not rebuilt; it keeps and hands back its entries.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    private List<T> values;

    public DataSet(List<T> values, String label) {
        this.values = values;
    }

    public List<T> getValues() {
        return values;
    }

    public void setValues(List<T> values) {
        this.values = values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public void notifyDataSetChanged() {
    }

    public void setDrawIcons(boolean enabled) {
    }
}
