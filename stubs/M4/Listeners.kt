// Stand-in for MPAndroidChart, which no registry serves here, under the short names the chart files use.
package M4

import android.view.MotionEvent

// Value-selected listener: a() an entry was selected, b() nothing was
interface d_2 {
    fun a(value: H4.j_2?, details: J4.c_2?)

    fun b()
}

// Gesture listener
interface c_2 {
    fun a(me: MotionEvent?, lastPerformedGesture: b_2.a_2?)
    fun b(me: MotionEvent?, dX: Float, dY: Float)
    fun c(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float)
    fun d(me: MotionEvent?)
    fun e(me: MotionEvent?)
    fun f(me: MotionEvent?)
    fun g(me: MotionEvent?, scaleX: Float, scaleY: Float)
    fun h(me: MotionEvent?, lastPerformedGesture: b_2.a_2?)
}

class b_2 {
    enum class a_2 { NONE, SINGLE_TAP }
}
