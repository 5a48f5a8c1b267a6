package app.collector

import Ja.l_2

class HeaderMapApplier(val headers: HashMap<String, String>) : (l_2) -> Unit {
    // Adds every collected header to the request's header builder.
    override operator fun invoke(builder: l_2) {
        headers.forEach { (headerName, headerValue) ->
            builder.f(headerName, headerValue)
        }
    }
}
