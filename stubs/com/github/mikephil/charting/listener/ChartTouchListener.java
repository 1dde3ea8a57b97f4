// Stand-in for MPAndroidChart's ChartTouchListener: not served by any registry here; only its
// gesture type is used, in OnChartGestureListener's callbacks.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture {
    }
}
