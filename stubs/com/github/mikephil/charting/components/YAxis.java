// Stand-in for MPAndroidChart's YAxis: not served by any registry here, and a chart renderer is not
// rebuilt; no axis range is computed, so the axis starts at 0.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public void setDrawAxisLine(boolean enabled) {
    }

    public void setGridColor(int color) {
    }

    public float getAxisMinimum() {
        return 0f;
    }
}
