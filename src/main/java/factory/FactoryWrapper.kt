package factory

import di.Definition
import di.FactoryContext

class FactoryWrapper(private val block: () -> Any) : Definition {
    override fun create(params: FactoryContext): Any = block()
}
