package app.collector

import config.FingerprintConfig
import environment.FingerprintContext
import fingerprint.Fingerprint

class FingerprintRecord(
  val fingerprint: Fingerprint,
  val config: FingerprintConfig?,
  val context: FingerprintContext?,
  val statusCode: Int?
)
