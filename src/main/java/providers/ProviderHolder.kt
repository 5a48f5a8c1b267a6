package providers

import provider.Provider

interface ProviderHolder {
    fun provider(): Provider
}
