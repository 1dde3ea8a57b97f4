// Stand-in for MPAndroidChart's PieDataSet: not served by any registry here, and a chart renderer
// is not rebuilt; it keeps the slices it is given.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition {
        OUTSIDE_SLICE
    }

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setColors(List<Integer> colors) {
    }

    public void setXValuePosition(ValuePosition position) {
    }
}
