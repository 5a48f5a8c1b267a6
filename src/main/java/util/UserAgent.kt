package util

import android.os.Build
import com.evreren.mobile_sdk.EvreRen

fun userAgent(): String = "EvreRen/${EvreRen.sdkVersion()} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
