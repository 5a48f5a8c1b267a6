// Stand-in for MPAndroidChart, which no registry serves here: the chart's data, as Java hands it to Kotlin.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

public class ChartData extends View {
    private H4.a_2 data;

    public ChartData(Context context) {
        super(context);
    }

    public H4.a_2 getData() {
        return data;
    }

    public void setData(H4.a_2 data) {
        this.data = data;
    }
}
