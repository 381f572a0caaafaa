/*
 * Part of a plain stand-in for the chart library, written for this project.
 * Base of the chart parts that can be switched on and off (axes, legend, description).
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
