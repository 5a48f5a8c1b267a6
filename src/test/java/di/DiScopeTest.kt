package di

import di.scope.DiScope
import factory.FactoryWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class DiScopeTest {
    private val scope = DiScope()

    @Test
    fun registersOnceUnlessOverrideIsAllowed() {
        scope.register(String::class, FactoryWrapper { "first" })
        assertEquals("first", scope.get<String>(String::class, FactoryContext()))

        assertThrows(DefinitionException::class.java) {
            scope.register(String::class, FactoryWrapper { "second" })
        }
        scope.register(String::class, FactoryWrapper { "second" }, allowOverride = true)
        assertEquals("second", scope.get<String>(String::class, FactoryContext()))
    }

    @Test
    fun getOfUnregisteredClassThrows() {
        assertThrows(DefinitionException::class.java) { scope.get<Any>(Int::class, FactoryContext()) }
    }

    @Test
    fun injectResolvesLazilyOnce() {
        var created = 0
        scope.register(StringBuilder::class, FactoryWrapper { created++; StringBuilder() })
        val injected = scope.inject(StringBuilder::class, FactoryContext())
        assertEquals(0, created)
        assertSame(injected.value, injected.value)
        assertEquals(1, created)
    }
}
