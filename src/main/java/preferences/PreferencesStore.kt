package preferences

import di.scope.DiScope

class PreferencesStore(scope: DiScope)
