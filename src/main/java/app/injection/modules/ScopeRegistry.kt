package app.injection.modules

import di.scope.DiScope

class ScopeRegistry(scope: DiScope)
