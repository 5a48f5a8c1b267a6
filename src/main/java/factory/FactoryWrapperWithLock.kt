package factory

import di.Definition
import di.FactoryContext

class FactoryWrapperWithLock(private val block: (FactoryContext) -> Any) : Definition {
    override fun create(params: FactoryContext): Any = synchronized(this) { block(params) }
}
