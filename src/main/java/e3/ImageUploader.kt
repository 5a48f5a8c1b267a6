package e3

import S3.Outcome
import android.graphics.Bitmap

interface ImageUploader {
  suspend fun upload(url: String, bitmap: Bitmap): Outcome<*>
}
