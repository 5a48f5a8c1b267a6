package com.evreren.mobile_sdk

import android.app.Application
import app.touch.LifecycleTracker
import app.touch.clearTouches
import app.touch.registerAppIds
import com.evreren.mobile_sdk.main.PXPolicy
import interceptor.RequestInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reporting.ErrorReporter
import session.Session
import session.SessionManager
import session.SessionState

object EvreRen {
    fun sdkVersion(): String = "3.0.0"

    fun userAgent(): String = util.userAgent()

    fun isChallengeSolvedError(response: String): Boolean =
        response.contains(EvreRenErrorCode.CHALLENGE_WAS_SOLVED.message)

    fun start(application: Application, appId: String, delegate: EvreRenDelegate?, policy: PXPolicy) =
        start(application, arrayListOf(appId), delegate, policy)

    fun start(application: Application, appIds: ArrayList<String>, delegate: EvreRenDelegate?, policy: PXPolicy) {
        // the activities of a new application are tracked from none
        if (SessionManager.context !== application) {
            LifecycleTracker.register(application)
            SessionManager.startedActivities = 0
        }
        SessionManager.context = application
        SessionManager.delegate = delegate
        ErrorReporter.appId = appIds.firstOrNull()
        LifecycleTracker.listener = SessionManager
        SessionManager.scope.launch {
            clearTouches()
            registerAppIds(appIds)
        }
        appIds.forEach { SessionManager.add(Session(SessionState(it, policy))) }
    }

    fun headersForURLRequest(appId: String?): HashMap<String, String>? {
        SessionManager.hybridRequest()
        return SessionManager.session(appId)?.headers()
    }

    // Runs the challenge of a collector block; false when the response is none
    fun handleResponse(response: String, appId: String?, callback: (EvreRenChallengeResult) -> Unit): Boolean {
        val block = RequestInterceptor().parseResponse(response) ?: return false
        val session = SessionManager.session(appId ?: block.appId) ?: return false
        val id = session.state.appId
        SessionManager.delegate?.evrerenRequestBlockedHandler(null, id)
        SessionManager.scope.launch {
            val solved = runCatching { session.solveChallenge(block.payload()!!) }.isSuccess
            withContext(Dispatchers.Main) {
                callback(if (solved) EvreRenChallengeResult.SOLVED else EvreRenChallengeResult.CANCELLED)
                if (solved) SessionManager.delegate?.evrerenChallengeSolvedHandler(id)
                else SessionManager.delegate?.evrerenChallengeCancelledHandler(id)
            }
        }
        return true
    }
}
