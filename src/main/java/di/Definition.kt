package di

interface Definition {
    fun create(params: FactoryContext): Any
}
