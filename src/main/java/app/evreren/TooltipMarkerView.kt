package app.evreren

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

// Custom Marker View
class TooltipMarkerView(
    context: Context,
) : G4.g_2(context, R.layout.tooltip_marker) {

    private val container = findViewById<LinearLayout>(R.id.container)
    private val titleView = findViewById<TextView>(R.id.title)
    private val valueView = findViewById<TextView>(R.id.value)

    /**
     *  Sets the title and value labels
     */
    fun setLabels(x: String, y: String) {
        titleView.text = x
        valueView.text = y
    }

    override fun getOffset(): P4.c_2 {
        return P4.c_2(-(width / 2f) , -height - 9f.dpToPx())
    }

    fun setDirection(rtl: Boolean) {
        if(rtl) {
            container.gravity = Gravity.END
        } else {
            container.gravity = Gravity.START
        }
    }
}
