/*
 * Passes each host API call to an optional EvreRenBridge set through setDelegate. Until a delegate
 * is set, calls do nothing and headersForRequest returns an empty string.
 */
package app.evreren

import unnamed.EvreRenPlatformHostApi

class EvreRenProxy : EvreRenPlatformHostApi {
    private var delegate: EvreRenBridge? = null
    /**
     * With no delegate set, the callback is never invoked.
     */
    override fun handleResponse(response: String, appId: String?, callback: (Result<String>) -> Unit) {
        delegate?.handleResponse(response, appId, callback)
    }

    override fun headersForRequest(appId: String?): String {
        return delegate?.headersForRequest(appId) ?: ""
    }

    override fun start(appIds: List<String>, appIdToDomains: Map<String, List<String>>) {
        delegate?.start(appIds, appIdToDomains)
    }

    fun setDelegate(delegate: EvreRenBridge?) {
        this.delegate = delegate
    }
    
}
