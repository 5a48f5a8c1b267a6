package g3

import S3.Outcome

interface SdkSettings {
  suspend fun customerApiUrl(): Outcome<String>
}
