/*
 * Under the tracker mutex, appends one app's touches to result and resets that app to an empty
 * list; unregistered ids add nothing.
 */
package app.touch

import kotlinx.coroutines.sync.withLock

 public suspend fun drainTouches(appId: String, result:ArrayList<TouchPoint>)
= LifecycleTracker.mutex.withLock {
    val touches = LifecycleTracker.state.touchesByApp[appId]
    if(touches!=null){
        result.addAll(touches)
        LifecycleTracker.state.touchesByApp[appId]= ArrayList()
    } else null
}
