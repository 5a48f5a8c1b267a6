package scopes

import di.scope.DiScope
import holder.Holder

class ScopeManager(scope: DiScope, holder: Holder)
