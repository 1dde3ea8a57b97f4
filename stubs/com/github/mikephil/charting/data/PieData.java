// Stand-in for MPAndroidChart's PieData: not served by any registry here, and a chart renderer is
// not rebuilt; it keeps its one data set.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
