// Stand-in for MPAndroidChart's Highlight: not served by any registry here, and a chart renderer is
// not rebuilt; the type PieChart.highlightValue takes (the app passes null to clear a selection).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
