package com.lib.flutter.encrypt

/** Error class carrying an error code, an optional message and optional details. */
class FlutterError : Throwable {

    /** The error code. */
    val code: String

    override val message: String?

    /** The error details. */
    val details: Any?

    constructor(code: String, message: String? = null, details: Any? = null) : super() {
        this.code = code
        this.message = message
        this.details = details
    }
}
