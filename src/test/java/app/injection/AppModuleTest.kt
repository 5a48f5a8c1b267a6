package app.injection

import android.content.Context
import app.analytics.CaptureRequest
import app.injection.modules.AppModule
import app.injection.modules.Config
import app.injection.modules.Wrapper
import clock.Clock
import di.FactoryContext
import di.scope.ContainerBuilder
import di.scope.DiScope
import factory.FactoryWrapper
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pipeline.Pipeline
import provider.Provider
import providers.ProviderHolder
import resolution.Resolution
import scopes.ScopeManager
import source.ViewModelSource
import storage.Storage
import storage.StorageHolder
import store.Resolver
import viewmodel.ViewModel
import holder.HolderImpl
import listener.CaptureListener

@RunWith(RobolectricTestRunner::class)
class AppModuleTest {
    @Test
    fun resolvesWhatItRegisters() {
        val builder = ContainerBuilder()
        val scope = builder.scope()
        val provider = object : Provider {}
        AppModule.install(builder)
        scope.register(DiScope::class, FactoryWrapper { scope })
        scope.register(Context::class, FactoryWrapper { RuntimeEnvironment.getApplication() })
        scope.register(Config::class, FactoryWrapper { object : Config { override fun settings() = "settings" } })
        scope.register(Resolver::class, FactoryWrapper { object : Resolver {} })
        scope.register(Clock::class, FactoryWrapper { object : Clock {} })
        scope.register(Resolution::class, FactoryWrapper { object : Resolution {} })
        scope.register(Storage::class, FactoryWrapper { StorageHolder.storage })
        scope.register(Logger::class, FactoryWrapper { object : Logger {} })
        scope.register(ViewModelSource::class, FactoryWrapper { object : ViewModelSource {} })
        scope.register(ProviderHolder::class, FactoryWrapper { object : ProviderHolder { override fun provider() = provider } })

        listOf(ScopeManager::class, CaptureListener::class, HolderImpl::class, CaptureRequest::class, Pipeline::class, Wrapper::class)
            .forEach { assertTrue(it.isInstance(scope.get(it, FactoryContext()))) }
        assertEquals(provider, scope.get(Provider::class, FactoryContext()))

        val received = ArrayList<Any?>()
        val callback: (Any?) -> Unit = { received.add(it) }
        scope.get(ViewModel::class, FactoryContext(callback)).callback("tapped")
        assertEquals(listOf("tapped"), received)
    }
}
