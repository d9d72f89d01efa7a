package business.community

import library.request.ResultException

private const val ROAMING_SEARCH_DEBOUNCE_MS = 500L

internal const val MAX_ROAMING_CITY_COUNT = 5

internal const val MAX_ROAMING_SEARCH_LENGTH = 10

/**
 * Walks the cause chain and returns the first ResultException, or null if none or receiver is
 * null.
 */
internal fun Throwable?.findResultException(): ResultException? {
    var current = this
    while (current != null) {
        if (current is ResultException) {
            return current
        }
        current = current.cause
    }
    return null
}
