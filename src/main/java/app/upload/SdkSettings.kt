package app.upload

interface SdkSettings {
  suspend fun customerApiUrl(): Outcome<String>
}
