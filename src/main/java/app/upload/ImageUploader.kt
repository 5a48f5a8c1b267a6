package app.upload

import android.graphics.Bitmap

interface ImageUploader {
  suspend fun upload(url: String, bitmap: Bitmap): Outcome<*>
}
