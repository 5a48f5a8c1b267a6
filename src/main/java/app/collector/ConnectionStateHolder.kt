package app.collector

import android.os.Handler
import android.os.Looper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object ConnectionStateHolder {
  var currentState: ConnectionState = ConnectionState.UNKNOWN

  val stateLock = ReentrantLock()

  fun setState(state: ConnectionState) {
    stateLock.withLock {
      if (state != ConnectionState.UNKNOWN &&
        !(state == ConnectionState.PINNING_ERROR && state == ConnectionState.CONNECTION_ERROR)) {
          currentState = state
          Handler(Looper.getMainLooper()).post { postStateUpdate(this) }
      }
    }
  }

  // Runs on the main thread after a state change; has nothing to do.
  private fun postStateUpdate(holder: ConnectionStateHolder) {
  }
}
