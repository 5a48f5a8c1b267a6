// Stand-in for MPAndroidChart, which no registry serves here: the chart view's base, whose data
// Java hands to Kotlin.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;
import com.github.mikephil.charting.data.BarData;

public class Chart extends View {
    private BarData data;

    public Chart(Context context) {
        super(context);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
    }
}
