/*
 * Serves bitmaps from an in-memory map backed by PNG files unpacked from a local zip archive.
 * ensureCache first tries to unpack the archive. If that throws, it starts an IO coroutine that
 * runs AssetDownloadJob to write the archive to the StoragePaths location, then retries extraction
 * and passes the result to the callback.
 */
package app.assetcache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.archive.ZipExtractor
import app.collector.CollectorClient
import app.storage.StoragePaths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class AssetCache(val context: Context) {
    var cacheDir: String? = null
    val httpClient = CollectorClient()
    val bitmaps = HashMap<String, Bitmap>()

    fun loadBitmap(name: String): Bitmap? {
        // A name found in memory is returned first, so each PNG is decoded from disk at most once
        // while it stays in the map.
        bitmaps[name]?.let { return it }

        // cacheDir stays null until extractCache succeeds, so before that every cache miss returns
        // null.
        cacheDir?.let { dir ->
            val file = File("$dir/$name.png")
            if (file.exists()) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                bitmaps[name] = bitmap
                return bitmap
            }
        }

        return null
    }

    fun ensureCache(callback: (Boolean) -> Unit) {
        if (extractCache()) {
            // Here the callback runs on the caller's thread; in the download branch it runs on an
            // IO dispatcher thread.
            callback(true)
        } else {
            // Download the archive first, then try extracting again
            CoroutineScope(Dispatchers.IO).launch {
                AssetDownloadJob(this@AssetCache) {
                    callback(extractCache())
                }.run()
            }
        }
    }

    fun extractCache(): Boolean {
        return try {
            val source = File(StoragePaths.path(context))
            val destination = "${context.cacheDir.absolutePath}/px/doctor_app/2.0"
            ZipExtractor.extract(source, destination)
            // cacheDir is set only after extract returns without throwing.
            cacheDir = destination
            true
        } catch (e: Exception) {
            false
        }
    }
}
