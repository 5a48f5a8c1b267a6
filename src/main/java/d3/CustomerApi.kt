package d3

import S3.Outcome
import app.upload.ScreenCaptureUploader.ImageUrls
import l3.ScreenCapture

interface CustomerApi {
  suspend fun imageUploadUrls(apiUrl: String, sessionId: String, fileName: String): Outcome<ImageUrls>

  suspend fun saveCapture(apiUrl: String, sessionId: String, capture: ScreenCapture, finalUrl: String): Outcome<*>
}
