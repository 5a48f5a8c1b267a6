package app.storage

import android.content.Context

object StoragePaths {
    fun path(context: Context): String = "${context.filesDir.absolutePath}/doctor_app.zip"
}
