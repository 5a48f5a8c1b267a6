package app.analytics

import di.scope.DiScope
import store.Resolver
import store.Store

class CaptureRequest(store: Store, resolver: Resolver, scope: DiScope)
