// Stand-in for MPAndroidChart, which no registry serves here, under the short names the chart files use.
package P4

// A point
class c_2(val x: Float, val y: Float)
