// Stand-in for MPAndroidChart, which no registry serves here, under the short names the chart files use.
package J4

// A highlight: where the chart was tapped
class c_2(val x: Float, val y: Float)
