package app.injection.modules

import di.scope.DiScope

class ScreenshotSource(scope: DiScope)
