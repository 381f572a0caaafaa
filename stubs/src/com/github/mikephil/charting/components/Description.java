/*
 * Part of a plain stand-in for the chart library, written for this project.
 * The chart's description text; the stand-in never draws it, it only keeps the enabled flag.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
