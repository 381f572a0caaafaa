/*
 * The app's own chart colours, passed to the data sets' setColors. COLORFUL1 to COLORFUL3 tell the
 * three billing series apart; VORDIPLOM_COLORS is a palette for pie slices.
 */
package com.ixvoro.droid.supplyapp;

public class MyColorTemplate {

    public static final int[] COLORFUL1 = {0xFF1565C0};
    public static final int[] COLORFUL2 = {0xFF2E7D32};
    public static final int[] COLORFUL3 = {0xFF6A1B9A};
    public static final int[] COLORFULRED = {0xFFD32F2F};
    public static final int[] COLORFULORANGE = {0xFFF57C00};
    public static final int[] VORDIPLOM_COLORS = {0xFFC0FF8C, 0xFFFFF78C, 0xFFFFD08C, 0xFF8CEAFF, 0xFFFF8C9D};
}
