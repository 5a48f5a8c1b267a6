/*
 * Registers, through one install call, a factory with the container's scope for each type that the
 * app's screen-capture, settings, storage and view-model code asks for. Each factory is a lambda
 * that fetches its own dependencies from the same scope with a fresh FactoryContext only when the
 * lambda runs. So a type may name a dependency registered further down, such as Holder, as long as
 * everything is registered before the first lookup. Several types, such as Config, Context, Clock
 * and Logger, are looked up here but registered outside install.
 */
package app.injection.modules

import preferences.PreferencesStore
import preferences.SettingsStore
import processing.EmptyState
import processing.Processing
import store.ContextHolder
import store.Resolver
import store.Store
import scopes.ScopeManager
import holder.Holder
import holder.HolderImpl
import capture.CaptureConfig
import capture.CaptureState
import viewmodel.ViewModel
import source.ViewModelSource
import pipeline.Pipeline
import pipeline.PipelineStage
import resolution.Resolution
import providers.ProviderHolder
import storage.Storage
import logging.Logger
import app.analytics.CaptureRequest
import android.content.Context
import clock.Clock
import di.scope.ContainerBuilder
import di.scope.DiScope
import listener.CaptureListener
import provider.Provider
import module.Module
import di.FactoryContext
import factory.FactoryWrapper
import factory.FactoryWrapperWithLock

/**
 * Stateless object, so it can be installed into any ContainerBuilder.
 */
object AppModule : Module {
    /**
     * Calls builder.scope() again for every registration and lookup instead of caching it, so all
     * factories resolve against whatever that call returns at run time.
     */
    override fun install(builder: ContainerBuilder) {
        // Some types, such as this one, take the whole scope rather than single dependencies and
        // resolve what they need themselves.
        builder.scope().register(ScreenshotSource::class, FactoryWrapper {
            ScreenshotSource(builder.scope())
        })
        builder.scope().register(Store::class, FactoryWrapper {
            Store()
        })
        // Looks up DiScope and Holder each time this factory runs, not at registration.
        builder.scope().register(ScopeManager::class, FactoryWrapper {
            ScopeManager(
                builder.scope().get(
                    DiScope::class,
                    FactoryContext()
                ),
                builder.scope().get(
                    Holder::class,
                    FactoryContext()
                )
            )
        })
        builder.scope().register(SettingsStore::class, FactoryWrapper {
            SettingsStore(
                builder.scope().get(
                    DiScope::class,
                    FactoryContext()
                )
            )
        })
        builder.scope().register(PreferencesStore::class, FactoryWrapper {
            PreferencesStore(
                builder.scope().get(
                    DiScope::class,
                    FactoryContext()
                )
            )
        })
        // Registered under the CaptureListener key but built as CaptureListenerImpl, so callers
        // asking for the listener receive that class.
        builder.scope().register(CaptureListener::class, FactoryWrapper {
            CaptureListenerImpl(
                builder.scope().get(
                    Holder::class,
                    FactoryContext()
                )
            )
        })
        // Holder has no dependencies; ScopeManager, CaptureListenerImpl and HolderImpl all resolve
        // it through this factory.
        builder.scope().register(Holder::class, FactoryWrapper {
            Holder()
        })
        // Passes the result of settings() on the resolved Config rather than the Config itself.
        builder.scope().register(HolderImpl::class, FactoryWrapper {
            HolderImpl(
                builder.scope().get(
                    Holder::class,
                    FactoryContext()
                ),
                builder.scope().get(
                    Config::class,
                    FactoryContext()
                ).settings()
            )
        })
        // Repository is later resolved again by Pipeline and Wrapper.
        builder.scope().register(Repository::class, FactoryWrapper {
            Repository(
                builder.scope().get(
                    Context::class,
                    FactoryContext()
                ),
                builder.scope().get(
                    Config::class,
                    FactoryContext()
                )
            )
        })
        // Takes the scope itself rather than dependencies looked up from it.
        builder.scope().register(ScopeRegistry::class, FactoryWrapper {
            ScopeRegistry(
                builder.scope()
            )
        })
        builder.scope().register(CaptureState::class, FactoryWrapper {
            CaptureState(builder.scope())
        })
        builder.scope().register(CaptureConfig::class, FactoryWrapper {
            CaptureConfig(builder.scope())
        })
        // Mixes explicit Store and Resolver lookups with the scope itself as the third argument.
        builder.scope().register(CaptureRequest::class, FactoryWrapper {
            CaptureRequest(
                builder.scope().get(
                    Store::class,
                    FactoryContext()
                ),
                builder.scope().get(
                    Resolver::class,
                    FactoryContext()
                ),
                builder.scope()
            )
        })
        builder.scope().register(EmptyState::class, FactoryWrapper {
            EmptyState()
        })
        builder.scope().register(Processing::class, FactoryWrapper {
            Processing(builder.scope())
        })
        // Needs six dependencies, so building it also runs the Repository factory above, which in
        // turn resolves Context and Config.
        builder.scope().register(Pipeline::class, FactoryWrapper {
            Pipeline(
                builder.scope().get(
                    Clock::class,
                    FactoryContext()
                ),
                builder.scope().get(
                    Resolution::class,
                    FactoryContext()
                ),
                builder.scope().get(
                    Storage::class,
                    FactoryContext()
                ),
                builder.scope().get(
                    Config::class,
                    FactoryContext()
                ),
                builder.scope().get(
                    Logger::class,
                    FactoryContext()
                ),
                builder.scope().get(
                    Repository::class,
                    FactoryContext()
                )
            )
        })
        builder.scope().register(PipelineStage::class, FactoryWrapper {
            PipelineStage(
                builder.scope().get(
                    Clock::class,
                    FactoryContext()
                ),
                builder.scope().get(
                    Logger::class,
                    FactoryContext()
                )
            )
        })
        builder.scope().register(ContextHolder::class, FactoryWrapper {
            ContextHolder(
                builder.scope().get(
                    Context::class,
                    FactoryContext()
                )
            )
        })
        // Resolves Repository through its factory above.
        builder.scope().register(Wrapper::class, FactoryWrapper {
            Wrapper(
                builder.scope().get(
                    Repository::class,
                    FactoryContext()
                )
            )
        })
        // The third constructor parameter keeps its default value
        builder.scope().register(ViewModel::class, FactoryWrapperWithLock {
            // The callback comes from the argument carried by the factory's context, so the caller
            // must pass a one-argument function there; any other value fails the cast when this
            // lambda runs.
            ViewModel(
                builder.scope().get(
                    PreferencesStore::class,
                    FactoryContext()
                ),
                builder.scope().get(
                    ViewModelSource::class,
                    FactoryContext()
                ),
                callback = it.argument() as (Any?) -> Unit
            )
        })
        // Builds nothing itself: it resolves ProviderHolder and returns whatever its provider()
        // gives at that moment.
        builder.scope().register(Provider::class, FactoryWrapper {
            builder.scope().get(
                ProviderHolder::class,
                FactoryContext()
            ).provider()
        })
    }
}
