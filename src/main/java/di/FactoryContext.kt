package di

class FactoryContext(private val argument: Any? = null) {
    fun argument(): Any? = argument
}
