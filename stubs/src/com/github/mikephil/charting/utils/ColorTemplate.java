/*
 * Part of a plain stand-in for the chart library, written for this project.
 * A few fixed colour palettes (five plain, distinct colours each) and the holo blue colour.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(255, 205, 120), Color.rgb(255, 245, 150), Color.rgb(190, 235, 140),
            Color.rgb(150, 215, 250), Color.rgb(250, 160, 160)
    };

    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 40, 100), Color.rgb(250, 150, 20), Color.rgb(250, 210, 0),
            Color.rgb(100, 190, 60), Color.rgb(50, 130, 220)
    };

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 50, 50), Color.rgb(240, 120, 30), Color.rgb(230, 200, 40),
            Color.rgb(40, 150, 90), Color.rgb(60, 90, 200)
    };

    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 235, 230), Color.rgb(140, 200, 190), Color.rgb(90, 160, 160),
            Color.rgb(50, 110, 120), Color.rgb(20, 70, 80)
    };

    public static final int[] PASTEL_COLORS = {
            Color.rgb(180, 160, 220), Color.rgb(240, 180, 210), Color.rgb(250, 220, 170),
            Color.rgb(170, 220, 200), Color.rgb(170, 200, 240)
    };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
