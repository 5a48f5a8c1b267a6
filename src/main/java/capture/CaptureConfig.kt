package capture

import di.scope.DiScope

class CaptureConfig(scope: DiScope)
