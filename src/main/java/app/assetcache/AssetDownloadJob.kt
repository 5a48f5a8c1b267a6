/*
 * Downloads the asset archive through the cache's HTTP client and writes the response body to the
 * same path that AssetCache.extractCache unpacks from.
 */
package app.assetcache

import app.storage.StoragePaths
import io.ktor.client.call.body
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class AssetDownloadJob(
    private val cache: AssetCache,
    private val onDone: () -> Unit,
) {
    suspend fun run() {
        try {
            val url = "https://assets.vendor.example/artifactory/files/doctor-app-assets/android/2.0/doctor_app.zip"
            val headers = HashMap<String, String>()

            val response = cache.httpClient.sendRequest(
                url = url,
                method = 1,
                headers = headers,
                body = null,
            )

            val inputStream: InputStream = response.body()
            val outputFile = File(StoragePaths.path(cache.context))

            // This overwrites any existing archive file, and use closes the output stream even if
            // copying throws.
            FileOutputStream(outputFile).use { stream ->
                inputStream.copyTo(stream)
            }
        } catch (e: Exception) {
        }

        // This runs after both success and a caught failure, so the caller's retry of extraction
        // decides the outcome.
        onDone()
    }
}
