/*
 * Uploads a screen capture in four ordered steps: get the customer API URL from settings, request
 * upload and final URLs for a PNG named after the capture, upload the bitmap to the upload URL,
 * then save the capture with the final URL. Each private step turns an Outcome.Failure into an
 * UploadException tagged with its step. The public method can therefore run the steps in sequence,
 * stop at the first failure and return it as Outcome.Failure.
 */
package app.upload

import android.graphics.Bitmap

class ScreenCaptureUploader(
  private val sdkSettings: SdkSettings,
  private val customer: CustomerApi,
  private val imageUpload: ImageUploader,
) {
  private suspend fun fetchCustomerApiUrl(): String =
    when (val result = sdkSettings.customerApiUrl()) {
      is Outcome.Failure -> throw UploadException(UploadException.Step.GET_CUSTOMER_API_URL, result.error)
      is Outcome.Success -> result.value
    }

  private suspend fun fetchImageUploadUrls(
    apiUrl: String,
    sessionId: String,
    capture: ScreenCapture,
  ): ImageUrls {
    // A capture named "home" gives the file name "home.png".
    val fileName = capture.name + ".png"
    return when (val result = customer.imageUploadUrls(apiUrl, sessionId, fileName)) {
      is Outcome.Failure -> throw UploadException(UploadException.Step.GET_IMAGE_PRE_UPLOAD_URL, result.error)
      is Outcome.Success -> result.value
    }
  }

  private suspend fun saveScreenCapture(
    apiUrl: String,
    sessionId: String,
    capture: ScreenCapture,
    finalUrl: String,
  ): Outcome.Success<*> =
    when (val result = customer.saveCapture(apiUrl, sessionId, capture, finalUrl)) {
      is Outcome.Failure -> throw UploadException(UploadException.Step.SAVE_SCREEN_CAPTURE, result.error)
      is Outcome.Success -> result
    }

  private suspend fun uploadImage(
    uploadUrl: String,
    bitmap: Bitmap,
  ) {
    when (val result = imageUpload.upload(uploadUrl, bitmap)) {
      is Outcome.Failure -> throw UploadException(UploadException.Step.UPLOAD_IMAGE, result.error)
      is Outcome.Success -> Unit
    }
  }

  /** Uploads the capture's bitmap and saves it; any failing step is returned as a failure. */
  suspend fun uploadScreenCapture(
    sessionId: String,
    capture: ScreenCapture,
  ): Outcome<*> =
    try {
      val apiUrl = fetchCustomerApiUrl()
      val urls = fetchImageUploadUrls(apiUrl, sessionId, capture)
      uploadImage(urls.uploadUrl, capture.bitmap)
      // This step's Success is returned as the result of the whole upload.
      saveScreenCapture(apiUrl, sessionId, capture, urls.finalUrl)
    } catch (e: UploadException) {
      // Only UploadException is caught, so any other exception propagates to the caller.
      Outcome.Failure(e)
    }

  data class ImageUrls(
    val finalUrl: String,
    val uploadUrl: String,
  )
}
