package com.welbedor.android.shared.common

/**
 * An error to show: either text (message, error) as parsed from a JSON error body, or a string
 * resource id.
 */
class APIError {
    var message: String? = null
    var error: String? = ""
    var messageResource: Int = 0
    var errorCode: Int = 0
}
