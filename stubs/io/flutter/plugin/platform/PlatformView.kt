// Stand-in for Flutter's Android embedding (io.flutter), which no registry serves here.
package io.flutter.plugin.platform

import android.view.View

interface PlatformView {
    fun getView(): View?

    fun onFlutterViewAttached(flutterView: View?) {}

    fun onFlutterViewDetached() {}

    fun onInputConnectionLocked() {}

    fun onInputConnectionUnlocked() {}

    fun dispose()
}
