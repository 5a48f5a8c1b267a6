package capture

import di.scope.DiScope

class CaptureState(scope: DiScope)
