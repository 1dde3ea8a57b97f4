// Stand-in for MPAndroidChart's Description: not served by any registry here, and a chart renderer
// is not rebuilt; the chart's description is never drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
