package com.taltedex.vg_one_app

import android.app.Application
import android.os.Build
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.util.Locale

/**
 * Locale bridge between the Flutter front-end and the native Android side.
 *
 * When the front-end sends a language code, it becomes the default locale and
 * is applied to the application's resources.
 */
abstract class LocaleChannel {

    companion object {

        /**
         * Must match the channel name used on the Dart side, or calls never reach this handler.
         */
        private const val CHANNEL = "com.taltedex.vg_one_app/locale"

        /**
         * Hooks the locale MethodChannel onto the given engine messenger.
         */
        fun register(application: Application, binaryMessenger: BinaryMessenger) {
            MethodChannel(binaryMessenger, CHANNEL).setMethodCallHandler { call, result ->
                if (call.method == "_setLocale") {
                    val configuration = application.resources.configuration
                    // Throws if the argument is null or not a String, so the Dart side must send a
                    // plain language code.
                    val languageCode = call.arguments as String
                    val locale = Locale(languageCode)
                    // Changes the default for the whole process, so later locale-dependent
                    // formatting follows it too.
                    Locale.setDefault(locale)
                    configuration.setLocale(locale)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        application.createConfigurationContext(configuration)
                    }
                    // Applied to the application's resources so strings loaded afterwards resolve
                    // in the new language.
                    application.resources.updateConfiguration(configuration, application.resources.displayMetrics)
                    result.success(languageCode)
                }
            }
        }
    }
}
