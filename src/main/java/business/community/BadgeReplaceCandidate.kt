/*
 * Immutable value pairing a product id with a display name, an icon and an acquisition timestamp.
 */
package business.community

internal data class BadgeReplaceCandidate(
    val productId: String,
    val name: String,
    val icon: String,
    val acquireAt: Long,
)
