package app.touch

data class TouchPoint(val x: Int, val y: Int, val relative: Int, val absolute: Long)
