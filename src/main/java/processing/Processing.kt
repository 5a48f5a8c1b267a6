package processing

import di.scope.DiScope

class Processing(scope: DiScope)
