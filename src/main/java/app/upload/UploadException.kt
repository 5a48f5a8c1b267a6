package app.upload

class UploadException(val step: Step, cause: Throwable) : Exception("$step failed", cause) {
  enum class Step { GET_CUSTOMER_API_URL, GET_IMAGE_PRE_UPLOAD_URL, UPLOAD_IMAGE, SAVE_SCREEN_CAPTURE }
}
