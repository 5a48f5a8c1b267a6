package app.injection.modules

interface Config {
    fun settings(): Any
}
