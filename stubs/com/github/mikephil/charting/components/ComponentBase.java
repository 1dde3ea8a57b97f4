// Stand-in for MPAndroidChart's ComponentBase: not served by any registry here, and a chart
// renderer is not rebuilt; the enabled switch its components share draws nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }
}
