/*
 * Namespace for the Endpoint enum, LOGIN or DATA.
 */
package com.galteria.hurricanetracker.lu.network

class HttpClient {
    /**
     * The server endpoints a network request or response event names.
     */
    enum class Endpoint {
        LOGIN,
        DATA
    }
}
