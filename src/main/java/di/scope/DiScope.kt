/*
 * Registry that maps classes to definitions that create their instances. register adds entries,
 * and get or inject resolve them by class with a FactoryContext. Two scopes are equal exactly when
 * their scopeId values match.
 */
package di.scope

import java.util.HashMap
import java.util.UUID
import kotlin.reflect.KClass
import di.Definition
import di.DefinitionException
import di.FactoryContext

class DiScope(
    val scopeId: UUID = UUID.randomUUID()
) {

    private val definitions = HashMap<KClass<*>, Definition>()

    fun register(clazz: KClass<*>, definition: Definition, allowOverride: Boolean = false) {
        // Registering the same class twice throws unless allowOverride is true; with true, the old
        // definition is replaced.
        if(allowOverride.not() && definitions.containsKey(clazz))
            throw DefinitionException("definition already registered for class $clazz")

        definitions[clazz] = definition
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(clazz: KClass<out T>, params: FactoryContext): T {
        // Nothing is cached, so each call runs definition.create again. The result is cast
        // unchecked to T.
        val definition = definitions[clazz]
            ?: throw DefinitionException("definition for $clazz not present")

        return definition.create(params) as T
    }

    /**
     * Resolves at most once, on first access, using the params captured here. If get throws, the
     * error surfaces at that access instead of here.
     */
    fun inject(clazz: KClass<*>, params: FactoryContext) = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<Any>(clazz, params)
    }

    /**
     * Equality ignores the registered definitions and compares only scopeId, which is consistent
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiScope) return false

        if (scopeId != other.scopeId) return false

        return true
    }

    override fun hashCode(): Int {
        return scopeId.hashCode()
    }

    override fun toString(): String {
        return "SeldevelScope(scopeId=$scopeId)"
    }
}
