package app.collector

import io.ktor.http.HeadersBuilder

class HeaderMapApplier(val headers: HashMap<String, String>) : (HeadersBuilder) -> Unit {
    // Adds every collected header to the request's header builder.
    override operator fun invoke(builder: HeadersBuilder) {
        headers.forEach { (headerName, headerValue) ->
            builder.append(headerName, headerValue)
        }
    }
}
