package viewmodel

import preferences.PreferencesStore
import source.ViewModelSource

class ViewModel(
    preferences: PreferencesStore,
    source: ViewModelSource,
    state: Any? = null,
    val callback: (Any?) -> Unit
)
