package preferences

import di.scope.DiScope

class SettingsStore(scope: DiScope)
