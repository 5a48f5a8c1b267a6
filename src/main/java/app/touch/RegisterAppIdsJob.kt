/*
 * Under the tracker mutex, adds an empty touch list for each given id that is not yet present,
 * leaving existing lists and their touches unchanged.
 */
package app.touch

import kotlinx.coroutines.sync.withLock

suspend fun registerAppIds(ids: ArrayList<String>) = LifecycleTracker.mutex.withLock{
    for(id in ids){
        val contains = LifecycleTracker.state.touchesByApp.keys.contains(id)
        if(!contains){
            LifecycleTracker.state.touchesByApp[id]= ArrayList()
        }
    }
}
