/*
 * Holds one worn badge's preview data: product id, optional icon, level and slot.
 */
package business.community

data class WornBadgePreview(
    val productId: String,
    val icon: String?,
    val level: Int,
    val slot: Int
)
