// Stand-in for MPAndroidChart's ValueFormatter: not served by any registry here; turns a chart
// value into its label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
