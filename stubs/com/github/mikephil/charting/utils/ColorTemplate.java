// Stand-in for MPAndroidChart's ColorTemplate: not served by any registry here; three palettes of
// five colours each, chosen for this stand-in.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 60), Color.rgb(240, 140, 20), Color.rgb(250, 210, 40),
            Color.rgb(40, 160, 90), Color.rgb(30, 110, 200)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 70, 140), Color.rgb(250, 160, 110), Color.rgb(120, 200, 80),
            Color.rgb(60, 190, 200), Color.rgb(150, 90, 210)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(170, 200, 230), Color.rgb(240, 190, 200), Color.rgb(200, 230, 190),
            Color.rgb(250, 230, 170), Color.rgb(210, 190, 230)
    };
}
