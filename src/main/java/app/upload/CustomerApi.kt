package app.upload

import app.upload.ScreenCaptureUploader.ImageUrls

interface CustomerApi {
  suspend fun imageUploadUrls(apiUrl: String, sessionId: String, fileName: String): Outcome<ImageUrls>

  suspend fun saveCapture(apiUrl: String, sessionId: String, capture: ScreenCapture, finalUrl: String): Outcome<*>
}
