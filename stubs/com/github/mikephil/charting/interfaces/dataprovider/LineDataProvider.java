// Stand-in for MPAndroidChart's LineDataProvider: not served by any registry here; the chart handed
// to a fill formatter.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
