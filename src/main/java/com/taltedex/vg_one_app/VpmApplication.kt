/*
 * Hands the application to EvreRenHandler at process start, setting it before initialize runs.
 */
package com.taltedex.vg_one_app

import android.app.Application
import app.evreren.EvreRenHandler

class VpmApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        EvreRenHandler.setApplication(this)
        EvreRenHandler.initialize(this)
    }
}
