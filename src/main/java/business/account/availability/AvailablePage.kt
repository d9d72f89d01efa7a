/*
 * Holds one collected page with its resume offset and exhaustion flag.
 */
package business.account.availability

internal data class AvailablePage<T>(
    val items: List<T>,
    val nextRawOffset: Int,
    val exhausted: Boolean,
)
