// Stand-in for MPAndroidChart, which no registry serves here, under the short names the chart files use.
package I4

// The axis value formatter: e() the labels, f() sets them
class c_2 {
    private var values: Array<String> = arrayOf()

    fun e(): Array<String> = values

    fun f(values: Array<String>) {
        this.values = values
    }
}
