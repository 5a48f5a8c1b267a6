/*
 * Empties each registered app's touch list under the tracker mutex, keeping every key registered.
 */
package app.touch

import kotlinx.coroutines.sync.withLock

public suspend fun clearTouches()
= LifecycleTracker.mutex.withLock {
    val keys = LifecycleTracker.state.touchesByApp.keys
    for(key in keys){
        LifecycleTracker.state.touchesByApp[key]= ArrayList()
    }
}
