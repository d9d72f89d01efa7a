/*
 * Holds a match flag and an optional rule string, null by default.
 */
package library.util

internal data class RegexHitResult(val hit: Boolean, val rule: String? = null)
